package app.listener;

import java.util.List;

import app.model.ChannelGroup;

/**
 * Screen side of GameTypePresenter.
 */
public interface TypeListener {
    void onNetworkUnavailable();

    void onTypesLoaded(List<ChannelGroup> types);
}
