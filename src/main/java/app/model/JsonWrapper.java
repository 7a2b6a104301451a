/*
 * Keeps a JSON object together with its text form and an int type: setJson stores the text, and
 * getJson parses that text back on first use and caches the result.
 */
package app.model;

import android.text.TextUtils;

import io.realm.app_model_JsonWrapperRealmProxyInterface;
import io.realm.RealmModel;

import org.json.JSONObject;

public class JsonWrapper implements RealmModel,app_model_JsonWrapperRealmProxyInterface {
    public int type;
    public String jsonText;
    JSONObject json;

    public void setJson(JSONObject json) {
        this.json = json;
        try {
            // A null json throws here, so the stored text falls back to an empty string.
            realmSet$jsonText(this.json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            realmSet$jsonText("");
        }
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getStringValue(String key) {
        String value = "";
        if (TextUtils.isEmpty(key)) return value;
        try {
            value = getJson().optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public JSONObject getJson() {
        try {
            // Parsing happens only while the cached object is null, so later changes to jsonText
            // through realmSet$jsonText are not seen by getJson; any parse failure yields an empty
            // object.
            if (json == null)
                json = new JSONObject(realmGet$jsonText());
        } catch (Exception e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        return json;
    }

    @Override
    public void realmSet$type(int a) {
        type=a;
    }

    @Override
    public void realmSet$jsonText(String a) {
        jsonText=a;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$jsonText() {
        return jsonText;
    }
}
