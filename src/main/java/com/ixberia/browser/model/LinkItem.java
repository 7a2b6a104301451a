/*
 * One link (id, title, url, colour, parent id and two integer flags) that can be written to JSON
 * and read back.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;

import org.json.JSONObject;

public class LinkItem extends BaseModel {

  private long id;
  private String title;
  private String url;
  private String color;
  private long parentId;
  private int pc = 0;
  private int hori = 0;

  public void setId(long id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public long getId() {

    return id;
  }

  /**
   * Its keys match those fromJson reads. In org.json, putting a null value removes the key, so a
   * link whose url or title is null produces JSON without that key. The method returns null only
   * if building the JSON throws.
   */
  public JSONObject toJson() {
    try {
      JSONObject json = new JSONObject();
      json.put("id", id);
      json.put("url", url);
      json.put("title", title);
      json.put("parent_id", parentId);
      json.put("color", color);
      json.put("pc", pc);
      json.put("hori", hori);
      return json;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public int getPc() {
    return pc;
  }

  public long getParentId() {
    return parentId;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {

    return url;
  }

  public String getColor() {
    return color;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setPc(int pc) {
    this.pc = pc;
  }

  public void setHori(int hori) {
    this.hori = hori;
  }

  public int getHori() {
    return hori;
  }

  /**
   * A null argument changes nothing. Through the opt methods, missing strings become "" and
   * missing numbers become 0, so reading back JSON that lacks url gives "" rather than null.
   */
  public void fromJson(JSONObject json) {
    if (json == null) {
      return;
    }
    url = json.optString("url");
    title = json.optString("title");
    parentId = json.optLong("parent_id");
    id = json.optLong("id");
    color = json.optString("color");
    pc = json.optInt("pc");
    hori = json.optInt("hori");
  }
}
