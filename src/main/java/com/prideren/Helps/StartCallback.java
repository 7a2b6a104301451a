/*
 * On success, creates a SpeechControl from the CallHelper's activity and source language, stores
 * it on the helper and initializes it with false; failure is ignored.
 */
package com.prideren.Helps;

import com.ixberia.browser.listener.OperationCallback;

class StartCallback implements OperationCallback {
    final CallHelper callHelper;

    StartCallback(CallHelper callHelper) {
        this.callHelper = callHelper;
    }

    @Override
    public void onSuccess() {
        callHelper.speechControl = new SpeechControl(callHelper.activity, callHelper.sourceLang, callHelper);
        callHelper.speechControl.init(false);
    }

    @Override
    public void onFail() {
    }
}
