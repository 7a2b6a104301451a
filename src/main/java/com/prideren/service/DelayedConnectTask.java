/*
 * Retries ConnectionHelper.connect after sleeping two seconds in the background. The connect runs
 * in onPostExecute with the helper and listener captured at construction.
 */
package com.prideren.service;

import com.zenvalix.utils.task.TTask;

class DelayedConnectTask extends TTask {
        @Override
        protected Object doInBackground(Object... params) {
            try {
                // An interrupted sleep is only logged, so the retry then runs sooner than two
                // seconds.
                Thread.sleep(2000);
            }catch (Exception e){
                e.printStackTrace();
            }
            return super.doInBackground(params);
        }
        private final ConnectionHelper connection;
        private final ConnectionHelper.ConnectionListener listener;
        DelayedConnectTask(ConnectionHelper connection,ConnectionHelper.ConnectionListener listener) {
            this.connection = connection;
            this.listener = listener;
        }
        @Override
        protected  void onPostExecute(Object o){
            super.onPostExecute(o);
            connection.connect(listener);
        }
    }
