/*
 * Adapts OkHttp websocket events to the Rx subscriber from ConnectOnSubscribe and keeps
 * ConnectionHelper.webSocket in step. Opening stores the socket and emits null, and text frames
 * are emitted as strings. A failure becomes onError and a close becomes onCompleted, and each of
 * these clears the socket reference.
 */
package com.prideren.service;

import android.util.Log;

import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import rx.Subscriber;

class WebSocketCallback implements WebSocketListener {
        private final ConnectOnSubscribe owner;
        private final Subscriber call;

        WebSocketCallback(ConnectOnSubscribe owner, Subscriber call) {
            this.owner = owner;
            this.call = call;
        }


        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Stored before emitting, so isConnected is already true when ConnectSubscriber
            // handles the null value.
            owner.connection.webSocket = webSocket;
            call.onNext(null);
        }

        @Override
        public void onFailure(IOException e, Response response) {
            call.onError(e);
            owner.connection.webSocket = null;
        }

        @Override
        public void onMessage(ResponseBody message) throws IOException {
            // Only text frames are forwarded; other frames are not read, but their source is still
            // closed below.
            if (message.contentType() == WebSocket.TEXT) {
                String text  = message.source().readByteString().utf8();
                message.source();
                call.onNext(text);
            }
            // Closed for every frame, text or not.
            message.source().close();
        }

        @Override
        public void onPong(Buffer payload) {
            Log.i("WebSocketCall", "onPong:");
        }

        @Override
        public void onClose(int code, String reason) {
            call.onCompleted();
            owner.connection.webSocket = null;
        }
    }
