/*
 * Receives each timer tick and moves it onto the owning activity's UI thread by posting a
 * TimerUiRunnable built around this listener.
 */
package com.prideren.Activites;

import com.zenvalix.utils.task.TTimerTask;

class UiTimerListener implements TTimerTask.ITimerListener {
	
	final long startTime;
	final RegisterResultCallback owner;
	
	UiTimerListener(RegisterResultCallback owner,long startTime){
		this.owner = owner;
		this.startTime = startTime;
	}
	
	@Override
	public void onTimerListen(TTimerTask task) {
		owner.activity.runOnUiThread(new TimerUiRunnable(this));
	}

}
