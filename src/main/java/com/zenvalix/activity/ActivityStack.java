/*
 * Lazily created singleton over a static stack of activities that the activity base classes push
 * on create and remove on destroy, answering the count and whether an exact class is present.
 */
package com.zenvalix.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance;
	private static Stack<Activity> activities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public int getSize() {
		return activities == null ? 0 : activities.size();
	}

	public void remove(Activity act) {
		if (act != null) {
			activities.remove(act);
		}
	}

	public void push(Activity act) {
		activities.add(act);
	}

	public boolean hasActivity(Class<?> clz) {
		for (Activity activity : activities) {
			// Exact runtime class only; an instance of a subclass of clz does not match.
			if (activity.getClass().equals(clz)) {
				return true;
			}
		}
		return false;
	}
}
