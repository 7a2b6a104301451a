/*
 * Finishes adding a contact. On success it marks the presenter's contact as a friend and not
 * blacklisted, writes the contact and its name into dial and call records in Realm, reloads
 * sessions, broadcasts a contact-reload event and notifies the view. On failure it shows a toast.
 */
package com.prideren.presenter;

import com.prideren.Helps.CodeConstants;
import com.zenvalix.broadcast.EventMessage;
import org.greenrobot.eventbus.EventBus;
import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;

import rx.functions.Action1;

class InsertContactSubscriber implements Action1<Boolean> {

    final ContactDetailsPresenter presenter;

    InsertContactSubscriber(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean data) {
        if (data) {
            RealmDBUtil dbUtil = new RealmDBUtil();
            presenter.contact.setFriend(true);
            presenter.contact.setBlacklist(false);
            // The flags are set before updateContact so that the stored row carries the new friend
            // state.
            dbUtil.updateContact(presenter.contact, 1);
            dbUtil.updateDialRecordName(dbUtil.getRealm(), presenter.contact);
            dbUtil.updateCallRecordNames(dbUtil.getRealm(), presenter.contact);
            dbUtil.closeRealm();
            HttpUtil.loadSessions(null);
            EventBus.getDefault().post(new EventMessage(CodeConstants.CONTACTS_RELOAD));
            if (presenter.view != null) {
                presenter.view.onAddSuccess(presenter.contact);
            }
        } else {
            ToastHelper.getInstance().show(R.string.tip_insert_failed);
        }
        // The progress dialog closes in both cases.
        DialogManager.getInstance().dismiss(presenter.activity);
    }
}
