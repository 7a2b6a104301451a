package app.model;

import io.realm.L;
import io.realm.RealmModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WordEntry implements RealmModel,L {

    int id;
    String eotuCode;
    String name;
    String picFile;

    public WordEntry() {

    }

    public void setName(String name) {
        d(name);
    }

    public void setPicFile(String picFile) {
        b(picFile);
    }

    public void setEotuCode(String eotuCode) {
        c(eotuCode);
    }

    /**
     * Goes through realmSet$id so the id is set the same way readJson sets it.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id",realmGet$id());
        json.put("eotu_code",g());
        json.put("name",d());
        json.put("pic_file",c());
        return json;
    }
    /**
     * A null input is ignored silently instead of throwing, unlike the session readers; missing
     * keys become 0 or empty strings.
     */
    public void readJson(JSONObject json){
        if(json==null)return;
        setId(json.optInt("id"));
        c(json.optString("eotu_code"));
        d(json.optString("name"));
        b(json.optString("pic_file"));


    }

    @Override
    public void b(String a) {
        picFile = a;
    }

    @Override
    public String c() {
        return picFile;
    }

    @Override
    public void c(String a) {
        eotuCode=a;
    }

    @Override
    public String d() {
        return name;
    }

    @Override
    public void d(String a) {
        name = a;
    }

    @Override
    public String g() {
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
