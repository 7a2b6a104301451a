/*
 * Deletes face-to-face chat records older than 15 days, along with the files they point to. It
 * queries F2FChatDBBean rows whose MessageDate is before the cutoff and deletes each row's tape
 * path and top-string path from disk. It then removes every matched row in one transaction and
 * closes the Realm it opened.
 */
package com.prideren.Helps;

import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.libcore.utils.FileUtils;
import com.prideren.Beans.F2FChatDBBean;

import java.util.Iterator;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

final class ExpiredChatCleaner implements Runnable {
    ExpiredChatCleaner() {
    }

    @Override
    public void run() {
        Realm realm = RealmHelper.getRealm();
        // 1296000 is 15 days in seconds, so the cutoff is 15 days ago.
        long currentTimeMillis = System.currentTimeMillis() - 1296000 * 1000L;
        RealmQuery where = realm.where(F2FChatDBBean.class);
        where.lessThan("MessageDate", currentTimeMillis);
        RealmResults results = where.findAll();
        // When nothing matches, no transaction is opened and only the close below runs.
        if (results != null && results.size() > 0) {
            Iterator it = results.iterator();
            while (it.hasNext()) {
                F2FChatDBBean f2FChatDBBean = (F2FChatDBBean) it.next();
                if (f2FChatDBBean != null) {
                    // Each delete has its own try, so a failure on the tape path still lets the
                    // second path and the later rows be processed.
                    try {
                        FileUtils.deleteQuietly(f2FChatDBBean.getTapePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        FileUtils.deleteQuietly(f2FChatDBBean.getTopStr());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Files go first because their paths are read from the managed objects, and those
            // objects are invalid once deleteAllFromRealm has run.
            try {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                realm.commitTransaction();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        realm.close();
    }
}
