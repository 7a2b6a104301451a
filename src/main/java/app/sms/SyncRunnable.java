package app.sms;

import com.ixberia.logger.ILog;

/**
 * Brings the local friend list and blacklist up to date with the server's copies.
 */
class SyncRunnable implements Runnable {

    @Override
    public void run() {
        ILog.i("HttpUtil startSync!");
        // The blacklist sync runs only if the contacts sync did not throw. Either failure is only
        // logged.
        try {
            HttpUtil.syncContacts();
            HttpUtil.syncBlacklist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
