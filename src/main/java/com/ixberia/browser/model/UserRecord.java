package com.ixberia.browser.model;

import io.realm.RealmModel;
import io.realm.ta;

/**
 * Realm user record; the interface accessors read and write the public fields directly.
 */
public class UserRecord implements RealmModel, ta {
  public String userId;
  public String token;

  public String nickname;
  public String avatar;
  public String gender;
  public String phone;
  public String address;

  /**
   * The user id getter keeps its Realm-style name, while the others are one-letter names.
   */
  @Override public String realmGet$user_id() {
    return userId;
  }

  @Override public void g(String user_id) {
    userId = user_id;
  }

  @Override public String n() {
    return token;
  }

  @Override public void c(String token) {
    this.token = token;
  }

  @Override public String e() {
    return nickname;
  }

  @Override public void b(String nickname) {
    this.nickname = nickname;
  }

  @Override public String c() {
    return avatar;
  }

  @Override public void e(String header) {
    this.avatar = header;
  }

  @Override public String b() {
    return gender;
  }

  @Override public void a(String gender) {
    this.gender = gender;
  }

  @Override public String d() {
    return phone;
  }

  @Override public void f(String phone) {
    this.phone = phone;
  }

  @Override public String f() {
    return address;
  }

  @Override public void d(String address) {
    this.address = address;
  }
}
