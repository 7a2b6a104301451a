/*
 * Application subclass that stores itself in a static field during onCreate, so static helpers
 * such as getAppString can reach resources, and then initializes the context and preference
 * managers with itself. getCurrentProcessName finds this process's name by matching its pid
 * against the running app processes. The network callbacks and releaseResources are empty hooks
 * for subclasses to fill.
 */
package com.zenvalix;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.zenvalix.utils.storage.ContextManager;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.zenvalix.utils.network.NetChangeObserver;
import com.zenvalix.utils.network.TNetWorkUtil;

import java.util.List;

public class TApplication extends Application implements
		NetChangeObserver {
	protected static TApplication instance;

	public static String getAppString(int id) {
		// Uses the static instance, so calling this before onCreate has set it fails on a null
		// reference.
		return getInstance().getString(id);
	}

	public static TApplication getInstance() {
		return instance;
	}

	/**
	 * 检查当前进程名字
	 */
	public String getCurrentProcessName() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		// getRunningAppProcesses may give null; null is then returned instead of iterating.
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
			if (proInfo.pid == android.os.Process.myPid()) {
				return proInfo.processName;
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the manager init calls, so code run from those calls can already use
		// getInstance.
		instance = this;
		ContextManager.getInstance().init(this);
		PreferenceManager.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		// Subclass cleanup runs before the framework's own onTerminate.
		releaseResources();
		super.onTerminate();
	}

	protected void releaseResources() {
	}

	@Override
	public void onDisconnect() {

	}

	@Override
	public void onConnect(TNetWorkUtil.netType netType) {

	}
}
