/*
 * Acts on the status code from LoginRequestFunc. 200 completes login and opens the main screen.
 * 423 schedules another login attempt. Any other code dismisses the dialog and shows AppConfig's
 * message for that code. The account, password and captcha are kept so LoginRetryRunnable can
 * repeat the same login.
 */
package com.prideren.Activites;

import android.os.Handler;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.ui.MainActivity;
import com.ixberia.base.AppConfig;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.service.YTService;
import app.user.AccountManager;
import rx.functions.Action1;

class LoginResultAction implements Action1<Integer> {
    final LoginActivity loginActivity;
    final String account;
    final String captcha;
    final String password;

    LoginResultAction(LoginActivity loginActivity, String account, String password, String captcha) {
        this.loginActivity = loginActivity;
        this.account = account;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    public void call(Integer code) {
        ILog.i("Login result code : " + code);
        if (code.intValue() == 200) {
            ILog.i("Login success!!");
            DialogManager.getInstance().dismiss(this.loginActivity);
            ToastHelper.getInstance().show(this.loginActivity.getString(R.string.login_suc));
            // Every successful login sets contact_notify back to true.
            PreferenceManager.getInstance().put("contact_notify", Boolean.valueOf(true));
            // The service start and the per-user Realm open happen only when AccountManager
            // reports a logged-in user.
            if (AccountManager.getInstance().isLoggedIn()) {
                BrowserUtils.startServiceByClass(this.loginActivity, YTService.class);
                RealmHelper.openForUser(AccountManager.getInstance().getUserId());
            }
            // finish() follows the navigation, so Back from the main screen does not return to
            // login.
            ActivityNavigator.startActivity(this.loginActivity, MainActivity.class);
            this.loginActivity.finish();
        } else if (code.intValue() == 423) {
            // On 423 the dialog stays open. new Handler() binds to the current thread's Looper, so
            // the retry runs 2.5 s later on that thread. Each further 423 schedules another retry
            // in the same way.
            ILog.i("Login wait replay code == " + code);
            // 423: retry the login after a short delay
            new Handler().postDelayed(new LoginRetryRunnable(this), 2500);
        } else {
            ILog.i("Login failed!!");
            DialogManager.getInstance().dismiss(this.loginActivity);
            ToastHelper.getInstance().show(AppConfig.getErrorMessage(code.intValue()));
        }
    }
}
