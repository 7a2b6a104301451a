/*
 * Loads the channel groups for the current study language, caches them in Realm with their nested
 * channels and groups, and records which group the user picks. loadTypes checks the network and
 * may wipe the Realm first. GameTypeParseFunc then parses on the io scheduler using parseTypes,
 * and GameTypeListAction calls saveTypes on the main thread. The presenter's Realm is opened
 * lazily and kept until release closes it, while destroy only cancels pending subscriptions.
 */
package app.game.study;

import android.content.Context;
import android.text.TextUtils;

import app.listener.TypeListener;
import app.model.ChannelGroup;
import app.model.NearbyUser;
import app.speech.EventCodes;
import app.speech.StudySettings;

import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.game.base.BasePresenter;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class GameTypePresenter extends BasePresenter {
    /**
     * Package-visible so GameTypeListAction can notify it; release sets it to null, so every use
     * is null-checked.
     */
    TypeListener callback;
    private Context context;
    private Realm realm;
    private CompositeSubscription subscriptions;

    public GameTypePresenter(Context context, TypeListener listener) {
        this.context = context;
        this.callback = listener;
    }

    /**
     * Opens one Realm on first use and returns that same instance on later calls, until release
     * closes and clears it.
     */
    private Realm getRealm() {
        if (this.realm == null) {
            this.realm = RealmHelper.getRealm();
        }

        return this.realm;
    }

    @Override
    protected void destroy() {
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    public void loadTypes() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (this.callback != null) {
                this.callback.onNetworkUnavailable();
            }
        } else {
            // When the settings ask for a cache reset, every object in the Realm is deleted before
            // fresh data is fetched, not just channel groups.
            if (StudySettings.shouldClearCache()) {
                this.getRealm().beginTransaction();
                this.getRealm().deleteAll();
                this.getRealm().commitTransaction();
            }
            // The study language code becomes the request parameter; fetching and parsing run on
            // the io scheduler, while saving and the listener callback run on the main thread.
            this.addSubscription(Observables.justImmediate(StudySettings.getStudyLanguage()).subscribeOn(Schedulers.io())
                    .map(new GameTypeParseFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new GameTypeListAction(this)));
        }

    }

    /**
     * Builds unmanaged ChannelGroup objects from the checked response array. For a group already
     * stored, position is set to the change in channel count: 12 channels now against 9 stored
     * gives 3. New groups keep the position they were read with. Empty input returns null.
     */
    final List<ChannelGroup> parseTypes(Realm realm, String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            List types = new ArrayList();
            JSONArray array = (JSONArray) ResponseParser.parseCheckedData(json);

            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = array.optJSONObject(i);
                ChannelGroup channelGroup = new ChannelGroup();
                channelGroup.readJson(item);
                RealmQuery oldTypes = realm.where(ChannelGroup.class);
                oldTypes.equalTo("id", Integer.valueOf(channelGroup.getId()));
                ChannelGroup old = (ChannelGroup) oldTypes.findFirst();
                if (old != null) {
                    channelGroup.setPosition(channelGroup.getChannelCount() - old.getChannelCount());
                }

                types.add(channelGroup);
            }

            return types;
        }
    }

    void saveTypes(List<ChannelGroup> types) {
        // The groups are written in one transaction. A second transaction then writes every
        // channel of those groups and every group listed under those channels. A null or empty
        // list writes nothing.
        if (types != null && types.size() > 0) {
            this.getRealm().beginTransaction();
            this.getRealm().insertOrUpdate(types);
            this.getRealm().commitTransaction();
            List models = new ArrayList();
            List groups = new ArrayList();
            Iterator<ChannelGroup> iterator = types.iterator();

            while (iterator.hasNext()) {
                ChannelGroup type = iterator.next();
                if (type != null && type.getChannels() != null && type.getChannels().size() > 0) {
                    Iterator channels = type.getChannels().iterator();

                    while (channels.hasNext()) {
                        NearbyUser channel = (NearbyUser) channels.next();
                        if (channel != null) {
                            groups.addAll(channel.getGroups());
                        }
                    }

                    models.addAll(type.getChannels());
                }
            }

            this.getRealm().beginTransaction();
            this.getRealm().insertOrUpdate(models);
            this.getRealm().insertOrUpdate(groups);
            this.getRealm().commitTransaction();
        }

    }

    /**
     * Stores the clicked group, makes its id the selected study type and posts
     * GROUP_CHANGED_EVENT; a null click is ignored.
     */
    public void onTypeClick(ChannelGroup group) {
        if (group != null) {
            this.getRealm().beginTransaction();
            this.getRealm().insertOrUpdate(group);
            this.getRealm().commitTransaction();

            ILog.i("GameTypeFragment click item type id is " + group.getName());
            StudySettings.setStudyTypeId(group.getId());
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
        }

    }

    @Override
    protected void release() {
        // Clearing the listener keeps main-thread results that arrive after release from reaching
        // the view.
        this.callback = null;
        if (this.realm != null && !this.realm.isClosed()) {
            this.realm.close();
        }

        this.realm = null;
    }

    /**
     * Creates the composite on first use; once destroy has unsubscribed it, RxJava's
     * CompositeSubscription unsubscribes anything added later straight away.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subscription);
    }
}
