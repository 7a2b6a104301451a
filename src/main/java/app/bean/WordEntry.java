/*
 * Word record with id, display name and picture that can be read from JSON, written back to JSON,
 * or filled from a WordItem.
 */
package app.bean;

import app.model.WordItem;

import org.json.JSONObject;

public class WordEntry {

    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // A missing id reads as -1, matching the field's default, and every read clears the
            // selected mark.
            id = json.optInt("id", -1);
            name = json.optString("name");
            picFile = json.optString("pic_file");
            selected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only id, name and pic_file; pLang, wordAttr and the flags are left out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("pic_file", picFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * name comes from the item's field chosen by primaryFlag and the rest from the item's raw
     * JSON; if that JSON fails to parse, only id changes.
     */
    public void fillFrom(WordItem item, String primaryFlag) {
        id = item.getId();
        try {
            JSONObject json = new JSONObject(item.getRawJson());
            name = item.getStringField(primaryFlag);
            picFile = json.optString("pic_file");
            pLang = json.optString("p_lang");
            wordAttr = json.optInt("word_attr");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int id = -1;
    public String name;
    public String picFile;
    public boolean selected;
    public String pLang;
    public int wordAttr;

    public int sortOrder;
    /** The "add new" entry at the end of a search result list; it carries no word. */
    public boolean placeholder;
}
