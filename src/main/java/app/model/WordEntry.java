/*
 * Holds one word's id, eotuCode, name and picFile, and converts them to and from JSON under the
 * keys id, eotu_code, name and pic_file. Both directions use the same keys, so toJson output read
 * back by readJson restores all four fields.
 */
package app.model;

import io.realm.app_model_WordEntryRealmProxyInterface;
import io.realm.RealmModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WordEntry implements RealmModel,app_model_WordEntryRealmProxyInterface {

    int id;
    String eotuCode;
    String name;
    String picFile;

    public WordEntry() {

    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPicFile(String picFile) {
        realmSet$picFile(picFile);
    }

    public void setEotuCode(String eotuCode) {
        realmSet$eotuCode(eotuCode);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    /**
     * A null string field is left out of the object, since put with a null value removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id",realmGet$id());
        json.put("eotu_code",realmGet$eotuCode());
        json.put("name",realmGet$name());
        json.put("pic_file",realmGet$picFile());
        return json;
    }
    /**
     * A null argument returns without change; otherwise missing keys become 0 or an empty string,
     * so an object lacking these keys clears earlier values.
     */
    public void readJson(JSONObject json){
        if(json==null)return;
        setId(json.optInt("id"));
        realmSet$eotuCode(json.optString("eotu_code"));
        realmSet$name(json.optString("name"));
        realmSet$picFile(json.optString("pic_file"));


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
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }
}
