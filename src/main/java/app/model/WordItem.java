/*
 * Stores a word as a Realm record of an id and its raw JSON text, and reads fields from that text
 * through a parsed JSONObject cached in an ignored field. putField and setJsonObject change the
 * cached object and write its text back, so both stay in step; setJsonText alone changes only the
 * text.
 */
package app.model;

import android.text.TextUtils;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.json.JSONObject;

@RealmClass
public class WordItem implements RealmModel {
    @PrimaryKey
    int id;
    String jsonText;
    @Ignore
    String lang;
    @Ignore
    String picFile;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Goes through getJsonObject, so unparseable text reads as an empty object and a missing key
     * as an empty string.
     */
    public String getStringField(String key) {
        try {
            return getJsonObject().optString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public int getId() {
        return id;
    }


    public void setJsonText(String jsonText) {
        this.jsonText = jsonText;
    }

    /**
     * Caches the p_lang value. An empty result is not cached, so it is looked up again on the next
     * call; getPicFile works the same way with pic_file.
     */
    public String getLang() {
        if (TextUtils.isEmpty(lang)) {
            lang = getJsonObject().optString("p_lang");
        }
        return lang;
    }

    public String getPicFile() {
        if (TextUtils.isEmpty(picFile)) {
            picFile = getJsonObject().optString("pic_file");
        }
        return picFile;
    }

    public String getRawJson() {
        return jsonText;
    }

    /**
     * lang must be non-null. The language is compared, ignoring case, before the user_id, which
     * reads as 0 when missing.
     */
    public boolean matchesUser(final int userId, String lang) {
        int user_id = getJsonObject().optInt("user_id");

        if (!lang.equalsIgnoreCase(getLang())) {
            return false;
        }
        return user_id == userId;
    }

    /**
     * Unlike getJsonObject, a parse failure here leaves the cache empty, so the next call tries to
     * parse again.
     */
    public String getJsonField(String key) {
        if (TextUtils.isEmpty(jsonText)) {
            return "";
        }

        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject(getRawJson());
            }

            return jsonObject.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Any failure to parse the stored text caches an empty object, so later reads return defaults
     * until setJsonObject or putField replaces it.
     */
    public JSONObject getJsonObject() {
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject(getRawJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject =  new JSONObject();
        }

        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;

        if (jsonObject != null) {
            setJsonText(jsonObject.toString());
        } else {
            setJsonText("");
        }

    }

    @Ignore
    JSONObject jsonObject;

    public void putField(String fieldValue, String key) {
        try {
            if (jsonObject == null) {
                jsonObject = TextUtils.isEmpty(getRawJson()) ? new JSONObject() : new JSONObject(getRawJson());
            }
            jsonObject.put(key, fieldValue);

            setJsonText( jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
