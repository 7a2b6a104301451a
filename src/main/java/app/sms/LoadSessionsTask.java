package app.sms;

import android.os.AsyncTask;

import com.prideren.Helps.RealmDBUtil;
import com.ixberia.logger.ILog;

/**
 * Uploads the friend list and the blacklist to the server off the main thread, then tells the
 * listener (if any) whether both uploads were accepted.
 */
class LoadSessionsTask extends AsyncTask<Void, Void, Boolean> {
    final HttpUtil.ResultCallback listener;

    LoadSessionsTask(HttpUtil.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Opened here and closed in the finally block, so the Realm is released on every path,
        // including when either upload throws.
        RealmDBUtil realmUtil = new RealmDBUtil();
        try {
            boolean contactsUploaded = HttpUtil.uploadContacts(realmUtil);
            // Runs even when the contacts upload was refused. The result is true only if both
            // uploads were accepted; any exception gives false.
            boolean blacklistUploaded = HttpUtil.uploadBlacklist(realmUtil);
            ILog.i("LoadSessionsTask contacts = " + contactsUploaded + ", blacklist = " + blacklistUploaded);
            return contactsUploaded && blacklistUploaded;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            realmUtil.closeRealm();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // onPostExecute runs on the main thread. A null listener is allowed when the caller only
        // wants the upload done.
        if (listener != null) {
            listener.callback(result);
        }
    }
}
