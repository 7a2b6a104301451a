/*
 * Counts the shows and clicks of one ad and converts the counts to and from JSON.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.JsonUtils;

import org.json.JSONObject;

public class AdStat extends BaseModel {

  private String adId = "";
  private int showCount = 0;
  private int clickCount = 0;

  public void setAdId(String id) {
    adId = id;
  }

  public String getAdId() {
    return adId;
  }

  /**
   * The keys id, show and click match those fromJson reads, so a stat written here can be read
   * back. If a put throws, the partly filled object is still returned.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("id", getAdId());
      json.put("show", getShowCount());
      json.put("click", getClickCount());
    } catch (Exception e) {
    }
    return json;
  }

  public int getShowCount() {
    return showCount;
  }

  /**
   * The counters only ever go up here; setClickCount and setShowCount are the way to reset them.
   */
  public void incrementClick() {
    clickCount++;
  }

  public void incrementShow() {
    showCount++;
  }

  public int getClickCount() {
    return clickCount;
  }

  public void setShowCount(int showCount) {
    this.showCount = showCount;
  }

  public void setClickCount(int clickCount) {
    this.clickCount = clickCount;
  }

  public void fromJson(JSONObject json) {
    setAdId(JsonUtils.getString(json, "id"));
    setShowCount(JsonUtils.getInt(json, "show"));
    setClickCount(JsonUtils.getInt(json, "click"));
  }
}
