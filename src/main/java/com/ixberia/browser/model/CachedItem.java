package com.ixberia.browser.model;

import android.text.TextUtils;

import com.zenvalix.utils.TimeUtils;

import io.realm.RealmObject;

/**
 * Cached page entry stored through Realm; the public getters and setters go through the interface
 * accessors rather than the fields directly.
 */
public class CachedItem extends RealmObject implements io.realm.k {
  String name;
  String title;
  String content;
  long time;
  String logo;
  String hash;

  public String getLogo() {
    return p();
  }

  /**
   * When no hash is stored, a formatted time becomes the hash and is kept, so later calls return
   * the same value until the time changes.
   */
  public String getHash() {
    if (TextUtils.isEmpty(hash)) {
      hash = TimeUtils.format(j());
    }
    return hash;
  }

  public String getName() {

    return i();
  }

  public String getTitle() {
    return r();
  }

  public String getContent() {
    return n();
  }

  @Override public void f(String title) {
    this.title = title;
  }

  @Override public void d(String name) {
    this.name = name;
  }

  @Override public void c(String content) {
    this.content = content;
  }

  @Override public void a(long time) {
    this.time = time;
  }

  @Override public void e(String logo) {
    this.logo = logo;
  }

  @Override public String i() {
    return name;
  }

  @Override public long j() {
    return time;
  }

  @Override public String n() {
    return content;
  }

  @Override public String p() {
    return logo;
  }

  @Override public String r() {
    return title;
  }

  public void setTime(long time) {
    a(time);
  }

  public void setLogo(String logo) {
    e(logo);
  }

  public void setName(String name) {
    d(name);
  }

  public void setTitle(String title) {
    f(title);
  }

  public void setContent(String content) {
    c(content);
  }
}
