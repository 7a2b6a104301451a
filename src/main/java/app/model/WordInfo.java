/*
 * Holds a word's id, name, picFile and eotuCode, filled from JSON by readJson, plus a title and
 * status that only their setters assign. The getters read back through the realmGet$ methods.
 */
package app.model;

import io.realm.RealmModel;
import io.realm.app_model_WordInfoRealmProxyInterface;

import org.json.JSONObject;

public class WordInfo implements RealmModel,app_model_WordInfoRealmProxyInterface {


    int id;
    String eotuCode;

    String name;
    String picFile;
    String title;
    /**
     * status and title are untouched by readJson, so values set earlier survive a reload from
     * JSON.
     */
    int status;


    public WordInfo() {
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getEotuCode() {
        return realmGet$eotuCode();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getPicFile() {
        return realmGet$picFile();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * A null argument returns without change. Missing keys set id to 0 and the strings to empty
     * strings, overwriting what was there.
     */
    public void readJson(JSONObject json){
        if(json==null)return;
        realmSet$id(json.optInt("id"));
        realmSet$name(json.optString("name"));
        realmSet$picFile(json.optString("pic_file"));
        // The keys match those WordEntry reads, so the same JSON object can fill either type.
        realmSet$eotuCode(json.optString("eotu_code"));

    }
    @Override
    public void realmSet$title(String a) {
        title = a;

    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$picFile(String a) {
        picFile = a;
    }

    @Override
    public String realmGet$picFile() {
        return picFile;
    }

    @Override
    public void realmSet$eotuCode(String a) {
        eotuCode=a;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String a) {
        name = a;
    }

    @Override
    public String realmGet$eotuCode() {
        return eotuCode;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }
}
