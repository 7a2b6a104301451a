/*
 * Lets page JavaScript open the system file chooser for images. The requested type is kept in
 * static mType for later reads.
 */
package com.garralia.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.garralia.webview.EotuWebView;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.libcore.view.ToastHelper;

public class VersionScript extends ScriptInterface {

    /**
     * Static, so every instance shares one value and each inputfile call overwrites it.
     */
    public static String mType = "";


    public VersionScript(EotuWebView webview) {
        super(webview);
    }

    @JavascriptInterface
    public void inputfile(String type) {

        try {

            mType = type;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ((Activity) mWebView.getContext()).startActivityForResult(Intent.createChooser(intent, "选择文件"),
                    EventCodes.REQUEST_CHOOSE_FILE);

        } catch (Exception e) {

            // A context that is not an Activity fails the cast and ends here.
            ToastHelper.getInstance().show("异常");

        }

    }

}
