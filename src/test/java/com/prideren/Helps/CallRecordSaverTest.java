/*
 * Checks that CallRecordSaver stores ended calls in Realm as CallRecordBean and DialRecordBean
 * rows. It also checks that DialPresenter.loadDialHistory hands those rows to its view. Each test
 * starts from an emptied Realm. The first test saves through an open Realm, then inspects the list
 * the view receives and the stored dial record. The second test saves twice to one number with a
 * null Realm.
 */
package com.prideren.Helps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.ui.view.IDialView;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.DialRecordBean;
import com.prideren.presenter.DialPresenter;
import com.ixberia.browser.ui.MainScreenTest;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallRecordSaverTest {

    @Before
    public void emptyRealm() {
        Realm realm = RealmHelper.getRealm();
        // Realm writes need a transaction; clearing every table keeps counts such as 2 and 1 free
        // of rows left by other tests.
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    /**
     * Province and city are fixed so the assertions can tell the history's country ("Bavaria")
     * from the dial record's joined "BavariaMunich".
     */
    private static ContactDBBean contact(String phone, String name, String nickname) {
        ContactDBBean contact = new ContactDBBean();
        contact.setPhone(phone);
        contact.setName(name);
        contact.setNickname(nickname);
        contact.setProvince("Bavaria");
        contact.setCity("Munich");
        return contact;
    }

    /** CallPresenter saves each ended call with its Realm; DialPresenter.loadDialHistory reads them back. */
    @Test
    public void endedCallsShowInDialHistoryNewestFirst() throws Exception {
        Realm presenterRealm = RealmHelper.getRealm();
        // The numbers are dial type, call time and dial time. Bob's later call time (2000 versus
        // 1000) is why Bob comes first.
        CallRecordSaver.saveCallRecord(presenterRealm, contact("111", "Ann", ""), 1, 1000L, 60L);
        CallRecordSaver.saveCallRecord(presenterRealm, contact("222", "Bob", "Bobby"), 2, 2000L, 0L);
        presenterRealm.close();

        List<List<CallRecordBean>> shown = new ArrayList<>();
        // The stub view keeps only the lists given to notifyDialRecord.
        new DialPresenter(Robolectric.setupActivity(Activity.class), new IDialView() {
            @Override public void updateCountryInfo() { }
            @Override public void notifyDialRecord(List<CallRecordBean> list) { shown.add(list); }
            @Override public void notifySearchResult(List<DialRecordBean> results) { }
        }).loadDialHistory();
        // The test does not assume the history arrives during loadDialHistory, so it waits for the
        // first list.
        MainScreenTest.waitFor(() -> !shown.isEmpty());
        List<CallRecordBean> history = shown.get(0);
        assertEquals(2, history.size());
        // Bob's nickname "Bobby" is shown. Ann's nickname is empty, so her name is shown instead.
        assertEquals("Bobby", history.get(0).realmGet$fullname());
        assertEquals("Ann", history.get(1).realmGet$fullname());
        assertEquals("Bavaria", history.get(1).realmGet$country());

        Realm realm = RealmHelper.getRealm();
        DialRecordBean dial = realm.where(DialRecordBean.class).equalTo("phone", "111").findFirst();
        assertEquals("BavariaMunich", dial.realmGet$country());
        assertEquals(60L, dial.realmGet$dialtime());
        realm.close();
    }

    /** Phone is the primary key: a later call to the same number replaces that number's records. */
    @Test
    public void laterCallToSameNumberReplacesItsRecord() {
        // A null Realm still stores the calls, as the fresh Realm below finds them.
        CallRecordSaver.saveCallRecord(null, contact("111", "Ann", ""), 1, 1000L, 60L);
        CallRecordSaver.saveCallRecord(null, contact("111", "Ann", "Annie"), 3, 5000L, 0L);

        Realm realm = RealmHelper.getRealm();
        RealmResults<CallRecordBean> calls = realm.where(CallRecordBean.class).findAll();
        // Two saves to "111" leave one row, holding the second call's values: 5000, 3 and "Annie".
        assertEquals(1, calls.size());
        assertEquals(5000L, calls.get(0).realmGet$calltime());
        assertEquals(3, calls.get(0).realmGet$dialtype());
        assertEquals("Annie", calls.get(0).realmGet$fullname());
        assertEquals(1, realm.where(DialRecordBean.class).findAll().size());
        realm.close();
    }
}
