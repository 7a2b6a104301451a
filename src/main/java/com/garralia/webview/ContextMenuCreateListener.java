/*
 * Builds the long-press context menu for an EotuWebView. It hit-tests the pressed WebView, puts
 * one target URL into an Intent, and adds items with IDs 4100 (open), 4101 (copy), 4102 (save
 * picture), 4103 (share) and 4115 (dial). The shared menuItemClickListener matches those IDs and
 * reads the URL back from the Intent. All items added in one call share the same Intent object.
 */
package com.garralia.webview;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import com.ixberia.browser.R;
import com.zenvalix.utils.StringUtils;

class ContextMenuCreateListener implements View.OnCreateContextMenuListener {
    /**
     * Owning view; it supplies the context for labels, the loaded-URL fallback and the click
     * listener.
     */
    final EotuWebView webView;

    ContextMenuCreateListener(EotuWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Any exception thrown while the menu is built is caught below, and the items already
        // added stay in the menu.
        try {
            WebView web = (WebView) v;
            HitTestResult result = web.getHitTestResult();
            // With no hit-test result, it falls back to a plain long click and adds no items.
            if (result == null) {
                v.performLongClick();
                return;
            }
            int type = result.getType();
            Intent intent = new Intent();
            // The hit element's extra is carried when present. For a null or empty extra, the
            // page's loaded URL is used instead, so pressing plain text sends the current page
            // address.
            if (StringUtils.isEmpty(result.getExtra())) {
                intent.putExtra("EXTRA_ID_URL", webView.getWebView().getLoadedUrl());
            } else {
                intent.putExtra("EXTRA_ID_URL", result.getExtra());
            }
            switch (type) {
                // Links get open, share and copy-link; here 4101 copies the link URL.
                case HitTestResult.SRC_ANCHOR_TYPE:
                case HitTestResult.ANCHOR_TYPE:
                    menu.add(0, 4100, 0, webView.getContext().getResources().getString(R.string.label_open_btn))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    menu.add(0, 4103, 0, webView.getContext().getResources().getString(R.string.menu_share))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    menu.add(0, 4101, 0, webView.getContext().getResources().getString(R.string.label_copy_link))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    break;
                // Images reuse 4100 and 4103 and add 4102 for saving. The same menu and Intent are
                // then passed to handleContextMenuIntent.
                case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                case HitTestResult.IMAGE_ANCHOR_TYPE:
                case HitTestResult.IMAGE_TYPE:
                    menu.add(0, 4100, 0, webView.getContext().getResources().getString(R.string.label_open_btn))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    menu.add(0, 4103, 0, webView.getContext().getResources().getString(R.string.menu_share))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    menu.add(0, 4102, 0, webView.getContext().getResources().getString(R.string.label_save_picture))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    webView.handleContextMenuIntent(menu, intent);
                    break;
                // Phone hits reuse ID 4101 under a copy-text label, so copying puts the number
                // itself on the clipboard; 4115 posts it as EVENT_32.
                case HitTestResult.PHONE_TYPE:
                    menu.add(0, 4101, 0, webView.getContext().getResources().getString(R.string.label_copy_text))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    menu.add(0, 4115, 0, webView.getContext().getResources().getString(R.string.title_dial))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    break;
                case HitTestResult.EMAIL_TYPE:
                    menu.add(0, 4101, 0, webView.getContext().getResources().getString(R.string.label_copy_text))
                            .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
                    break;
                // Edit fields and geo hits add no items; the inner WebView only takes focus. Any
                // other hit type leaves the menu untouched.
                case HitTestResult.EDIT_TEXT_TYPE:
                case HitTestResult.GEO_TYPE:
                    webView.webView.requestFocus();
                    break;
            }
        } catch (Exception ex) {

        }
    }
}
