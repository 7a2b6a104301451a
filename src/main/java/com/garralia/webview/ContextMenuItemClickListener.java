/*
 * Handles clicks on web context-menu items by ID. It reads the target URL from the EXTRA_ID_URL
 * extra of the item's Intent, then either acts directly (load, copy, queue a download) or posts an
 * EventBus message (share, EVENT_32, QR result). The click is always reported as consumed.
 */
package com.garralia.webview;

import android.content.Intent;
import android.view.MenuItem;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.ui.DownloadPath;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.FileNameUtils;
import com.zenvalix.utils.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

class ContextMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final EotuWebView webView;

    ContextMenuItemClickListener(EotuWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = item.getIntent();
        String url = intent.getStringExtra("EXTRA_ID_URL");
        // Unknown IDs do nothing but still return true.
        switch (item.getItemId()) {
            case 4100:
                webView.getWebView().loadUrl(url);
                break;
            case 4101:
                KeyboardUtils.copyText(url);
                ToastHelper.getInstance().show(TApplication.getAppString(R.string.copy_success));
                break;
            // Queues the file directly, named from the URL, with its status already set to
            // running, then starts DownloadServer.
            case 4102:
                String fileName = FileNameUtils.getFileName(url);
                DownloadRecord record = new DownloadRecord();
                record.setUrl(url);
                record.setFileName(fileName);
                record.setFilePath(DownloadPath.getDownloadPath());
                record.setStatus(DownloadRecord.STATUS_RUNNING);
                EotuProviderWrapper.getInstance().insertDownload(record);
                DownloadServer.start(TApplication.getInstance());
                ToastHelper.getInstance().show(R.string.tip_web_download);
                break;
            case 4103:
                // The share payload order is app name, the page's loaded URL, the menu target URL,
                // then the fixed tag "web".
                String title = TApplication.getAppString(com.ixberia.browser.R.string.app_name);
                String sourceUrl = webView.getWebView().getLoadedUrl();
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_54, new String[]{title, sourceUrl, url, "web"}));
                break;
            case 4115:
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_32, url));
                break;
            // 4104 uses its own extra, EXTRA_ID_RESULT, which QrCodeResultCallback sets; the URL
            // is not used.
            case 4104:
                String result = intent.getStringExtra("EXTRA_ID_RESULT");
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_46, result));
                break;
        }
        return true;
    }
}
