/*
 * Online image view for avatars that replaces the base display options with its own. It shows no
 * placeholder while loading and the default avatar for an empty URI or a failed load. It also sets
 * exact scaling, memory and disk caching, EXIF orientation and RGB_565 bitmaps.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.OnlineImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AvatarView extends OnlineImageView{
	public AvatarView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	@Override
	protected void initOptions(){
		super.initOptions();

		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		
		// A null drawable leaves the view without a loading placeholder.
		builder.showImageOnLoading((Drawable) null);

		builder.showImageForEmptyUri(R.mipmap.icon_avatar_default);
		builder.showImageOnFail(R.mipmap.icon_avatar_default);

		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// RGB_565 uses two bytes per pixel and has no alpha.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		
		options=builder.build();
	}

	public AvatarView(Context context,AttributeSet attr,int defStyle){
		super(context,attr,defStyle);
	}
}
