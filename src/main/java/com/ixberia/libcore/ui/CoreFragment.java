package com.ixberia.libcore.ui;

import android.os.Bundle;

import com.zenvalix.activity.TFragment;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base that listens on the default EventBus from onCreate to onDestroy, as
 * CoreAppActivity does for activities.
 */
public abstract class CoreFragment extends TFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when one object registers twice, so this stays paired one-to-one with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no event is delivered to a fragment in the
        // middle of being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus rejects a class with no @Subscribe method, so this exists even though it is empty;
     * subclasses override it to handle their codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(EventMessage event) {
    }
}
