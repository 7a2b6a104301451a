/*
 * Records the outcome of the queued bookmark upload started by BookmarkSync.uploadBookmarks. The
 * uploaded flag becomes true only for a successful HTTP response and false on a transport failure,
 * an unsuccessful status or an exception. A non-null response is closed in every case.
 */
package com.ixberia.browser.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 书签同步请求上传回调接口
 */
final class BookmarkUploadCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        BookmarkSync.setBookmarkUploaded(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response == null || !response.isSuccessful()) {
                BookmarkSync.setBookmarkUploaded(false);
            } else {
                BookmarkSync.setBookmarkUploaded(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BookmarkSync.setBookmarkUploaded(false);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
