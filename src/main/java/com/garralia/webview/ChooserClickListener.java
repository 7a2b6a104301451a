/*
 * Handles a pick in the file chooser dialog by launching an activity for result: a content picker
 * for images (item 0) or any openable file (item 2), or the camera (item 1), which writes to a new
 * file in external storage. chooserActive is cleared before launching and set back to true if the
 * launch throws, and the dialog is dismissed after every click.
 */
package com.garralia.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixberia.browser.core.EventCodes;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.KeyboardUtils;

import java.io.File;

class ChooserClickListener implements DialogInterface.OnClickListener {
	final BrowserChromeClient owner;

	ChooserClickListener(BrowserChromeClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared before launching so the chooser is marked as handled even while the picker
		// activity runs.
		BrowserChromeClient.chooserActive = false;
		switch (which) {
		case 0: // 从相册中选择
		case 2:
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Items 0 and 2 share the same intent and differ only in the MIME filter.
				if (which == 0) {
					intent.setType("image/*");
				} else {
					intent.setType("*/*");
				}
				/*
				 * 更新web图片附件
				 */
				((Activity) owner.context).startActivityForResult(
						Intent.createChooser(intent, "选择文件"),
						EventCodes.EVENT_19);
			} catch (Exception e) {
				// A failed launch, including a context that is not an Activity, shows a toast and
				// reopens the chooser state.
				ToastHelper.getInstance().show("异常");
				BrowserChromeClient.chooserActive = true;
			}
			break;
		case 1:
			try {
				// The name is the current time in milliseconds followed by _tmp.jpg.
				BrowserChromeClient.cameraFileName = System.currentTimeMillis()
						+ "_tmp.jpg";
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = KeyboardUtils.getUriForFile(owner.context, new File(
						Environment.getExternalStorageDirectory(),
						BrowserChromeClient.cameraFileName));
				// EXTRA_OUTPUT makes the camera write the full image to this URI instead of
				// returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				((Activity) owner.context).startActivityForResult(intent,
						EventCodes.EVENT_20);
			} catch (Exception e) {
				ToastHelper.getInstance().show("异常");
				BrowserChromeClient.chooserActive = true;
			}
			break;
		}
		// Runs after every branch, and also for an index outside 0 to 2.
		dialog.dismiss();
	}
}
