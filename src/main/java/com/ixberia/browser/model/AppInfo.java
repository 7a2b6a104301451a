/*
 * Describes one app entry (id, name, logo, domain, colours, label and integer flags) and maps it
 * to and from JSON with snake_case keys. fromJson fills the fields through the setters, and toJson
 * writes them back through the getters. The flags are ints, and every field defaults to 0 or an
 * empty string.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.JsonUtils;

import org.json.JSONObject;

public class AppInfo extends BaseModel {
  private int appId = 0;
  private String name = "";
  private String logo = "";
  private String domain = "";
  private int needLogin = 0;
  private int sys = 0;
  private String content = "";
  private String color = "";
  private String txtColor = "";
  private String label = "";
  private int hots = 0;
  private int isPc = 0;
  private int isH = 0;

  /**
   * Only these four fields are set; the rest keep their initial values.
   */
  public AppInfo(int appId, String name, String logo, String domain) {
    this.appId = appId;
    this.name = name;
    this.logo = logo;
    this.domain = domain;
  }

  /**
   * This assigns the same values the field initialisers already give.
   */
  public AppInfo() {
    appId = 0;
    name = "";
    logo = "";
    domain = "";
    color = "";
    txtColor = "";
    label = "";
    needLogin = 0;
    sys = 0;
    content = "";
    hots = 0;
    isPc = 0;
    isH = 0;
  }

  public String getColor() {
    return color;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public String getDomain() {
    return domain;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public int getAppId() {
    return appId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTxtColor(String txtColor) {
    this.txtColor = txtColor;
  }

  public int getIsPc() {
    return isPc;
  }

  public String getLogo() {
    return logo;
  }

  public int getIsH() {
    return isH;
  }

  public int getNeedLogin() {
    return needLogin;
  }

  public int getSys() {
    return sys;
  }

  public String getTxtColor() {
    return txtColor;
  }

  public String getLabel() {
    return label;
  }

  public String getName() {

    return name;
  }

  public int getHots() {
    return hots;
  }

  public String getContent() {
    return content;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setHots(int hots) {
    this.hots = hots;
  }

  public void setIsH(int isH) {
    this.isH = isH;
  }

  public void setIsPc(int isPc) {
    this.isPc = isPc;
  }

  public void setNeedLogin(int needLogin) {
    this.needLogin = needLogin;
  }

  public void setSys(int sys) {
    this.sys = sys;
  }

  /**
   * content is not written here although fromJson reads it, so a toJson/fromJson round trip leaves
   * content empty. A failing put stops the fill, and the partial object is still returned.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("appid", getAppId());
      json.put("name", getName());
      json.put("domain", getDomain());
      json.put("logo", getLogo());
      json.put("need_login", getNeedLogin());
      json.put("sys", getSys());
      json.put("color", getColor());
      json.put("txt_color", getTxtColor());
      json.put("label", getLabel());
      json.put("hots", getHots());
      json.put("is_pc", getIsPc());
      json.put("is_h", getIsH());
    } catch (Exception e) {
    }
    return json;
  }

  /**
   * Keys match toJson's, plus "content". What a missing key yields depends on JsonUtils.
   */
  public void fromJson(JSONObject json) {
    setAppId(JsonUtils.getInt(json, "appid"));
    setLogo(JsonUtils.getString(json, "logo"));
    setName(JsonUtils.getString(json, "name"));
    setDomain(JsonUtils.getString(json, "domain"));
    setNeedLogin(JsonUtils.getInt(json, "need_login"));
    setSys(JsonUtils.getInt(json, "sys"));
    setContent(JsonUtils.getString(json, "content"));
    setColor(JsonUtils.getString(json, "color"));
    setTxtColor(JsonUtils.getString(json, "txt_color"));
    setLabel(JsonUtils.getString(json, "label"));
    setHots(JsonUtils.getInt(json, "hots"));
    setIsPc(JsonUtils.getInt(json, "is_pc"));
    setIsH(JsonUtils.getInt(json, "is_h"));
  }
}
