/*
 * Full-width popup that rises from the bottom with album, camera and cancel buttons. Album and
 * camera clicks go to the caller's listener, while cancel only dismisses the popup. A touch
 * listener on the content view dismisses the popup when a touch is released above the button
 * panel.
 */
package com.ixberia.browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixberia.browser.R;

/**
 * 从相册选择或者拍照
 */
public class PicSelectPopup extends PopupWindow{

	
	/**
	 * Package-visible so PopupTouchListener can look up the pop_layout panel inside it.
	 */
	View contentView;
	
	public  PicSelectPopup(Activity context,View.OnClickListener listener) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.pop_pic_select, null);
		
		Button btnAlbum = (Button)contentView.findViewById(R.id.btn_album);
		Button btnCamera = (Button)contentView.findViewById(R.id.btn_camera);
		Button btnCancel = (Button)contentView.findViewById(R.id.btn_cancel);
	
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		btnAlbum.setOnClickListener(listener);
		btnCamera.setOnClickListener(listener);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable, so the popup receives key and touch input while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// The translucent dark background covers the area above the panel, and taps released there
		// dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new PopupTouchListener(this));
	}
}
