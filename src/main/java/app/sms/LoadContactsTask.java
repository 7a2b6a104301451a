package app.sms;

import android.os.AsyncTask;

import com.ixberia.logger.ILog;

/**
 * Downloads the friend list and the blacklist from the server into the local contacts off the
 * main thread, then tells the listener (if any) whether both were fetched.
 */
class LoadContactsTask extends AsyncTask<Void, Void, Boolean> {
    final HttpUtil.ResultCallback listener;

    LoadContactsTask(HttpUtil.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            boolean contactsSynced = HttpUtil.syncContacts();
            boolean blacklistSynced = HttpUtil.syncBlacklist();
            ILog.i("LoadContactsTask contacts = " + contactsSynced + ", blacklist = " + blacklistSynced);
            return contactsSynced && blacklistSynced;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.callback(result);
        }
    }
}
