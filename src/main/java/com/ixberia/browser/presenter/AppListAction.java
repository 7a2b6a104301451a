/*
 * Takes the fetched home app array, turns each JSON entry into an AppInfo, and replaces the
 * presenter's saved items with the result. An entry whose name equals the app's own nickname
 * string and that has a non-empty logo also sets the About logo. After saving, it posts
 * APP_LIST_UPDATED_EVENT on the default EventBus and stores the refresh time and enable settings
 * in HomeConfig. The finally block clears the presenter's loading and refreshing flags whatever
 * happens.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.ui.About;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

class AppListAction implements Action1<JSONArray> {
    final HomePresenter presenter;

    AppListAction(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(JSONArray array) {
        try {
            // A null or empty array goes through the catch, so only the finally block runs and the
            // refresh time and saved items stay as they were.
            if (array == null) {
                throw new Exception();
            }
            if (array.length() == 0) {
                throw new Exception();
            }
            HomeConfig.setHomeRefreshTime(System.currentTimeMillis());
            int len = array.length();
            List<AppInfo> apps = new ArrayList<>();
            // The clone serves only as a list to fill; it is cleared below before the new apps are
            // added, so none of its old entries survive.
            ArrayList<AppInfo> history = (ArrayList<AppInfo>) presenter.getItems().clone();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                AppInfo info = new AppInfo();
                info.fromJson(jsonObject);
                apps.add(info);
                if (info.getName().equals(presenter.activity.getResources().getString(R.string.app_nickname))
                        && !StringUtils.isEmpty(info.getLogo())) {
                    About.setAppLogo(info.getLogo());
                }
            }

            history.clear();
            if (apps.size() > 0) {
                history.addAll(apps);
                presenter.saveItems(history, false);
                EventBus.getDefault().post(new EventMessage(EventCodes.APP_LIST_UPDATED_EVENT));
            }
            // Reached only when every entry parsed: home is marked disabled and the current
            // version code is stored as a string.
            HomeConfig.setHomeEnabled(false);
            HomeConfig.setHomeEnableVersion("" + EotuApplication.getInstance().getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            presenter.setLoading(false);
            presenter.refreshing = false;
        }
    }
}
