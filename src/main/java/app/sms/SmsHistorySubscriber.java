package app.sms;

import com.prideren.Helps.CodeConstants;
import com.zenvalix.broadcast.EventMessage;

import rx.functions.Action1;

/**
 * A history load that failed or found nothing posts codeNoHistory, so the chat screen stops
 * waiting; loaded messages arrive one by one as codeHistorySms events.
 */
class SmsHistorySubscriber implements Action1<Boolean> {

    @Override
    public void call(Boolean loaded) {
        // loaded must not be null, because unboxing it would throw. A true result posts nothing
        // here.
        if (!loaded) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(CodeConstants.codeNoHistory));
        }
    }
}
