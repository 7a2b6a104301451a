/*
 * View flipper that switches its children using the left-in and left-out animations loaded at
 * construction. It catches and ignores any exception thrown while attaching to or detaching from a
 * window.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.ixberia.browser.R;

public class AdViewFlipper extends ViewFlipper {
	
	protected Animation inAnimation;
	protected Animation outAnimation;
	
	/**
	 * Kept for initAnimations, which each constructor calls right after storing it.
	 */
	private Context context;
	
	public AdViewFlipper(Context context){
		super(context);
		
		this.context = context;
		initAnimations();
	}

	/**
	 * The loaded animations are kept in fields so subclasses can reach them, and they are also
	 * installed as the flipper's in and out animations.
	 */
	private void initAnimations() {
		
		inAnimation=AnimationUtils.loadAnimation(context, R.anim.left_in);
		outAnimation=AnimationUtils.loadAnimation(context, R.anim.left_out);
		
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}
	
	@Override
    protected void onAttachedToWindow() {
        // Any exception from the base attach is caught and ignored, so attaching this view never
        // throws.
        try {
            super.onAttachedToWindow();
        } catch (Exception e) {
        } 
    }
 
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
        } 
    }
	
	public AdViewFlipper(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		
		initAnimations();
	}
}
