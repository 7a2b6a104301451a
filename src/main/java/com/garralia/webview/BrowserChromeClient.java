/*
 * Turns a WebView's chrome callbacks into app UI. JavaScript alert, confirm and prompt calls
 * become AlertDialogs whose listeners complete the matching JsResult, and full-screen video is
 * shown in a WebVideo dialog fragment. File inputs open a three-item chooser dialog. Console
 * messages, load progress and page titles are forwarded to the ValueHolder. File selection spans
 * several calls: openChooser stores the page's callback in static fields, ChooserClickListener
 * starts an activity for result, and deliverResult later hands the chosen URIs to whichever
 * callback is set and clears both, so a new request before delivery replaces the pending one.
 */
package com.garralia.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainActivity;
import com.ixberia.browser.ui.fragment.dialog.WebVideo;
import com.zenvalix.utils.ValueHolder;

public class BrowserChromeClient extends WebChromeClient {

	/**
	 * Receives console text and message codes; it may be null, which onProgressChanged and
	 * onReceivedTitle check before sending.
	 */
	private ValueHolder<View> holder;
	Context context;
	/**
	 * Labels for the chooser dialog; ChooserClickListener switches on their index: 0 picks images,
	 * 1 takes a photo, 2 picks any file.
	 */
	public static final String[] CHOOSER_ITEMS = new String[] { "从相册中选择",
			"拍照", "其他文件" };

	/**
	 * Set together by openChooser and consumed once by deliverResult; the single-Uri callback is
	 * checked first.
	 */
	public static ValueCallback<Uri> fileCallback;
	public static ValueCallback<Uri[]> fileCallbacks;
	/**
	 * Name of the photo file under external storage that the camera writes to, set by
	 * ChooserClickListener before each capture.
	 */
	public static String cameraFileName = "";
	/**
	 * True while the chooser dialog is open; cleared when an item is picked and set back to true
	 * if that launch fails.
	 */
	public static boolean chooserActive = true;
	private WebView webView = null;
	/**
	 * The video dialog currently shown, kept so a second full-screen request can be refused and
	 * onHideCustomView can dismiss it.
	 */
	private WebVideo videoFragment = null;

	public BrowserChromeClient(ValueHolder<View> holder, Context context,
			WebView webView) {
		this.holder = holder;
		this.context = context;
		this.webView = webView;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return super.getDefaultVideoPoster();
	}

	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Formats the console entry as "message -- From line N of source" and posts it through the
		// holder.
		WebViewSettings.postMessageToHandler(
				holder,
				consoleMessage.message() + " -- From line "
						+ consoleMessage.lineNumber() + " of "
						+ consoleMessage.sourceId());
		// Returns the default result, so the message is not marked as consumed here.
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();

