/*
 * Saves a contact through a fresh RealmDBUtil by calling updateContact with 1 as its second
 * argument. It reports true or false for the result. The helper's Realm is closed in finally
 * whether the update returned or threw, and an exception yields false.
 */
package com.prideren.presenter;

import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;
import rx.functions.Func1;

class ContactCheckFunc implements Func1<ContactDBBean, Boolean> {
    final ContactDetailPresenter parent;

    ContactCheckFunc(ContactDetailPresenter presenter) {
        parent = presenter;
    }

    @Override
    public Boolean call(ContactDBBean contactDBBean) {
        RealmDBUtil de = null;
        try {
            de = new RealmDBUtil();
            ContactDBBean item = de.updateContact(contactDBBean, 1);
            // Success means updateContact returned a stored item; any exception counts as failure.
            return item != null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != de) {
                de.closeRealm();
            }
        }
        return false;
    }
}
