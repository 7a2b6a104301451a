/*
 * Runs the call screen's message codes on the looper thread the handler was created on. Each code
 * becomes a call on the CallPresenter or an update of its view. It reads shared presenter state
 * such as callSeconds, contact, isInvited and handler. Each branch that touches view directly
 * checks it for null first, so a cleared view is skipped. Codes 102 and 109 both end in replyCall,
 * and unknown codes are ignored.
 */
package com.prideren.presenter;

import android.os.Handler;
import android.os.Message;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;

class SessionHandler extends Handler {

    final CallPresenter session;

    SessionHandler(CallPresenter callPresenter) {
        session = callPresenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes: 101 shows elapsed time, 102 accepted reply, 105 to 109 call outcomes, 500
        // request error, 501 read error message, 111 to 113 status and toasts, 114 ping check, 115
        // countdown.
        switch (msg.what) {
            case 101:
                if (null != session.view) {
                    session.view.notifyTimerUI(session.callSeconds);
                }
                break;
            case 102:
                session.replyCall();
                break;
            case 105:
                session.rejectCall();
                break;
            case 106:
                session.missCall();
                break;
            case 109:
                session.replyCall();
                break;
            case 500:
                // closeTimer runs even when no view is attached; only the error text needs the
                // view.
                session.closeTimer();
                if (null != session.view) {
                    String msgStr = session.context.getResources().getString(R.string.request_error);
                    session.view.errorResult(msgStr, false);
                }
                break;
            case 501:
                session.handleReadMessage(msg);
                break;
            case 111:
                ToastHelper.getInstance().show(R.string.tip_send_fail);
                break;
            case 112:
                if (null != session.view) {
                    // obj must carry the status String, since any other type would throw
                    // ClassCastException here.
                    String status = (String) msg.obj;
                    session.view.errorResult(status, false);
                }
                break;
            case 113:
                // The end report is guarded, so an exception there still lets the error show. The
                // error goes out with true as the second argument, unlike codes 500 and 112.
                try {
                    if (null != session.contact) {
                        session.reportCallEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != session.view) {
                    String status = (String) msg.obj;
                    session.view.errorResult(status, true);
                }
                break;
            case 114:
                // If isInvited is set, the flag is reset to false and queued 114 messages are
                // removed. Otherwise the call is closed with false, and the view ends the call and
                // shows the ping-end error.
                if (session.isInvited) {
                    session.handler.removeMessages(114);
                    session.isInvited = false;
                } else {
                    try {
                        // Guarded so that a failure while closing still lets the view end the call
                        // and show the message.
                        session.closeCallOnPing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != session.view) {
                        session.view.endCall();
                        String msgStr = session.context.getResources()
                                .getString(R.string.err_call_ping_end);
                        session.view.errorResult(msgStr, true);
                    }
                }
                break;
            case 115:
                session.countdownTick();
                break;
            default:
                break;
        }
    }
}
