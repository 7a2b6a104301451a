package com.prideren.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.module.view.CallChatListView;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.prideren.Beans.CallChatBean;
import com.prideren.Helps.CallHelper;

import io.realm.Realm;

import rx.g.c_2;

public class CallChatListPresenter extends BasePresenter {


    private Context context;
    CallChatListView view;

    private Realm realm;

    private c_2 subscriptions;

    private CallHelper player;


    public CallChatListPresenter(Context context, CallChatListView view) {
        this.context = context;
        this.view = view;
        // This Realm instance stays open for the presenter's lifetime and is closed in onDetach.
        realm = RealmHelper.getRealm();
    }

    public void initPlayer(Activity activity, CallHelper.ResultListener listener) {
        player = new CallHelper(activity, listener,false);
    }

    public void getData(String s, long calltime) {
        ILog.i("CallChatListPresenter getData calltime = " + calltime);
        // The Realm query runs off the main thread, and the callback runs on the main thread.
        addSubscription(Observables.just(calltime).b(rx.e.f.b())
                .b(new CallChatRealmQuery(this)).a(rx.android.b.a_2.a())
                .c(new CallChatCallback(this)));
    }


    public void openChat(String name, String channelid) {
        requestChat(channelid);
    }


    public void readMessage(CallChatBean bean, boolean isTTS) {
        ILog.i("CallChatListPresenter readMessage isSynth = " + isTTS + ", bean = " + bean);
        // Entries marked not speakable, and calls made before initPlayer, are ignored.
        if (bean == null || null == player || bean.realmGet$speakable() == 0) {
            return;
        }
        try {
            if (isTTS) {
                // Without a cached TTS file the text is synthesized from topstr using the sex
                // value; otherwise the cached file is played.
                if (TextUtils.isEmpty(bean.realmGet$ttspath())) {
                    player.speakText(bean.realmGet$topstr(), bean.realmGet$sex());
                } else {
                    player.playFile(bean.realmGet$ttspath());
                }
            } else {
                player.playFile(bean.realmGet$tapepath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetach() {
        view = null;
        // Checks isClosed so a repeated detach does not close the Realm twice.
        if(null!=realm&&!realm.isClosed()){
            realm.close();
        }
    }

    public void stopReading() {
        if (null != player && !player.isDestroyed()) {
            player.onDestroy2();
        }
        // view is not null-checked here, so this must not be called after onDetach.
        view.onReadingStopped();
    }

    public void addSubscription(rx.m subscription) {
        if (subscriptions == null) {
            subscriptions = new c_2();
        }
        subscriptions.a(subscription);
    }

    @Override
    public void onDestroy() {
        if (null != subscriptions && !subscriptions.a()) {
            subscriptions.b();
        }
    }

    private void requestChat(String s) {
        ILog.i("CallChatListPresenter requestChat channelId = " + s);
        addSubscription(Observables.just(s).b(rx.e.f.b())
                .b(new CallChatQuery(this)).a(rx.android.b.a_2.a())
                .c(new ChatListCallback(this)));
    }

}
