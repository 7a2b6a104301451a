package app.sms;

import com.prideren.Beans.ContactDBBean;

import rx.Subscriber;

/**
 * Hands the contact found, or the error's message, to the search callback.
 */
class ContactSearchSubscriber extends Subscriber<ContactDBBean> {
    final HttpUtil.ContactSearchCallback callBack;

    ContactSearchSubscriber(HttpUtil.ContactSearchCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null) {
            callBack.onError(e.getMessage());
        }
    }

    @Override
    public void onNext(ContactDBBean contact) {
        if (callBack != null) {
            callBack.onContact(contact);
        }
    }
}
