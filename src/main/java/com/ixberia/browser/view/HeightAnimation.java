package com.ixberia.browser.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class HeightAnimation extends Animation {

	private View targetView = null;
	private RelativeLayout.LayoutParams layoutParams = null;

	private int targetHeight = 0;
	private boolean animating = false;

	public static int DURATION = 280;

	public HeightAnimation() {

	}
	
	public void setTargetView(View view) {
		this.targetView = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		if (interpolatedTime < 1f) {
			animating = true;
			// Each frame moves the height by the current fraction of what is left: from 100 toward
			// 200 at time 0.5 it adds 50, giving 150.
			final int targetDiffHeight = targetHeight - layoutParams.height;
			if (targetDiffHeight > 0) {
				layoutParams.height += (int) (targetDiffHeight * interpolatedTime);
			} else {
				layoutParams.height -= (int) ((layoutParams.height - targetHeight)
						* interpolatedTime);
			}
			targetView.requestLayout();
		} else {
			// The last frame sets the target exactly, so integer truncation in earlier steps
			// leaves no gap.
			layoutParams.height = targetHeight;
			targetView.requestLayout();
			animating = false;
		}
	}

	public void start(View view, int targetHeight) {
		this.targetHeight = targetHeight;
		setTargetView(view);
		setDuration(DURATION);
		// The cast requires the view's parent to be a RelativeLayout; otherwise it throws
		// ClassCastException.
		layoutParams = (RelativeLayout.LayoutParams) targetView
				.getLayoutParams();
		targetView.requestLayout();
		targetView.setVisibility(View.VISIBLE);
		animating = false;
	}

	public boolean isAnimating() {
		return animating;
	}
}
