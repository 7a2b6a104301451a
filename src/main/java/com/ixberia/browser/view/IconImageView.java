package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.filexplorer.core.FileIconResolver;
import com.ixberia.libcore.view.OnlineImageView;

public class IconImageView extends OnlineImageView {

	public IconImageView(Context context) {
		super(context);
	}

	public IconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();

		// FIT_XY stretches both photos and type icons to the view bounds, ignoring aspect ratio.
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void loadImage() {
		// Only pictures are loaded as images; other files show their type icon
		FileCategoryHelper.FileCategoryType type = FileCategoryHelper.getCategory(getUrl());
		if (type == FileCategoryHelper.FileCategoryType.Picture) {
			super.loadImage();
		} else {
			setImageResource(FileIconResolver.getIconResource(getUrl()));
		}
	}

	@Override
	public void setUrl(String url) {
		super.setUrl(url);
	}

}
