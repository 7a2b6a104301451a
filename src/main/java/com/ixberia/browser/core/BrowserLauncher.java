package com.ixberia.browser.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixberia.browser.model.ConfigBase;

/**
 * Shares a page or site (a ConfigBase from BrowserUtils.buildSiteInfo: its title and, as the
 * description, its address) with another app through the system share sheet.
 */
public class BrowserLauncher {

    /**
     * @param chooser  true to let the user pick the app every time
     * @param platform package of the app to share to, or null for any
     * @param view     the page being shared, if it is on screen
     */
    public static void launch(Activity activity, boolean chooser, String platform, View view, ConfigBase item) {
        // Without an activity to start from or an item to share, nothing is sent.
        if (activity == null || item == null) {
            return;
        }
        String text = item.getTitle();
        // The description is added only when it says something new: an empty one, or one equal to
        // the title, is left out. Title "News" and description "a.b" give "News\na.b".
        if (!TextUtils.isEmpty(item.getDescription()) && !item.getDescription().equals(text)) {
            text = TextUtils.isEmpty(text) ? item.getDescription() : text + "\n" + item.getDescription();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(platform)) {
            intent.setPackage(platform);
        }
        // Fails when no app takes plain text or the platform package is not installed; the share
        // is then dropped.
        try {
            activity.startActivity(chooser ? Intent.createChooser(intent, item.getTitle()) : intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void share(Activity activity, boolean chooser, String platform, View webView, ConfigBase item) {
        launch(activity, chooser, platform, webView, item);
    }
}
