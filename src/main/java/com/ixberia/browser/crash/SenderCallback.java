/*
 * OkHttp callback that holds an HttpReportSender. Both handlers have empty bodies, so neither a
 * failure nor a response leads to any action.
 */
package com.ixberia.browser.crash;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SenderCallback implements Callback {
    final HttpReportSender sender;

    SenderCallback(HttpReportSender sender) {
        this.sender = sender;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {

    }
}
