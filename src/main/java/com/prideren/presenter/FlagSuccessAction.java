/*
 * Handles the result of a flag request. On success it shows a toast; if the contact has no tag
 * yet, meaning tag type 0, it also gives the contact this type, raises its tag count by one and
 * saves it through the presenter. A contact that already has a tag keeps its type and count: tag
 * type 2 stays 2 and the count does not rise.
 */
package com.prideren.presenter;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;

import rx.functions.Action1;

class FlagSuccessAction implements Action1<Boolean> {

    final ContactDetailPresenter parent;
    final int tagType;

    FlagSuccessAction(ContactDetailPresenter presenter, int flagType) {
        parent = presenter;
        tagType = flagType;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            ToastHelper.getInstance().showWithIcon(
                    parent.context.getResources().getString(R.string.label_flag_success), R.mipmap.aa1);
            if (parent.contact != null && parent.contact.getTagType() == 0) {
                parent.contact.setTagType(tagType);
                int num = parent.contact.getTagNum();
                parent.contact.setTagNum(num + 1);
                parent.saveContact(parent.contact);
            }
        }
        // The blacklist question is asked whether flagging succeeded or failed.
        if (null != parent.view) {
            parent.view.showBlacklistDialog();
        }
    }
}
