/*
 * Takes the contact resolved for the SMS screen. A null bean is only logged; otherwise the bean
 * becomes the presenter's contact, is applied, and then the message list is loaded.
 */
package com.prideren.presenter;

import com.ixberia.logger.ILog;
import com.prideren.Beans.ContactDBBean;

import rx.functions.Action1;

class InitContactSubscriber implements Action1<ContactDBBean> {

    final SMSPresenter presenter;

    InitContactSubscriber(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ContactDBBean bean) {
        ILog.i("SMSPresenter initContactBean call contactDBBean = " + bean);
        if (bean != null) {
            presenter.contact = bean;
            presenter.applyContact(presenter.contact);
            presenter.loadSmsList();
        }
    }
}
