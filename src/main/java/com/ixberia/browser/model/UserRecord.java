package com.ixberia.browser.model;

import io.realm.RealmModel;
import io.realm.com_ixberia_browser_model_UserRecordRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Realm user record; the interface accessors read and write the public fields directly.
 */
public class UserRecord implements RealmModel, com_ixberia_browser_model_UserRecordRealmProxyInterface {
  public String userId;
  public String token;

  // The page URL of a saved web login: saving a page's login again updates it.
  @PrimaryKey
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

  // A saved web login for the form autofill (EotuWebView, LoginUserLoadTask, WebViewSettings):
  // nickname = page URL, userId = user input's id, gender = user input's name, avatar = user value,
  // phone = password input's id, address = password input's name, token = password value.
  public void setNickname(String url) {
    nickname = url;
  }

  public String getUrl() {
    return nickname;
  }

  public void setUserId(String userFieldId) {
    userId = userFieldId;
  }

  public void setGender(String userFieldName) {
    gender = userFieldName;
  }

  public String getUserFieldName() {
    return gender;
  }

  public void setAvatar(String userValue) {
    avatar = userValue;
  }

  public String getUserValue() {
    return avatar;
  }

  public void setPhone(String passwordId) {
    phone = passwordId;
  }

  public String getPasswordId() {
    return phone;
  }

  public void setAddress(String passwordFieldName) {
    address = passwordFieldName;
  }

  public String getPasswordFieldName() {
    return address;
  }

  public void setToken(String passwordValue) {
    token = passwordValue;
  }

  public String getPasswordValue() {
    return token;
  }
}
