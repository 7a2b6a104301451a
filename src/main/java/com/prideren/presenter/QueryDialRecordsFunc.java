package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.DialRecordBean;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

/**
 * Matches friend contacts and dial records by exact phone number, with records sorted newest call
 * first.
 */
class QueryDialRecordsFunc implements rx.a.p<String, List<DialRecordBean>> {

    final DialPresenter presenter;

    QueryDialRecordsFunc(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<DialRecordBean> a(String code) {
        Realm realm = null;
        try {
            realm = RealmHelper.openRealm();
            io.realm.ma contactQuery = realm.b(ContactDBBean.class);
            contactQuery.a("phone", code);
            contactQuery.a("isFriend", true);
            // The results are copied out of Realm because the realm is closed in the finally
            // block.
            List<ContactDBBean> contactList = realm.a(contactQuery.c());

            io.realm.ma query = realm.b(DialRecordBean.class);
            query.a("phone", code);
            List<DialRecordBean> recordList = realm.a(query.c().a("calltime", Sort.DESCENDING));
            return presenter.convertSearchList(contactList, recordList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // Returns null on any failure. DialRecordsAction turns that into an empty list.
        return null;
    }
}
