/*
 * Handles the confirm button of a delete-contact dialog, all on the calling thread between showing
 * and dismissing a loading dialog. After a login check, it clears the contact's blacklist and
 * friend flags and writes the contact to the local Realm store. It then asks HttpUtil to reload
 * sessions, posts a contacts-reload event on the default EventBus and, if a view is attached,
 * reports the deleted contact.
 */
package com.prideren.presenter;

import com.prideren.Helps.CodeConstants;
import com.zenvalix.broadcast.EventMessage;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.libcore.dialog.DialogManager;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;

class ContactDeleteListener implements MaterialDialog.SingleButtonCallback {
    final ContactDetailsPresenter presenter;

    ContactDeleteListener(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // When BrowserUtils.ensureLoggedIn returns false, nothing is changed: the contact, the
        // store and the view are left as they were.
        if (!BrowserUtils.ensureLoggedIn((Context) presenter.activity)) {
            return;
        }
        DialogManager.getInstance().showDialog(presenter.activity, "",
                presenter.activity.getString(R.string.delete_loading), false);
        // Both flags are cleared on the in-memory contact before it is written, so the stored copy
        // and the one handed to onDeleteSuccess carry the same cleared values.
        presenter.contact.setBlacklist(false);
        presenter.contact.setFriend(false);

        RealmDBUtil util = new RealmDBUtil();
        util.updateContact(presenter.contact, 2);
        util.closeRealm();
        HttpUtil.loadSessions(null);
        EventBus.getDefault().post(new EventMessage(CodeConstants.CONTACTS_RELOAD));
        DialogManager.getInstance().dismiss(presenter.activity);
        if (presenter.view != null) {
            presenter.view.onDeleteSuccess(presenter.contact);
        }
    }
}
