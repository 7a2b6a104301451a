package com.zenvalix.utils.task;

import android.os.AsyncTask;

/**
 * AsyncTask base for small background jobs; subclasses override the steps they need.
 */
public class TTask extends AsyncTask<Object, Object, Object> {

    @Override
    protected Object doInBackground(Object... params) {
        // The base does no work, so a task run without an override finishes with a null result.
        return null;
    }

    /**
     * Runs the task on the shared thread pool, so a long task does not hold up the others that
     * AsyncTask would otherwise run one after another.
     */
    public void newExecute(Object... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
