/*
 * Receives the outcome of FeedbackRequest. Completion and error both dismiss the progress dialog
 * tied to the Feedback context, and an error also shows its message. A value shows a success toast
 * and closes the Feedback screen.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;

import rx.Subscriber;

class FeedbackSubscriber extends Subscriber<String>{


    final Feedback feedback;

    FeedbackSubscriber(Feedback feedback) {
        this.feedback = feedback;
    }


    @Override
    public void onCompleted() {
        DialogManager.getInstance().dismiss(feedback.context);

    }

    @Override
    public void onError(Throwable e) {
        DialogManager.getInstance().dismiss(feedback.context);
        feedback.showError(e.getMessage());
    }

    @Override
    public void onNext(String s) {
        // FeedbackRequest calls onNext before onCompleted, so the screen is finished before the
        // dialog dismiss runs.
        ToastHelper.getInstance().show(feedback.getString(R.string.submit_success));
        feedback.finish();

    }
}
