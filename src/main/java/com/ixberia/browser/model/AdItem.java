/*
 * Maps one ad entry from JSON onto fields through JsonUtils. Its key names are exposed as public
 * constants so other code can refer to the same JSON names.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.JsonUtils;

import org.json.JSONObject;

public class AdItem extends BaseModel {
  /**
   * These are instance fields, not static, so reading a key name needs an AdItem object.
   */
  public final String idKey = "id";
  public final String adsPosIdKey = "ads_pos_id";
  public final String photoKey = "photo";
  public final String websiteKey = "website";
  public final String buyTypeKey = "buy_type";

  protected String id = "";
  protected String adsPosId = "";
  protected String photo = "";
  protected String website = "";
  protected int buyType = 0;
  /**
   * Unlike the other fields, this one is read from a literal key in fromJson rather than from a
   * key constant.
   */
  protected int surplusNums = 0;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public void setAdsPosId(String adsPosId) {
    this.adsPosId = adsPosId;
  }

  public String getPhoto() {
    return photo;
  }

  public int getSurplusNums() {
    return surplusNums;
  }

  public void setBuyType(int buyType) {
    this.buyType = buyType;
  }

  public void setSurplusNums(int surplusNums) {
    this.surplusNums = surplusNums;
  }

  /**
   * Each field is overwritten from its key. What a missing key yields depends on JsonUtils.
   */
  public void fromJson(JSONObject json) {
    setId(JsonUtils.getString(json, idKey));
    setAdsPosId(JsonUtils.getString(json, adsPosIdKey));
    setPhoto(JsonUtils.getString(json, photoKey));
    setWebsite(JsonUtils.getString(json, websiteKey));
    setBuyType(JsonUtils.getInt(json, buyTypeKey));
    setSurplusNums(JsonUtils.getInt(json, "surplus_nums"));
  }
}
