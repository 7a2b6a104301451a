// Stands in for the payment SDK's pay.sdk.core.BasePayInfo (Alipay / WeChat Pay), which cannot be had here.
// It keeps the order's app and partner ids; its payment object has no payment service behind it, so
// pay() always fails with a message and no payment is ever reported as made.
package pay.sdk.core;

import android.app.Activity;

public abstract class BasePayInfo {

    /** The payment call of the SDK. */
    public static class Payment {
        private final BasePayInfo info;

        Payment(BasePayInfo info) {
            this.info = info;
        }

        public void pay(Activity activity, String a, String b, String c, String d, String e, String f) {
            throw new IllegalStateException("Payment service unavailable (app " + info.getAppId() + ")");
        }
    }

    private String appId = "";
    private String partnerId = "";
    private final Payment payment = new Payment(this);

    public abstract String getSubject();

    public abstract String getBody();

    public abstract String getNotifyUrl();

    public abstract String getAmount();

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    protected Payment getPayment() {
        return payment;
    }
}
