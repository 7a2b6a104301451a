/*
 * Repeats the login with the account, password and captcha held by the LoginResultAction, passing
 * true as the final argument.
 */
package com.prideren.Activites;

class LoginRetryRunnable implements Runnable {
    final LoginResultAction resultAction;

    LoginRetryRunnable(LoginResultAction resultAction) {
        this.resultAction = resultAction;
    }

    @Override
    public void run() {
        this.resultAction.loginActivity.login(this.resultAction.account, this.resultAction.password, this.resultAction.captcha, true);
    }
}
