/*
 * Holds ad settings parsed from JSON: a list of AdItem entries plus the timing values from a
 * "setting" object. parseJson and fromJson fill it in, and the getters expose it. totalTime comes
 * from no JSON key; it is computed from two of the parsed settings.
 */
package com.ixberia.browser.model;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig extends BaseModel {

  protected long timespan = 0;
  protected long totalTime = 0;
  protected long playTime = 0;
  protected long carouselTime = 0;
  protected int playNums = 0;
  protected List<AdItem> ads = new ArrayList<>();

  public void setCarouselTime(long carouselTime) {
    this.carouselTime = carouselTime;
  }

  public void setPlayTime(long playTime) {
    this.playTime = playTime;
  }

  public void setTotalTime(long totalTime) {
    this.totalTime = totalTime;
  }

  public void setTimespan(long timespan) {
    this.timespan = timespan;
  }

  public long getTotalTime() {
    return totalTime;
  }

  public long getTimespan() {
    return timespan;
  }

  public void setPlayNums(int playNums) {
    this.playNums = playNums;
  }

  public long getCarouselTime() {
    return carouselTime;
  }

  public long getPlayTime() {
    return playTime;
  }

  public int getPlayNums() {
    return playNums;
  }

  public List<AdItem> getAds() {
    return ads;
  }

  /**
   * Malformed JSON text is ignored, and the object keeps whatever values it already had.
   */
  public void parseJson(String json) {
    try {
      fromJson(new JSONObject(json));
    } catch (Exception e) {
    }
  }

  /**
   * The ad list is emptied first. If "ads" or "setting" is missing, the rest is skipped without
   * error, so the list may stay empty while the timing fields keep their earlier values.
   */
  public void fromJson(JSONObject json) {
    ads.clear();
    try {
      JSONArray arr = json.getJSONArray("ads");
      for (int i = 0; i < arr.length(); i++) {
        AdItem item = new AdItem();
        item.fromJson(arr.getJSONObject(i));
        ads.add(item);
      }
      JSONObject setting = json.getJSONObject("setting");
      setTimespan(JsonUtils.getLong(setting, "timespan"));
      setCarouselTime(JsonUtils.getLong(setting, "carouseltime"));
      setPlayNums(JsonUtils.getInt(setting, "play_nums"));
      // This must run after carouselTime and playNums are set. For example, carouseltime 5 and
      // play_nums 3 give totalTime 15.
      setTotalTime(getCarouselTime() * getPlayNums());
      setPlayTime(JsonUtils.getLong(setting, "playtime"));
    } catch (Exception e) {
    }
  }
}
