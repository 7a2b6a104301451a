package com.ixberia.browser;

import android.app.Activity;

import com.ixberia.libcore.view.ToastHelper;

import pay.sdk.core.BasePayInfo;

/**
 * Payment details for one order; the actual payment is delegated to the payment object from the
 * base class.
 */
public class PayInfo extends BasePayInfo {
  /**
   * Display labels for the two payment choices, in the order the choices are listed.
   */
  public static String[] payTypes = new String[] {"\u652f\u4ed8\u5b9d", "\u5fae\u4fe1\u652f\u4ed8"};

  private String orderNo = "";
  private String partner = "";
  private String seller = "";
  private String privateKey = "";
  private String publicKey = "";
  private String subject = "";
  private String body = "";
  private String amount = "";
  private String notifyUrl = "";

  public void setSubject(String subject) {
    this.subject = subject;
  }

  @Override
  public String getSubject() {
    return subject;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public String getNotifyUrl() {
    return notifyUrl;
  }

  @Override
  public String getAmount() {
    return amount;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Credentials and order data are passed straight to the payment call; the matching fields of
   * this class are never set or read here. True when the payment was made; otherwise the user is
   * told it failed.
   */
  public boolean pay(Activity activity, String partner, String seller, String privateKey,
      String publicKey, String orderNo, String notifyUrl) {
    try {
      getPayment().pay(activity, partner, seller, privateKey, publicKey, orderNo, notifyUrl);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      ToastHelper.getInstance().show(R.string.tip_pay_failed);
    }
    return false;
  }
}
