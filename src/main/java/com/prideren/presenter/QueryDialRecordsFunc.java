/*
 * Searches local data for a typed number fragment. It collects the friend contacts whose phone
 * contains the fragment and the dial records whose phone contains it, newest call first, then
 * passes both lists to the presenter to merge. Results are copied out of Realm because the
 * instance is closed in finally before the caller uses them. Any failure is printed, and null is
 * returned.
 */
package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.DialRecordBean;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;
import rx.functions.Func1;

class QueryDialRecordsFunc implements Func1<String, List<DialRecordBean>> {

    final DialPresenter presenter;

    QueryDialRecordsFunc(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<DialRecordBean> call(String code) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            io.realm.RealmQuery contactQuery = realm.where(ContactDBBean.class);
            contactQuery.contains("phone", code);
            // Only contacts marked as friends are matched, while dial records are matched by phone
            // alone.
            contactQuery.equalTo("isFriend", true);
            List<ContactDBBean> contactList = realm.copyFromRealm(contactQuery.findAll());

            io.realm.RealmQuery query = realm.where(DialRecordBean.class);
            query.contains("phone", code);
            // Sorting by calltime descending puts the most recent call first before the lists are
            // merged.
            List<DialRecordBean> recordList = realm.copyFromRealm(query.findAll().sort("calltime", Sort.DESCENDING));
            return presenter.convertSearchList(contactList, recordList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }
}
