/*
 * Searches local Realm contacts whose phone contains the given digits and turns each friend among
 * them into a DialRecordBean. It opens its own Realm and closes it in finally, so the returned
 * beans are plain objects filled before the close. Returns null when nothing matches or an
 * exception is thrown. Returns an empty list when there are matches but none is a friend.
 */
package com.prideren.presenter;

import android.text.TextUtils;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.DialRecordBean;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

class DialRecordLoader implements Func1<String, List<DialRecordBean>> {
    final NewSMSPresenter presenter;

    DialRecordLoader(NewSMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<DialRecordBean> call(String s) {
        Realm mRealm = null;
        try {
            final List<DialRecordBean> recordList = new ArrayList<>();
            mRealm = RealmHelper.getRealm();

            io.realm.RealmQuery query = mRealm.where(ContactDBBean.class);
            // Matches every contact whose stored phone contains the typed digits.
            query.contains("phone", s);
            io.realm.RealmResults<ContactDBBean> results = query.findAll();
            // The detached copy is used only for the emptiness check. The loop below reads the
            // live results, which works because the Realm stays open until finally.
            List<ContactDBBean> list = mRealm.copyFromRealm(results);
            if (list == null || list.size() <= 0) {
                return null;
            }

            for (ContactDBBean contactDBBean : results) {
                // Non-friends are skipped, so the relation set below is always 1 and type is
                // always 2.
                if (contactDBBean == null || !contactDBBean.isFriend()) {
                    continue;
                }
                DialRecordBean dialBeanEntry = new DialRecordBean();
                dialBeanEntry.realmSet$phone(contactDBBean.getPhone());
                // The name falls back from nickname to name; a nickname of "" with name "Ann"
                // gives "Ann".
                if (!TextUtils.isEmpty(contactDBBean.getNickname())) {
                    dialBeanEntry.realmSet$fullname(contactDBBean.getNickname());
                } else {
                    dialBeanEntry.realmSet$fullname(contactDBBean.getName());
                }
                dialBeanEntry.realmSet$numric(contactDBBean.getCountry_code());
                dialBeanEntry.realmSet$code(contactDBBean.getCountry());
                // Province and city are joined with no separator: "A" and "B" give "AB".
                dialBeanEntry.realmSet$country(contactDBBean.getProvince() + contactDBBean.getCity());
                dialBeanEntry.type = 2;
                dialBeanEntry.realmSet$relation(contactDBBean.isFriend() ? 1 : 0);
                recordList.add(dialBeanEntry);
            }
            return recordList;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
        return null;
    }
}
