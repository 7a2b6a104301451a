/*
 * Backs the screen for adding home items. loadItems reads the saved home items from HomeConfig
 * into a history list, fetches the recommended app list for the current language on an IO thread,
 * and hands the result to the view on the main thread. Apps already in history are marked selected
 * and kept after the unselected ones. search filters that cached list, and addHistoryItem
 * publishes a chosen app over EventBus and moves it among the selected ones. All Rx work is
 * tracked in one lazily made CompositeSubscription that unsubscribe cancels.
 */
package com.ixberia.browser.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.AppWrapper;
import com.ixberia.browser.view.HomeItemView;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddHomeItemPresenter extends BasePresenter {
    private Context context;
    private HomeItemView view;
    private CompositeSubscription subscriptions;
    /**
     * Saved home items, created on first access through getHistoryItems; isInHistory tests
     * membership against this list.
     */
    private ArrayList<AppInfo> historyItems;

    /**
     * The last list delivered by loadItems, possibly null; search and addHistoryItem work on it.
     */
    private List<AppWrapper> items;

    public AddHomeItemPresenter(Context context, HomeItemView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Rebuilds history from HomeConfig's JSON array text. A parse error stops the loop but keeps
     * the items read before it.
     */
    private void loadHistoryItems() {
        getHistoryItems().clear();
        try {
            JSONArray json = new JSONArray(HomeConfig.getHomeItems());
            ILog.i("AddHomeItemPresenter getHistoryItems jsonArray = " + json.length());
            for (int i = 0; i < json.length(); ++i) {
                JSONObject obj = json.getJSONObject(i);
                AppInfo item = new AppInfo();
                item.fromJson(obj);
                getHistoryItems().add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters on an IO thread and shows the result on the main thread. A blank or whitespace-only
     * query returns the full cached list; otherwise the matches are items whose name or domain
     * contains the query, compared case-sensitively. With no cached items, or on an exception, the
     * view gets null.
     */
    public void search(final String s) {
        addSubscription(Observables.justImmediate(s).subscribeOn(Schedulers.io()).map(new Func1<String, List<AppWrapper>>() {
            @Override
            public List<AppWrapper> call(String name) {
                try {
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                        return items;
                    } else if (items != null && items.size() > 0) {
                        List<AppWrapper> filters = new ArrayList<>();
                        for (AppWrapper item : items) {
                            if (item != null && item.app != null &&
                                    (item.app.getName().contains(name) || item.app.getDomain().contains(name))) {
                                filters.add(item);
                            }
                        }
                        return filters;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AppWrapper>>() {
            @Override
            public void call(List<AppWrapper> list) {
                if (view != null) {
                    view.showItems(list);
                }
            }
        }));
    }

    public ArrayList<AppInfo> getHistoryItems() {
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        return historyItems;
    }

    /**
     * Shows a loading dialog that only the main-thread handler dismisses. The background step
     * catches its own exceptions and returns null, so that handler also runs on failure and the
     * view gets null.
     */
    public void loadItems() {
        DialogManager.getInstance().show(context, "", context.getResources().getString(R.string.tip_loading));
        addSubscription(Observables.justImmediate(true).subscribeOn(Schedulers.io()).map(new Func1<Boolean, List<AppWrapper>>() {
            @Override
            public List<AppWrapper> call(Boolean aBoolean) {
                // 读取历史
                loadHistoryItems();
                // 读取全部
                try {
                    // The language comes from the saved "lang" preference, defaulting to the
                    // device's current language.
                    Response response = HttpClient.execute(
                            ApiRequests.buildRecommendAppRequest(PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage()))
                    );
                    if (response != null && response.isSuccessful()) {
                        // History must be loaded before this parse, because parseHomeItems checks
                        // each app against it.
                        return parseHomeItems(response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AppWrapper>>() {
            @Override
            public void call(List<AppWrapper> list) {
                // Cached for search and addHistoryItem even when null.
                items = list;
                if (view != null) {
                    view.showItems(list);
                }
                DialogManager.getInstance().dismiss(context);
            }
        }));
    }

    /**
     * 解析服务端返回的数据
     *
     * @param json 服务端返回的数据
     * @return 解析后的数据
     */
    private List<AppWrapper> parseHomeItems(String json) {
        // Reads the top-level "data" array without any status check; a missing or empty array
        // gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject root = ResponseParser.parseJson(json);
        if (root != null) {
            JSONArray array = root.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<AppWrapper> items = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i) {
                    AppInfo app = new AppInfo();
                    app.fromJson(array.optJSONObject(i));
                    AppWrapper wrapper = new AppWrapper();
                    wrapper.app = app;
                    // Selected apps are appended in server order, while the others go to the front
                    // and so come out reversed. For example, server order A, B, C with B in
                    // history ends as C, A, B.
                    if (isInHistory(app)) {
                        wrapper.selected = true;
                        items.add(wrapper);
                    } else {
                        wrapper.selected = false;
                        items.add(0, wrapper);
                    }
                }
                return items;
            }
        }
        return null;
    }

    /**
     * Cancels all pending loads and searches; the result handlers also check for the null view
     * that detachView leaves.
     */
    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void detachView() {
        view = null;
    }

    /**
     * 是否已添加过
     *
     * @param app app
     * @return true/false
     */
    private boolean isInHistory(AppInfo app) {
        // Matches only by domain through HomeConfig.findItem, so an app with an empty domain, or
        // any app when history is empty, is never treated as added.
        if (app == null || getHistoryItems().size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(app.getDomain())) {
            return false;
        }
        AppInfo searched = HomeConfig.findItem(app.getDomain(), getHistoryItems());
        return searched != null;
    }

    /**
     * Posts ADD_HOME_ITEM with the app's JSON text and records the app in history. It then re-adds
     * the wrapper at the end of the list, where parseHomeItems places selected items, and asks the
     * view to refresh its search.
     */
    public void addHistoryItem(AppWrapper wrapper) {
        if (wrapper != null && wrapper.app != null) {
            String payload = wrapper.app.toJson().toString();
            EventBus.getDefault().post(new EventMessage(EventCodes.ADD_HOME_ITEM, payload));
            getHistoryItems().add(wrapper.app);
            wrapper.selected = true;
            if (items != null) {
                items.remove(wrapper);
            }
            items.add(wrapper);
            if (view != null) {
                view.onSearch();
            }
        }
    }

    /**
     * The composite is made on first use and never replaced. After unsubscribe it stays
     * unsubscribed, so RxJava cancels anything added later at once.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
