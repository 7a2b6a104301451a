/*
 * Background task that shows the video's lock icon while it runs and then hides it. onPreExecute
 * makes the icon visible, doInBackground sleeps five seconds before delegating to the base task,
 * and onPostExecute hides the icon unless the task was cancelled.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.view.View;

import com.zenvalix.utils.task.TTask;

class VideoLoadingTask extends TTask{
    final WebVideo video;
    VideoLoadingTask(WebVideo video){
        super();
        this.video=video;
    }

    @Override
    protected Object doInBackground(Object[] file) {
        try{
            Thread.sleep(5000);
        }
        catch(Exception ex){

        }

        return super.doInBackground(file);
    }

    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        if (isCancelled())
            return;

        video.lockIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
       super.onPreExecute();
       video.lockIcon.setVisibility(View.VISIBLE);
    }

}
