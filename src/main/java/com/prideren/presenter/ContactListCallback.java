/*
 * Handles one page of directory search results: it sets the presenter's hasMore flag, appends the
 * page to the presenter's shared contacts list, then gives both to the view with the keyword.
 */
package com.prideren.presenter;

import com.prideren.Beans.ContactDBBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class ContactListCallback implements Action1<List<ContactDBBean>> {
    final DirectoryPresenter presenter;
    final String keyword;

    ContactListCallback(DirectoryPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void call(List<ContactDBBean> contactDBBeans) {
        if(contactDBBeans != null) {
            // The search requests pages of 20, so a full page means more may follow; 20 results
            // gives true, 19 gives false.
            if(contactDBBeans.size() >= 20) {
                presenter.hasMore = true;
            } else {
                presenter.hasMore = false;
            }

            if(presenter.contacts == null) {
                presenter.contacts = new ArrayList<>();
            }

            presenter.contacts.addAll(contactDBBeans);

        } else {
            // A null page ends paging but keeps the contacts already loaded.
            presenter.hasMore = false;
        }

        if (presenter.view != null) {
            presenter.view.setHasMore(presenter.hasMore);
            presenter.view.notifyResults(presenter.contacts, keyword);
        }
    }
}
