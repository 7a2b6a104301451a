/*
 * Looks up a saved user record off the main thread, then on the main thread fills the page with it
 * and loads the raw login script through loadUrl. doInBackground returns a detached copy, because
 * the Realm is closed in finally and managed objects cannot be read after that; any exception or
 * missing match yields null. onPostExecute passes the record's field names and ids to the
 * EotuWebView before running the built fill script.
 */
package com.garralia.webview;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.model.UserRecord;
import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;
import io.realm.RealmQuery;

class LoginUserLoadTask extends AsyncTask<Void,Void,UserRecord>
{
    final EotuWebView webView;
    final String url;

    LoginUserLoadTask(EotuWebView eotuWebView, String url)
    {
        this.webView = eotuWebView;
        this.url = url;
    }

    @Override
    protected UserRecord doInBackground(Void... params)
    {
        Realm realm = null;
        try
        {
            realm = RealmHelper.getRealm();
            RealmQuery query = realm.where(UserRecord.class);
            // Matches the first record whose nickname field equals the string passed as url.
            query.equalTo("nickname", url);
            UserRecord record = (UserRecord) query.findFirst();
            if(record == null)
            {
                return null;
            }
            return realm.copyFromRealm(record);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if(realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    protected void onPostExecute(UserRecord record)
    {
        if(webView.webView == null)
        {
            return;
        }

        String script;
        if(record != null)
        {
            webView.updateBookmarkFields(record.getUserFieldName(), record.realmGet$user_id(), record.getPasswordId(), record.getPasswordFieldName());
            script = WebViewSettings.buildFormFillScript(record);
            // An empty fill script returns early, so the login script is skipped too; with no
            // record, only the login script is loaded.
            if(TextUtils.isEmpty(script))
            {
                return;
            }
            webView.webView.evaluateJavascript(script, null);
        }

        script = WebViewSettings.readRawResource(R.raw.load_login_js);
        webView.webView.loadUrl(script);
    }
}
