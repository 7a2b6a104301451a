/*
 * OkHttp callback that clears the presenter's requesting flag first on either outcome. A
 * successful response turns home sync off and home on in HomeConfig, and finally closes the
 * response to release its body. A failure whose message contains "failed to connect to", in any
 * letter case, posts NETWORK_UNAVAILABLE_EVENT; other failures produce no event.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HomeConfig;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

class UpdateCallback implements Callback {

    final HomePresenter presenter;

    UpdateCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        presenter.requesting = false;
        if (e != null && !StringUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("failed to connect to")) {
            EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_UNAVAILABLE_EVENT));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        presenter.requesting = false;
        try {
            if (response == null) return;
            if (response.isSuccessful()) {
                HomeConfig.setHomeSynEnabled(false);
                HomeConfig.setHomeEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The null check covers the early return above, which still passes through finally.
            if (response != null) {
                response.close();
            }
        }
    }
}
