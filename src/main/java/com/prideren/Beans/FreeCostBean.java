/*
 * Copies values from a JSON object into the fields of the same names using opt lookups, which
 * never throw: a missing int key becomes 0, a missing money key the text "0.00", and a missing
 * created key 0.
 */
package com.prideren.Beans;

import org.json.JSONObject;

public class FreeCostBean {
    public int id;
    public int user_id;
    public int account_id;
    public int channel_id;
    public String money;
    public long created;
    public String info;
    public int type;

    public void parseJSONObject(JSONObject jsonObject) {
        id = jsonObject.optInt("id");
        user_id = jsonObject.optInt("user_id");
        account_id = jsonObject.optInt("account_id");
        channel_id = jsonObject.optInt("channel_id");
        money = jsonObject.optString("money", "0.00");
        created = jsonObject.optLong("created", 0);
        type = jsonObject.optInt("type");
    }
}
