/*
 * Saves one finished call as two Realm objects, a dial record and a call record, built from the
 * same contact and times and written in a single transaction by RecordSaveTransaction. A caller
 * may pass its own Realm; when it passes null, one is opened from RealmHelper and closed
 * afterwards. Every exception is caught and printed, so the caller gets no failure signal.
 */
package com.prideren.Helps;

import android.text.TextUtils;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.DialRecordBean;

import io.realm.Realm;

/**
 * 通话记录保存器
 */
public class CallRecordSaver {

    public static void saveCallRecord(Realm realm, ContactDBBean contactBean, int dialType,
                                      long dialTime, long endTime) {
        try {
            boolean localRealm = false;
            if (realm == null) {
                localRealm = true;
                realm = RealmHelper.getRealm();
            }

            // 保存一条拨号记录
            DialRecordBean dialBean = new DialRecordBean();
            dialBean.realmSet$phone(contactBean.getPhone());
            dialBean.realmSet$id(contactBean.getUser_id());
            // The display name prefers the nickname and falls back to the contact name when it is
            // empty.
            if (TextUtils.isEmpty(contactBean.getNickname())) {
                dialBean.realmSet$fullname(contactBean.getName());
            } else {
                dialBean.realmSet$fullname(contactBean.getNickname());
            }
            // dialTime goes into calltime and endTime into dialtime, the same way in both records.
            dialBean.realmSet$calltime(dialTime);
            dialBean.realmSet$dialtime(endTime);
            dialBean.realmSet$dialtype(dialType);
            dialBean.realmSet$code(contactBean.getCountry());
            // The dial record joins province and city into one string, e.g. "A" + "B" gives "AB";
            // the call record keeps them in separate fields.
            dialBean.realmSet$country(contactBean.getProvince() + contactBean.getCity());
            dialBean.realmSet$numric(contactBean.getCountry_code());
            dialBean.realmSet$relation(contactBean.isFriend() ? 1 : 0);

            // 保存一条通话记录
            CallRecordBean callBean = new CallRecordBean();
            callBean.realmSet$phone(contactBean.getPhone());
            if (TextUtils.isEmpty(contactBean.getNickname())) {
                callBean.realmSet$fullname(contactBean.getName());
            } else {
                callBean.realmSet$fullname(contactBean.getNickname());
            }
            callBean.realmSet$calltime(dialTime);
            callBean.realmSet$dialtime(endTime);
            callBean.realmSet$dialtype(dialType);
            callBean.realmSet$code(contactBean.getCountry());
            callBean.realmSet$country(contactBean.getProvince());
            callBean.realmSet$city(contactBean.getCity());
            callBean.realmSet$numric(contactBean.getCountry_code());

            // executeTransaction runs synchronously and, if the transaction throws, cancels it and
            // rethrows, so both writes land together or neither does.
            realm.executeTransaction(new RecordSaveTransaction(dialBean, callBean));

            // Only a Realm opened here is closed; one passed in by the caller stays open.
            if (localRealm) {
                realm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
