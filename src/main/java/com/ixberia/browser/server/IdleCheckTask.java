/*
 * After each one-second sleep, asks the DownloadServer to sync its download table and counts
 * consecutive checks with no queued download task. When that count reaches a multiple of 60, the
 * loop ends and the completion callback stops the server.
 */
package com.ixberia.browser.server;

import app.download.DownloadTaskManager;

import com.zenvalix.utils.task.TTask;

class IdleCheckTask extends TTask {
    final DownloadServer server;

    IdleCheckTask(DownloadServer downloadServer) {
        this.server = downloadServer;
    }

    @Override
    protected Object doInBackground(Object[] mixed) {
        // polls every second and finishes once no download task has been queued for about a minute
        int count = 1;
        do {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            server.syncDownloadTable();
            if (DownloadTaskManager.getInstance().getTasks().isEmpty()) {
                count++;
            } else {
                // Any queued task resets the count, so the idle checks must be consecutive. Count
                // starts at 1, so 59 empty checks in a row bring it to 60 and end the loop.
                count = 1;
            }
        } while (count % 60 != 0);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs only after doInBackground returns, so the server stops only once the idle period
        // has passed.
        this.server.stopSelf();
    }

    @Override
    protected void onProgressUpdate(Object[] mixedProgress) {
        super.onProgressUpdate(mixedProgress);
    }

}
