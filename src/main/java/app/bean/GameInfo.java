/*
 * Game record read from a server JSON object. fromJson copies each field, then derives brokenFlag
 * and isFinished from is_over and the brokens text. hasBrokens returns the derived flag, while
 * isActive tests isOver directly.
 */
package app.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class GameInfo {

    public boolean hasBrokens() {
        return this.brokenFlag;
    }

    public boolean isActive() {
        return this.isOver == 0;
    }

    public void fromJson(JSONObject json) {
        try {
            // Keeps the whole source object as text; a null json throws here, and the outer catch
            // leaves every field unchanged.
            rawJson = json.toString();
            id = json.optInt("id");
            name = json.optString("name");
            lang = json.optString("lang");
            picFile = json.optString("pic_file");
            type = json.optInt("type");
            typeName = json.optString("type_name");
            groups = json.optString("groups");
            // Missing keys read as 0 or empty text, so this overwrites the -1 set by the
            // constructor.
            status = json.optInt("status");
            sortType = json.optInt("sort_type");
            freeTime = json.optInt("free_time");
            payType = json.optInt("pay_type");
            payCost = json.optInt("pay_cost");
            isOver = json.optInt("is_over");
            brokens = json.optString("brokens");
            try {
                // The do-while(false) acts as a breakable block. A game whose is_over is not 0
                // never has the flag set; otherwise it is true only when brokens parses as a JSON
                // object with at least one key. Example: {"3":1} gives true, while {} or [] give
                // false.
                do {
                    if (isOver != 0) {
                        this.brokenFlag = false;
                        break;
                    }
                    if (!TextUtils.isEmpty(this.brokens) && !"[]".equals(this.brokens)) {
                        JSONObject json_ = new JSONObject(this.brokens);
                        if (json_.keys() != null && json_.keys().hasNext()) {
                            this.brokenFlag = true;
                        } else {
                            this.brokenFlag = false;
                        }
                    } else {
                        this.brokenFlag = false;
                    }
                } while (false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set under the same condition as isActive: true exactly when isOver is 0.
            this.isFinished = (isOver == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String typeName;
    public String name;
    public int id;
    public int type;
    public long freeTime;
    public int sortType;
    public String groups;
    public String lang;
    public String picFile;
    public int status;
    /**
     * createdTime is not set by fromJson.
     */
    public int createdTime;
    public int payType;
    public int isOver;
    public String brokens;
    public int payCost;
    public String rawJson;
    public boolean brokenFlag;

    public boolean isFinished = false;

    public GameInfo() {
        this.status = -1;
    }
}
