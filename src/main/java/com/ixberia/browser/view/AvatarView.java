package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.OnlineImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Online image view for avatars that shows the default avatar icon while loading and on failure.
 */
public class AvatarView extends OnlineImageView{
	public AvatarView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	@Override
	protected void initOptions(){
		super.initOptions();

		// Replaces the options set by the parent with a fresh builder, so only these settings
		// apply.
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		
		builder.a((Drawable) null);

		builder.a(R.mipmap.icon_avatar_default);
		builder.b(R.mipmap.icon_avatar_default);

		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.a(true);
		builder.b(true);
		builder.c(true);
		// RGB_565 uses two bytes per pixel instead of four, halving bitmap memory.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		
		options=builder.build();
	}

	public AvatarView(Context context,AttributeSet attr,int defStyle){
		super(context,attr,defStyle);
	}
}
