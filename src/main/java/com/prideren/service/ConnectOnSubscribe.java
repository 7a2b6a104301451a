/*
 * Starts a websocket call when subscribed. It takes the URL from the client that ApiClientFactory
 * builds, stores the new call on the shared ConnectionHelper, and forwards socket events to the
 * subscriber through WebSocketCallback.
 */
package com.prideren.service;

import com.ixberia.browser.HttpClient;
import com.prideren.presenter.ApiClientFactory;

import rx.Observable;
import rx.Subscriber;

class ConnectOnSubscribe implements Observable.OnSubscribe<String> {
        final ConnectionHelper connection;

        ConnectOnSubscribe(ConnectionHelper connection) {
            this.connection = connection;
        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            try {
                String url = ApiClientFactory.createClient().url().toString();
                // The call is stored before enqueue so that connect and the cancel paths see a
                // pending call while the socket is still opening.
                connection.call = HttpClient.getInstance().newSocketCall(url);
                connection.call.enqueue(new WebSocketCallback(this, subscriber));
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }
    }
