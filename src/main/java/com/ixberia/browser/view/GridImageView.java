/*
 * Online image view for grid icons that builds its own display options without calling the base
 * initOptions. It shows the grid default icon while loading, for an empty URI and on failure. It
 * also sets exact scaling, memory and disk caching, EXIF orientation and RGB_565 bitmaps, and
 * stretches images to fill the view.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.OnlineImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GridImageView extends OnlineImageView {

	public GridImageView(Context context) {
		super(context);
	}
	
	public GridImageView(Context context,AttributeSet attr){
		super(context,attr);
	}

	public GridImageView(Context context,AttributeSet attr,int defStyle){
		super(context,attr,defStyle);
	}

	@Override
	protected void initOptions(){
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.mipmap.icon_grid_default);
		builder.showImageForEmptyUri(R.mipmap.icon_grid_default);
		builder.showImageOnFail(R.mipmap.icon_grid_default);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		
		options=builder.build();
		
		// Stretching to the view's bounds ignores the image's aspect ratio.
		setScaleType(ImageView.ScaleType.FIT_XY);
	}
}
