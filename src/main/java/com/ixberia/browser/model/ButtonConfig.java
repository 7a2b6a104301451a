/*
 * Describes one menu button (type, name, url, button text and a style number) that is filled from
 * JSON.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.JsonUtils;

import org.json.JSONObject;

public class ButtonConfig extends BaseModel {

  protected String name;
  protected String button;
  protected String url;
  /**
   * A new config reports "setting" as its type and key until setType or fromJson replaces it.
   */
  protected String type = "setting";
  protected int style = 0;

  public void setButton(String button) {
    this.button = button;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  /**
   * The menu key ("qcode", "setting" ...), which BrowserUtils.buildButtonConfig stores as the type.
   */
  public String getKey() {
    return type;
  }

  public int getStyle() {
    return style;
  }

  /**
   * style is not read from JSON, so it stays 0 unless setStyle is called. type is overwritten with
   * whatever JsonUtils returns for "type".
   */
  public void fromJson(JSONObject json) {
    setType(JsonUtils.getString(json, "type"));
    setName(JsonUtils.getString(json, "name"));
    setUrl(JsonUtils.getString(json, "url"));
    setButton(JsonUtils.getString(json, "button"));
  }
}
