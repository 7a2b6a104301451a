/*
 * Delivers a contact fetched for the details screen. A non-null contact becomes the presenter's
 * current contact and is shown, while null falls back to loading the local contact at the stored
 * position.
 */
package com.prideren.presenter;

import com.prideren.Beans.ContactDBBean;

import rx.functions.Action1;

class ContactLoadedSubscriber implements Action1<ContactDBBean> {

    final ContactDetailsPresenter presenter;
    final int position;

    ContactLoadedSubscriber(ContactDetailsPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void call(ContactDBBean data) {
        if (data != null) {
            presenter.contact = data;
            if (presenter.contact != null && presenter.view != null) {
                // Nothing is shown when the view is already detached.
                presenter.view.onContactLoaded(data);
            } else if (presenter.view != null) {
                presenter.view.onNetworkError();
            }
        } else {
            presenter.loadLocalContact(position);
        }
    }
}
