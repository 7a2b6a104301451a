/*
 * Frame layout that keeps the context it was built with and offers getCurFragment for a current
 * fragment.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FragmentContaner extends FrameLayout {
	private Context context;

	public Fragment getCurFragment() {
		return curFragment;
	}

	private Fragment curFragment;

	public FragmentContaner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FragmentContaner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Full-size layout params held in a static field, so every instance shares the same object.
	 */
	private static FrameLayout.LayoutParams defaultParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
