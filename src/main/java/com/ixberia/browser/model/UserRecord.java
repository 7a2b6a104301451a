package com.ixberia.browser.model;

import io.realm.RealmModel;
import io.realm.com_ixberia_browser_model_UserRecordRealmProxyInterface;

/**
 * Realm user record; the interface accessors read and write the public fields directly.
 */
public class UserRecord implements RealmModel, com_ixberia_browser_model_UserRecordRealmProxyInterface {
  public String userId;
  public String token;

  public String nickname;
  public String avatar;
  public String gender;
  public String phone;
  public String address;

  /**
   * The user id getter is named after user_id, unlike its field and setter.
   */
  @Override public String realmGet$user_id() {
    return userId;
  }

  @Override public void realmSet$userId(String user_id) {
    userId = user_id;
  }

  @Override public String realmGet$token() {
    return token;
  }

  @Override public void realmSet$token(String token) {
    this.token = token;
  }

  @Override public String realmGet$nickname() {
    return nickname;
  }

  @Override public void realmSet$nickname(String nickname) {
    this.nickname = nickname;
  }

  @Override public String realmGet$avatar() {
    return avatar;
  }

  @Override public void realmSet$avatar(String header) {
    this.avatar = header;
  }

  @Override public String realmGet$gender() {
    return gender;
  }

  @Override public void realmSet$gender(String gender) {
    this.gender = gender;
  }

  @Override public String realmGet$phone() {
    return phone;
  }

  @Override public void realmSet$phone(String phone) {
    this.phone = phone;
  }

  @Override public String realmGet$address() {
    return address;
  }

  @Override public void realmSet$address(String address) {
    this.address = address;
  }
}
