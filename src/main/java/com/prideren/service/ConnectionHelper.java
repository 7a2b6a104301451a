/*
 * Keeps one websocket connection tied to a session key and reports its messages and state to a
 * single listener. connect starts a connection only when a key and a listener exist and no call is
 * pending. Offline attempts, or attempts repeated within a second, are deferred through
 * DelayedConnectTask. ConnectSubscriber calls connect again after a close or failure, so retries
 * continue until disconnect clears the key.
 */
package com.prideren.service;

import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.prideren.presenter.ApiClientFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConnectionHelper extends ApiClientFactory {

        private ConnectionListener listener;
        private String sessionKey;
        /**
         * ConnectOnSubscribe sets this and ConnectSubscriber clears it; while it is non-null,
         * connect starts no new attempt.
         */
        WebSocketCall call = null;
        WebSocket webSocket = null;
        public interface ConnectionListener {
            void onMessage(String message);

            void onStateChanged(boolean connected);
        }

        private long lastConnectTime = 0;

        /**
         * Both must be set, because a call on its own means the socket is still opening.
         */
        public boolean isConnected() {
            return webSocket != null && call != null;
        }

        public void disconnect() {
            sessionKey = "";
            if (call != null)
                call.cancel();
            call = null;
            webSocket = null;
            if (listener != null)
                listener.onStateChanged(false);
            listener = null;
        }

        public void connect(ConnectionListener listener) {
            this.listener = listener;
            // With no key or no listener, any pending call is cancelled, the references are
            // cleared and the state is reported as false.
            if (StringUtils.isEmpty(sessionKey) || listener == null) {
                if (call != null)
                    call.cancel();
                call = null;
                webSocket = null;
                if (listener != null)
                    listener.onStateChanged(false);
                return;
            }
            if (call != null)
                return;
            // retry later when offline or connecting again within a second
            if(!TNetWorkUtil.isNetworkAvailable() || lastConnectTime + 1000 > System.currentTimeMillis()){
                new DelayedConnectTask(this,listener).newExecute();
                return;
            }

            // Recorded before subscribing, so with lastConnectTime 1000 a connect at 1500 gives
            // 2000 > 1500 and takes the delayed path.
            lastConnectTime = System.currentTimeMillis();

            // The call is created on an io thread, and its events are delivered on the Android
            // main thread.
            Observable.create(new ConnectOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConnectSubscriber(this,listener));


        }

        public void connectWithKey(String sessionKey, ConnectionListener listener) {
            this.sessionKey = sessionKey;
            connect(listener);
        }


    }
