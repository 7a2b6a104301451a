/*
 * Presents the call-chat records for one channel and plays single entries through the player.
 * Queries run on the io scheduler in Rx chains whose mapping and result steps are separate classes
 * holding this presenter, and the view gets the results on the main thread. Each chain joins a
 * lazily created CompositeSubscription, so unsubscribe cancels them together. detachView clears
 * the view and closes the Realm opened in the constructor. readMessage returns early until
 * initPlayer has created the player.
 */
package com.prideren.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import base.mvp.view.CallChatView;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.prideren.Beans.CallChatBean;
import com.prideren.Helps.CallHelper;

import io.realm.Realm;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CallChatListPresenter extends BasePresenter {


    private Context context;
    CallChatView view;

    private Realm realm;

    private CompositeSubscription subscriptions;

    private CallHelper player;


    public CallChatListPresenter(Context context, CallChatView view) {
        this.context = context;
        this.view = view;
        // This Realm instance stays open for the presenter's lifetime and is closed in detachView.
        realm = RealmHelper.getRealm();
    }

    public void initPlayer(Activity activity, CallHelper.ResultListener listener) {
        player = new CallHelper(activity, listener,false);
    }

    /**
     * Wraps calltime in an observable. CallChatRealmQuery runs on an io thread, and
     * CallChatCallback receives its result on the main thread.
     */
    public void getData(String s, long calltime) {
        ILog.i("CallChatListPresenter getData calltime = " + calltime);
        addSubscription(Observables.just(calltime).subscribeOn(Schedulers.io())
                .map(new CallChatRealmQuery(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallChatCallback(this)));
    }


    /**
     * Loads the chats stored for channelid through requestChat.
     */
    public void openChat(String name, String channelid) {
        requestChat(channelid);
    }


    public void readMessage(CallChatBean bean, boolean isTTS) {
        ILog.i("CallChatListPresenter readMessage isSynth = " + isTTS + ", bean = " + bean);
        // Nothing plays when there is no bean, no player yet, or the bean's speakable value is 0.
        if (bean == null || null == player || bean.realmGet$speakable() == 0) {
            return;
        }
        try {
            // With isTTS, a stored ttspath recording is preferred, and topstr is spoken with the
            // bean's sex value only when ttspath is empty. Without isTTS the tapepath recording is
            // played.
            if (isTTS) {
                if (TextUtils.isEmpty(bean.realmGet$ttspath())) {
                    player.speakText(bean.realmGet$topstr(), bean.realmGet$sex());
                } else {
                    player.playRecord(bean.realmGet$ttspath());
                }
            } else {
                player.playRecord(bean.realmGet$tapepath());
            }
        } catch (Exception e) {
            // Playback exceptions are printed and swallowed, so they never reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    protected void detachView() {
        view = null;
        if(null!=realm&&!realm.isClosed()){
            realm.close();
        }
    }

    public void stopReading() {
        if (null != player && !player.isDestroyed()) {
            player.onDestroy2();
        }
        // view is not null-checked here, so this must not be called after detachView.
        view.onClose();
    }

    /**
     * Creates the composite on first use. After unsubscribe the composite stays unsubscribed, and
     * RxJava then unsubscribes anything added to it at once.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * CallChatQuery reads the rows on an io thread and returns detached copies or null.
     * ChatListCallback receives them on the main thread.
     */
    private void requestChat(String s) {
        ILog.i("CallChatListPresenter requestChat channelId = " + s);
        addSubscription(Observables.just(s).subscribeOn(Schedulers.io())
                .map(new CallChatQuery(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatListCallback(this)));
    }

}
