/*
 * Handles websocket events on the main thread for ConnectionHelper. Text frames go to the
 * listener, and an empty value from onOpen reports the connection state. Completion and error both
 * clear the call and ask the helper to connect again.
 */
package com.prideren.service;

import com.zenvalix.utils.StringUtils;

import rx.Subscriber;

class ConnectSubscriber extends Subscriber<String> {
        private final ConnectionHelper connection;
        private final ConnectionHelper.ConnectionListener listener;

        ConnectSubscriber(ConnectionHelper connection,ConnectionHelper.ConnectionListener listener) {
            this.connection = connection;
            this.listener = listener;
        }
        @Override
        public void onCompleted(){
            // Clearing call before connect(listener) is required, because connect returns early
            // while call is non-null and no reconnect would start.
            if(connection.call != null){
                connection.call.cancel();
            }
            connection.call = null;
            connection.connect(listener);
            if(listener != null){
                listener.onStateChanged(connection.isConnected());
            }
        }

        @Override
        public void onStart(){
            super.onStart();
        }

        @Override
        public void onError(Throwable e){
            if(connection.call != null){
                connection.call.cancel();
            }
            connection.call = null;
            connection.connect(listener);

            if(listener != null){
                listener.onStateChanged(connection.isConnected());
            }
        }

        @Override
        public void onNext(String s){
            // onOpen passes null into onNext, and this branch handles empty values by reporting
            // the connection state instead of forwarding a message.
            if(StringUtils.isEmpty(s)){
                listener.onStateChanged(connection.isConnected());
            }else{
                if(listener != null){
                    listener.onMessage(s);
                }
            }

        }
    }
