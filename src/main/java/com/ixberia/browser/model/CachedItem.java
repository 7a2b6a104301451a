/*
 * A Realm-stored cache entry keyed by name. Its public getters and setters go through the
 * realmGet$/realmSet$ accessor methods, which read and write the plain fields. hash has no
 * accessor pair and is derived from time on demand.
 */
package com.ixberia.browser.model;

import android.text.TextUtils;

import com.zenvalix.utils.TimeUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CachedItem extends RealmObject implements io.realm.com_ixberia_browser_model_CachedItemRealmProxyInterface {
  /**
   * The name is the primary key, so storing another entry with the same name targets the same
   * record.
   */
  @PrimaryKey
  String name;
  String title;
  String content;
  long time;
  String logo;
  String hash;

  public String getLogo() {
    return realmGet$logo();
  }

  /**
   * When hash is empty it is built once from time via TimeUtils.format and cached in the field.
   * Later calls return the cached text even if time changes afterwards.
   */
  public String getHash() {
    if (TextUtils.isEmpty(hash)) {
      hash = TimeUtils.format(realmGet$time());
    }
    return hash;
  }

  public String getName() {

    return realmGet$name();
  }

  public String getTitle() {
    return realmGet$title();
  }

  public String getContent() {
    return realmGet$content();
  }

  @Override public void realmSet$title(String title) {
    this.title = title;
  }

  @Override public void realmSet$name(String name) {
    this.name = name;
  }

  @Override public void realmSet$content(String content) {
    this.content = content;
  }

  @Override public void realmSet$time(long time) {
    this.time = time;
  }

  @Override public void realmSet$logo(String logo) {
    this.logo = logo;
  }

  @Override public String realmGet$name() {
    return name;
  }

  @Override public long realmGet$time() {
    return time;
  }

  @Override public String realmGet$content() {
    return content;
  }

  @Override public String realmGet$logo() {
    return logo;
  }

  @Override public String realmGet$title() {
    return title;
  }

  public void setTime(long time) {
    realmSet$time(time);
  }

  public void setLogo(String logo) {
    realmSet$logo(logo);
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  public void setTitle(String title) {
    realmSet$title(title);
  }

  public void setContent(String content) {
    realmSet$content(content);
  }

  /**
   * A history entry's page URL is its content: BookmarkSync.upsertRecord stores the URL there and
   * the history list reads it back with getContent().
   */
  public void setUrl(String url) {
    realmSet$content(url);
  }

  /**
   * This writes the field directly; an empty value makes getHash rebuild it from time on the next
   * call.
   */
  public void setHash(String hash) {
    this.hash = hash;
  }
}
