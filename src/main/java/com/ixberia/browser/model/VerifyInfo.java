/*
 * Holds identity-check data read from JSON: a check type, full name, id card, content and info.
 */
package com.ixberia.browser.model;

import org.json.JSONObject;

public class VerifyInfo {
    public int checkType;
    public String content;
    public String fullName;
    public String idCard;
    public String info;

    /**
     * A null argument changes nothing. Missing keys give 0 for check_type and an empty string for
     * the text fields.
     */
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        checkType = json.optInt("check_type");
        content = json.optString("content");
        fullName = json.optString("fullname");
        idCard = json.optString("idcard");
        info = json.optString("info");
    }
}
