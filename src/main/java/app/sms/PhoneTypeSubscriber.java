package app.sms;

import com.ixberia.logger.ILog;

import rx.Subscriber;

/**
 * Logs the server's answer to the phone type upload; nothing else depends on it.
 */
class PhoneTypeSubscriber extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged. Nothing is retried and no caller is told.
        ILog.i("HttpUtil uploadPhoneType error: " + e);
    }

    @Override
    public void onNext(Object body) {
        ILog.i("HttpUtil uploadPhoneType result: " + body);
    }
}