		// A failed dismissal is only printed, so hiding the custom view never throws to the
		// WebView.
		try {
			if (videoFragment != null)
				videoFragment.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message,
			final JsResult result) {
		// Both OK and a back-press cancel go to listeners holding result; returning true tells the
		// WebView the app completes the JsResult itself.
		new AlertDialog.Builder(context)
				.setTitle(R.string.notify)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsConfirmDismissClickListener(this, result))
				.setOnCancelListener(
						new JsDialogDismissCancelListener(this, result))
				.create().show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView webView, String url, String message,
			final JsResult result) {
		// OK, Cancel and a back-press cancel each get their own listener, so every way of closing
		// the dialog answers the page.
		new AlertDialog.Builder(context)
				.setTitle(R.string.notify)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsConfirmClickListener(this, result))
				.setNegativeButton(android.R.string.cancel,
						new JsCancelClickListener(this, result))
				.setOnCancelListener(
						new JsDialogCancelOnlyListener(this, result)).create()
				.show();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView webView, String url, String message,
			String defaultValue, final JsPromptResult result) {
		// The layout is inflated without a parent; the same view is passed to
		// JsPromptConfirmListener when OK is pressed.
		LayoutInflater inflater = LayoutInflater.from(context);
		View promptView = inflater.inflate(
				R.layout.dialog_javascript_prompt, null);
		((TextView) promptView
				.findViewById(R.id.JavaScriptPromptMessage))
				.setText(message);
		((EditText) promptView
				.findViewById(R.id.JavaScriptPromptInput))
				.setText(defaultValue);
		new AlertDialog.Builder(context)
				.setTitle(R.string.notify)

				.setView(promptView)

				.setPositiveButton(
						android.R.string.ok,
						new JsPromptConfirmListener(this, promptView, result))

				.setNegativeButton(android.R.string.cancel,
						new JsPromptCancelClickListener(this, result))
				.setOnCancelListener(
						new JsPromptCancelListener(this, result)).show();

		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		((CustomWebView) view).setProgress(newProgress);

		if (holder != null) {
			// Message 407 is sent on every progress change, not only at completion.
			holder.sendEmptyMessage(407);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		view.getOriginalUrl();
		super.onReceivedIcon(view, icon);

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		((CustomWebView) webView).setTitle(title);

		if (holder != null) {
			Message msg = new Message();
			// Message 408 is sent only after the title has been stored.
			msg.what = 408;
			holder.sendMessage(msg);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {

		// While a video dialog is showing, the new view and callback are ignored, so at most one
		// video dialog is open at a time.
		if (videoFragment != null && videoFragment.getDialog() != null
				&& videoFragment.getDialog().isShowing()) {
			// 弹出窗口只能是一个
		} else {
			videoFragment = null;
			videoFragment = WebVideo.create(
					webView, view, callback);
			// Depends on MainActivity.instance being set; the fragment is shown under the tag
			// "webvidio".
			videoFragment.show(MainActivity.instance
					.getSupportFragmentManager(), "webvidio");
		}

	}

	@Override
	public boolean onShowFileChooser(WebView view,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		// Passes only the array callback; returning true makes the WebView wait for deliverResult.
		openChooser(null, filePathCallback);
		return true;
	}

	@SuppressLint("NewApi")
	protected void openChooser(ValueCallback<Uri> uploadMsg,
			ValueCallback<Uri[]> uploadMsgs) {
		// Overwrites any pending callbacks, so only the latest request gets a result.
		BrowserChromeClient.fileCallbacks = uploadMsgs;
		BrowserChromeClient.fileCallback = uploadMsg;
		showChooserDialog();
	}

	/*
	 * 点击上传对话框
	 */
	private void showChooserDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				context);
		BrowserChromeClient.chooserActive = true;
		dialog.setTitle("选择图片 ");
		// Item 0 starts checked, and clicking any item fires ChooserClickListener at once, without
		// a confirm button.
		dialog.setSingleChoiceItems(CHOOSER_ITEMS, 0, new ChooserClickListener(
				this));
		dialog.setNegativeButton("取消", new DismissClickListener2(this));
		dialog.setOnCancelListener(new FileChooserCancelListener(this));
		// The dismiss listener is attached to the dialog returned by show(), after it is already
		// visible.
		dialog.show().setOnDismissListener(
				new FileChooserDismissListener(this));
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation,
			CustomViewCallback callback) {

		// Same single-dialog guard as the two-argument overload.
		if (videoFragment != null && videoFragment.getDialog() != null
				&& videoFragment.getDialog().isShowing()) {
			// 弹出窗口只能是一个
		} else {
			videoFragment = null;
			videoFragment = WebVideo.create(
					webView, view, callback);
			videoFragment.show(MainActivity.instance
					.getSupportFragmentManager(), "webvidio");
		}

	}

	/**
	 * With a single-Uri callback only uris[0] is delivered; a null or empty array throws and null
	 * is delivered instead. For uris {a, b} the single callback gets a, the array callback gets
	 * both.
	 */
	public static void deliverResult(Uri[] uris) {
		if (BrowserChromeClient.fileCallback != null) {
			try {
				BrowserChromeClient.fileCallback.onReceiveValue(uris[0]);
			} catch (Exception e) {
				BrowserChromeClient.fileCallback.onReceiveValue(null);
			}
		} else if (BrowserChromeClient.fileCallbacks != null) {
			try {
				BrowserChromeClient.fileCallbacks.onReceiveValue(uris);
			} catch (Exception e) {
				BrowserChromeClient.fileCallbacks.onReceiveValue(null);
			}
		}
		// Both are cleared, so each callback gets at most one value and a repeated call does
		// nothing.
		BrowserChromeClient.fileCallback = null;
		BrowserChromeClient.fileCallbacks = null;
	}
}
