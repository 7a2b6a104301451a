/*
 * Callback for a bookmark picture upload. A successful response is parsed for the stored image
 * path, which is kept on the presenter as picPath. That path becomes the logo of a new AppInfo
 * built from the captured title, url, type and position. The item is then posted on the event bus:
 * alone as a new home item when addToHome is set, or otherwise paired with the domain of the
 * bookmark being edited. A network error, a non-success status or a parse error all show the same
 * error toast.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.R;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class UploadCallback implements Callback {

    final AddBookmarkPresenter presenter;
    final String title;
    final String url;
    final int type;
    final int position;
    final boolean addToHome;

    UploadCallback(AddBookmarkPresenter presenter, String title, String url, int type, int position, boolean addToHome) {
        this.presenter = presenter;
        this.title = title;
        this.url = url;
        this.type = type;
        this.position = position;
        this.addToHome = addToHome;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ToastHelper.getInstance().show(R.string.error_code_407);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response != null && response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                JSONObject image = (JSONObject) ResponseParser.parseCheckedData(responseBody.string());
                presenter.picPath = image.optString("path");
                ILog.i("AddBookMarkActivity uploadPic logoUrl is " + presenter.picPath);
                AppInfo appInfo = new AppInfo();
                appInfo.setName(title);
                appInfo.setLogo(presenter.picPath);
                appInfo.setDomain(url);
                appInfo.setIsPc(type);
                // type is stored as isPc and position as isH.
                appInfo.setIsH(position);
                if (addToHome) {
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_38, appInfo.toJson().toString()));
                } else {
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_39, new String[]{presenter.editingMark.getDomain(), appInfo.toJson().toString()}));
                }
                // Returning here skips the error toast that every other path through this method
                // reaches.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.getInstance().show(R.string.error_code_407);
    }
}
