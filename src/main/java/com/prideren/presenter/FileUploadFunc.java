/*
 * Uploads an avatar file with a synchronous call through the shared HTTP client, meant to run on a
 * background scheduler. Any exception is printed and turned into a null response, so the next step
 * must handle null as well as failed responses.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import java.io.File;

import okhttp3.Response;
import rx.functions.Func1;

class FileUploadFunc implements Func1<File, Response> {

    final PhotoPresenter presenter;

    FileUploadFunc(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Response call(File file) {
        Response response = null;
        try {
            response = HttpClient.execute(ApiRequests.buildAvatarUploadRequest(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
