/*
 * Floating ad banner that builds one AdImageView per AdItem and closes on any ad click. showAds
 * adds the images and starts a one-second timer whose ticks post EVENT_FLOAT_AD_TICK to the
 * handler. close hides the view, removes the images, and stops and drops the timer, so a later
 * showAds creates a new one.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.AdItem;
import com.ixberia.browser.providers.AdLogStore;
import com.zenvalix.utils.ValueHolder;
import com.zenvalix.utils.task.TTimerTask;

import java.util.List;

public class FloatAdView extends AdViewFlipper implements View.OnClickListener,TTimerTask.ITimerListener {
	public interface OnFloatAdClickListener{
		public void onAdClick(AdItem item);
	}
	
	protected List<AdItem> ads;
	/**
	 * Reset to 0 by each showAds.
	 */
	protected int currentIndex = 0;
	
	private OnFloatAdClickListener clickListener;
	
	protected TTimerTask timer;
	
	protected long interval;
    protected long delay;
    
    protected ValueHolder<View> handler = new FloatAdHandler(this,this);
    
    protected Context hostContext;
	
	public FloatAdView(Context context) {
		super(context);
		
		this.hostContext = context;
		
		init();
	}
	
	/**
	 * Does nothing for a null or empty list. Only the first ad has an impression recorded here,
	 * and each image is tagged with its AdItem for onClick.
	 */
	public void showAds(List<AdItem> ads,long delay,long interval){
		if(ads == null || ads.isEmpty()){
			return;
		}
		
		this.ads = ads;
		this.delay = delay;
		this.interval = interval;
		
		// A zero or negative interval becomes 5.
		if(this.interval <= 0){
			this.interval = 5;
		}
		
		AdLogStore.getInstance().recordImpression(this.ads.get(0).getId());
		currentIndex = 0;
		
		for(int i=0;i<ads.size();i++){
			AdImageView imageView = new AdImageView(this.hostContext);
			AdItem item = ads.get(i);
			imageView.setUrl(item.getPhoto());
			imageView.loadImage();
			
			addView(imageView);
			
			imageView.setTag(item);
			imageView.setOnClickListener(this);
		}
		
		this.setVisibility(View.VISIBLE);
		if(this.timer == null){
			 timer = new TTimerTask(1000, this);
		}

	     timer.startTimer(true);
	}

	
	@Override
    public void onClick(View v) {
        // The tag holds the AdItem set in showAds. The listener gets that item, and the view
        // closes whether or not a listener is set.
        AdItem item = (AdItem)v.getTag();
        
        if(this.clickListener != null){
        	this.clickListener.onAdClick(item);
        }

        this.close();
    }
	
	
	

	@Override
	public void onTimerListen(TTimerTask task) {
		// Ticks from any timer other than the current one are ignored.
		if (task == this.timer ) {
			handler.sendEmptyMessage(EventCodes.EVENT_FLOAT_AD_TICK);
    	} 
	}
	
	 public void setOnFloatAdClickListener(OnFloatAdClickListener clickListener) {
        this.clickListener = clickListener;

    }
	 
	public FloatAdView(Context context,AttributeSet attrs){
		super(context,attrs);
		
		this.hostContext = context;
		
		init();
	}
	
	public void close(){
		this.setVisibility(View.GONE);
		this.removeAllViews();
        if(this.timer != null){
       	 this.timer.stopTimer();

        }

        // Cleared so the next showAds builds a fresh TTimerTask.
        this.timer = null;
	}
	
	private void init(){
	}
	
}
