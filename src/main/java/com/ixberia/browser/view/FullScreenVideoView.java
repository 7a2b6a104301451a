/*
 * Video view that fills whatever space its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView{

	public FullScreenVideoView(Context context) {
		super(context);
	}
	
	public FullScreenVideoView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	public FullScreenVideoView(Context context,AttributeSet attr,int defStyle){
		super(context,attr,defStyle);
	}
	
	 @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // getDefaultSize with a zero minimum returns the spec's size for AT_MOST and EXACTLY, and
        // 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);  
        int height = getDefaultSize(0, heightMeasureSpec);  
        setMeasuredDimension(width, height);  
    } 
}
