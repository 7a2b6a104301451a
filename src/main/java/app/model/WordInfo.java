package app.model;

import io.realm.RealmModel;
import io.realm.S;

import org.json.JSONObject;

public class WordInfo implements RealmModel,S {


    int id;
    String eotuCode;

    String name;
    String picFile;
    String title;
    int status;


    public WordInfo() {
    }

    /**
     * Writes the field directly; no getter for status is shown.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        a(title);
    }

    public String getEotuCode() {
        return g();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getPicFile() {
        return c();
    }

    public String getName() {
        return d();
    }

    /**
     * A null input is ignored; missing keys become 0 or empty strings. title and status are not
     * read here.
     */
    public void readJson(JSONObject json){
        if(json==null)return;
        realmSet$id(json.optInt("id"));
        d(json.optString("name"));
        b(json.optString("pic_file"));
        c(json.optString("eotu_code"));

    }
    @Override
    public void a(String a) {
        title = a;

    }

    @Override
    public String b() {
        return title;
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
