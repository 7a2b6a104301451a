/*
 * Adds the app's identity query parameters to OkHttp requests bound for its own server, forwards
 * each request down the chain and logs the exchange. A logged-in user's requests get uid, token
 * and imei, and a logged-out user's get only imei. A 401 reply posts an UNAUTHORIZED event on the
 * default EventBus, so subscribers elsewhere can react to a lost session. Any other failing status
 * is only logged. The response is returned unchanged in every case.
 */
package com.ixberia.browser;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.log.Logger;
import app.user.AccountManager;

import org.greenrobot.eventbus.EventBus;

public class RequestInterceptor implements Interceptor {

    private final String tag = RequestInterceptor.class.getSimpleName();
    private final boolean enabled  = true;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // The builder starts from the full original URL, so its path and existing query survive
        // and the parameters below are appended to them.
        HttpUrl.Builder ap = request.url().newBuilder();
        ap.scheme(request.url().scheme());
        ap.host(request.url().host());

        // Every request to the app's own server carries the device id, plus the session when
        // logged in; other sites and the cell look-up (ApiRequests.buildCellLocationRequest) get none.
        String target = request.url().toString();
        if (!target.startsWith(HttpUrl.parse(AppConfig.getBaseUrl()).toString()) || target.startsWith(ApiRequests.getCellLocationUrl())) {
            // nothing added
        } else if(AccountManager.getInstance().isLoggedIn()) {
            // The numeric uid is turned into a string by concatenation. addQueryParameter appends
            // rather than replaces, so a URL that already carries uid would end up with two.
            ap.addQueryParameter("uid", AccountManager.getInstance().getUid() + "");
            ap.addQueryParameter("token", AccountManager.getInstance().getToken());
            ap.addQueryParameter("imei", ApiRequests.getImei());
        } else {
            ap.addQueryParameter("imei", ApiRequests.getImei());
        }

        Request.Builder updatedReq = request.newBuilder();
        // Method and body are copied over so a POST keeps its payload; only the URL changes.
        updatedReq.method(request.method(), request.body());
        updatedReq.url(ap.build());

        Request newRequest = updatedReq.build();
        Response response = chain.proceed(newRequest);

        // Only non-2xx replies reach this block, and only a 401 raises the event; a 500, for
        // example, is logged and nothing else.
        if(response!=null&& !response.isSuccessful()) {
            if(response.code()==401) {
                EventBus.getDefault().post(new EventMessage(EventCodes.UNAUTHORIZED));
            }

            int code = 201;
            if (response != null) {
                code = response.code();
            }

            Logger.log(tag, "responseCode=====>"+code+":"+ AppConfig.getErrorMessage(code));
        }

        String url  = newRequest.url().toString();
        String method = newRequest.method();
        RequestBody body = newRequest.body();
        // The session token is masked before the url is logged
        Logger.log(tag, "requestUrl=====>" + url.replaceAll("([?&]token=)[^&]*", "$1***"));
        Logger.log(tag, "requestMethod=====>"+method);
        // This logs the RequestBody object itself, not the bytes it would send.
        Logger.log(tag, "requestBody=====>" + body);

        // The reply goes back to the caller even when it failed, so callers must check the status
        // themselves.
        return response;
    }

}
