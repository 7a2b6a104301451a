/*
 * Keeps the home grid's shortcut list in memory and stores it as a JSON array through HomeConfig,
 * refreshing the view whenever it changes. loadHome seeds the built-in add shortcut and rebuilds
 * items from the stored JSON. It then either uploads the stored list when sync is on, or fetches
 * the list for the current language. The edit paths (add from JSON or array, remove from array,
 * replace after dedup) change items, write a clone back with saveItems and turn sync on. saveItems
 * then reloads items from what was written. Network work runs as Rx subscriptions registered with
 * the parent, or as an enqueued HTTP call guarded by the requesting flag.
 */
package com.ixberia.browser.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.user.AccountManager;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.SelectionState;
import com.ixberia.browser.view.HomeView;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.ixberia.libcore.utils.LocaleUtils;
import com.prideren.Activites.ContactsActivity;
import com.prideren.Activites.DialActivity;
import com.prideren.Activites.F2FActivity;
import com.prideren.Activites.SessionActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class HomePresenter extends ViewHistory {

    protected HomeView homeView;

    /**
     * Set by fetchRemoteItems before the upload is enqueued; while it is true, further
     * fetchRemoteItems calls do nothing.
     */
    boolean requesting = false;
	/**
	 * Size of the list last built by getDeduplicatedItems, or 0 if that build threw.
	 */
	private int validCount = 0;
	/**
	 * In-memory copy of the stored list; initHomeItems replaces its contents, so any list obtained
	 * from getItems changes under the caller after a save.
	 */
	private ArrayList<AppInfo> items = new ArrayList<>();

    private List<AppInfo> defaultItems = new ArrayList<>();

    /**
     * Clears first so repeated loadHome calls leave exactly one add-shortcut entry.
     */
    private void loadDefaultItems() {
        defaultItems.clear();

        AppInfo addItem = BrowserUtils.createAddShortcut();
        defaultItems.add(addItem);
    }

    public HomePresenter(Activity activity, HomeView homeView) {
		super(activity, homeView);
		this.homeView = homeView;
	}

    public void loadHome() {
        loadDefaultItems();
        initHomeItems();
        if (HomeConfig.isHomeSynEnabled()) {
            fetchRemoteItems();
        } else {
            fetchItems(true);
        }
    }

    boolean refreshing = false;

    void setLoading(boolean isLoading) {
        if (homeView != null) {
            homeView.setRefreshing(isLoading);
        }
    }

    /**
     * With sync on, the spinner is switched off up front because the upload path never turns it on
     * or off. Otherwise the opt-in check is skipped, so a manual refresh works before onboarding
     * is marked done.
     */
    public void onRefresh() {
        ILog.i("HomeFragment onRefresh item!");
        if (HomeConfig.isHomeSynEnabled()) {
            setLoading(false);
            fetchRemoteItems();
        } else {
            fetchItems(false);
        }
    }

    public void refreshIfLoggedIn() {
        if (HomeConfig.isHomeSynEnabled()) {
            fetchRemoteItems();
        }
    }

    /**
     * Empty or unparseable JSON is ignored. A parsed item is merged or appended by addItem, the
     * list is stored, and icons and sync are enabled.
     */
    public void addItemFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AppInfo item;
        try {
            JSONObject jsonObject = new JSONObject(json);
            item = new AppInfo();
            item.fromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        addItem(item, true);

        saveItems((ArrayList<AppInfo>) getItems().clone(), true);

        HomeConfig.setHomeIconsEnabled(true);
        HomeConfig.setHomeSynEnabled(true);
    }

    /**
     * Element 0 is the domain used for de-duplication and element 1 the item JSON. A one-element
     * array throws inside the try and is dropped like bad JSON.
     */
    public void addItemFromArray(String[] mAddJson) {
        if (mAddJson == null || mAddJson.length <= 0) {
            return;
        }
        AppInfo item;
        String domain;
        try {
            domain = mAddJson[0];
            String jsonStr = mAddJson[1];
            JSONObject jsonObject = new JSONObject(jsonStr);
            item = new AppInfo();
            item.fromJson(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 去重
        AppInfo existingItem = HomeConfig.findItem(domain, getItems());
        // Only a user item (sys 0) with the same domain is removed first; other kinds are left to
        // addItem's own rules.
        if (existingItem != null && existingItem.getSys() == 0) {
            removeItem(existingItem.getName(), existingItem.getDomain(), existingItem.getSys(), true);
        }

        if (mAddJson.length > 4) {
            addItem(item, true);
        } else {
            addItem(item, true);
        }

        saveItems((ArrayList<AppInfo>) getItems().clone(), true);

        HomeConfig.setHomeIconsEnabled(true);
        HomeConfig.setHomeSynEnabled(true);
    }

	public void markOnboardingDone() {
		HomeConfig.setHomeEnabled(true);
		fetchItems(false);
	}

    /**
     * True when no refresh is stored or at least 13 hours have passed (46800000 ms). Otherwise it
     * is true only when an 8:00 or 21:00 boundary was crossed since the last refresh.
     */
    public boolean isReminderDue() {
        long lastRefreshMillis = HomeConfig.getHomeRefreshTime();
        if (lastRefreshMillis == 0 || System.currentTimeMillis() - lastRefreshMillis >= 46800000L) {
            return true;
        }
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastRefreshMillis);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(System.currentTimeMillis());
        int lastHour = lastCal.get(Calendar.HOUR_OF_DAY);
        int nowHour = nowCal.get(Calendar.HOUR_OF_DAY);
        // Examples: last 7h, now 9h gives true; last 22h, now 9h gives true; last 10h, now 22h
        // gives true; last 15h, now 9h (next day) gives true through nowHour < lastHour; last 10h,
        // now 14h gives false; last 22h, now 23h gives false.
        return (lastHour < 8 && nowHour >= 8)
                || (lastHour >= 21 && nowHour >= 8 && nowHour < 21)
                || (lastHour >= 8 && lastHour < 21
                && (nowHour >= 21 || nowHour < lastHour));
    }

    public List<AppInfo> getDefaultItems() {
        return defaultItems;
    }

	/**
	 * Invalid stored JSON leaves items empty. An error on one entry keeps the entries read before
	 * it. The view is refreshed in every case.
	 */
	public synchronized void initHomeItems() {
		items.clear();
		try {
			JSONArray jsonArray = new JSONArray(HomeConfig.getHomeItems());
			ILog.i("HomeFragment initHomeItems jsonArray = " + jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AppInfo item = new AppInfo();
				item.fromJson(jsonObject);
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (homeView != null) {
            homeView.refreshItems();
        }
    }

    public ArrayList<AppInfo> getItems() {
        return items;
    }

    /**
     * Walks a shallow clone of items and keeps the first item for each normalized domain, in
     * original order, so domains a, b, a yield [a, b] and validCount 2. The kept entries are the
     * same objects as in items. Any exception returns null and sets validCount to 0.
     */
    public ArrayList<AppInfo> getDeduplicatedItems() {
        try {
            ArrayList<AppInfo> oldList = (ArrayList<AppInfo>) getItems().clone();
            HashMap<String, AppInfo> userMap = new HashMap<>();
            HashMap<String, AppInfo> preMap = new HashMap<>();
            ArrayList<AppInfo> targetList = new ArrayList<>();
            for (AppInfo appInfo : oldList) {
                String domain = StringUtils.normalizeUrl(appInfo.getDomain());
                if (userMap.containsKey(domain)) {
                    AppInfo existingItem = userMap.get(domain);
                    if (appInfo.getSys() != 2 && existingItem.getSys() != 1) {
                        preMap.put(domain, appInfo);
                    }
                } else {
                    targetList.add(appInfo);
                    userMap.put(domain, appInfo);
                }
            }

            for (AppInfo appInfo : targetList) {
                String domain = StringUtils.normalizeUrl(appInfo.getDomain());
                if (userMap.containsKey(domain)) {
                    appInfo.fromJson(userMap.get(domain).toJson());
                }
            }

            validCount = targetList.size();
            return targetList;
        } catch (Exception e) {
            validCount = 0;
            return null;
        }

    }

    public int getValidCount() {
        return validCount;
    }

    /**
     * Replaces items wholesale with the caller's list, stores it, turns sync on and then uploads
     * through refreshIfLoggedIn.
     */
    public void removeDuplicates(List<AppInfo> userList) {
        items.clear();
        items.addAll(userList);
        saveItems((ArrayList<AppInfo>) items.clone(), true);
        HomeConfig.setHomeSynEnabled(true);
        refreshIfLoggedIn();
    }

    /**
     * Expects name, domain, label and sys in that order. Parsing stops at the first failure, so
     * later fields keep their defaults ("" or -1), and removeItem still runs with whatever was
     * read.
     */
    public void removeItemFromArray(String[] mDeleteJson) {
        if (mDeleteJson == null) {
            return;
        }
        String name = "";
        String domain = "";
        String label = "";
        int sys = -1;
        try {
            name = mDeleteJson[0];
            domain = mDeleteJson[1];
            label = mDeleteJson[2];
            sys = Integer.valueOf(mDeleteJson[3]);
        } catch (Exception e) {
        }

        removeItem(name, domain, sys, true);

        // A removed user item that has a label sends that label through fetchSuggestions on the io
        // scheduler.
        if (sys == 0 && !TextUtils.isEmpty(label)) {
            fetchSuggestions(label);
        }

        saveItems((ArrayList<AppInfo>) getItems().clone(), true);
        HomeConfig.setHomeSynEnabled(true);
    }

    /**
     * Removes every entry matching all three of name, domain and sys, not only the first.
     */
    private void removeItem(String name, String domain, int sys, boolean isNotify) {
        Iterator<AppInfo> iterator = getItems().iterator();
        while (iterator.hasNext()) {
            AppInfo appInfo = iterator.next();
            if (appInfo.getName().equals(name) && appInfo.getDomain().equals(domain) && appInfo.getSys() == sys) {
                iterator.remove();
            }
        }
        if (isNotify && homeView != null) {
            homeView.refreshItems();
        }
    }

    /**
     * An existing user item (sys 0) with the same domain is overwritten in place and keeps its
     * position. An existing sys 2 item is removed and the new item is appended. In any other case
     * the new item is appended beside it. Items with neither logo nor color get a random
     * background and white text.
     */
    private void addItem(AppInfo appInfo, boolean isNotify) {
        AppInfo existingItem = HomeConfig.findItem(appInfo.getDomain(), getItems());
        if (existingItem != null && existingItem.getSys() == 0) {
            existingItem.fromJson(appInfo.toJson());
        } else {
            if (existingItem != null && existingItem.getSys() == 2) {
                getItems().remove(existingItem);
            }
            if (TextUtils.isEmpty(appInfo.getLogo()) && TextUtils.isEmpty(appInfo.getColor())) {
                appInfo.setColor(HomeConfig.randomColor());
                appInfo.setTxtColor("#ffffff");
            }
            getItems().add(appInfo);
        }
        if (isNotify && homeView != null) {
            homeView.refreshItems();
        }
    }

    /**
     * Null input is ignored. Order weights count down from the size, so for three items the first
     * gets 3 and the last gets 1. After writing, initHomeItems reloads items and refreshes the
     * view.
     */
    void saveItems(ArrayList<AppInfo> homeItems, boolean isPreserveOrder) {
        if (homeItems == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < homeItems.size(); i++) {
            AppInfo appInfo = homeItems.get(i);
            jsonArray.put(appInfo.toJson());
            if (isPreserveOrder) {
                HomeConfig.saveItemOrder(appInfo, homeItems.size() - i);
            }
        }
        HomeConfig.setHomeItems(jsonArray.toString());

        initHomeItems();
    }

    /**
     * The AppInfo is read from the view tag keyed by the grid item layout id. With no tag it
     * returns false; otherwise it posts an open-url event with the domain, isPc and isH as
     * strings.
     */
    public boolean insertView(View view, int position) {
        AppInfo appInfo = (AppInfo) view.getTag(R.layout.view_home_griditem);
        ILog.i("HomeFragment onItemClick item : " + appInfo + ", position : " + position);

        if (appInfo == null) {
            return false;
        }
        ILog.i("HomeFragment onItemClick item name : " + appInfo.getName());
        EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_URL_EVENT,
                new String[]{appInfo.getDomain(),
                        appInfo.getIsPc() + "",
                        appInfo.getIsH() + ""}));
        return true;
    }

    /**
     * Returns null only for an empty list. startIndex holds the match count and endIndex the
     * request type. When several items contain the query, the last one becomes the match. For type
     * 0 or 2 with a match, the hint is set and that match is opened at once.
     */
    public SelectionState search(String checkQuery, int reqType) {

        if (getItems() != null && getItems().size() <= 0) {
            return null;
        }

        int matches = 0;
        AppInfo match = null;
        for (AppInfo appInfo : getItems()) {
            if (appInfo != null && (appInfo.getName().contains(checkQuery) || appInfo.getDomain().contains(checkQuery))) {
                matches++;
                match = appInfo;
            }
        }
        SelectionState result = new SelectionState();
        result.text = checkQuery;
        result.startIndex = matches;
        result.endIndex = reqType;
        if ((reqType == 0 || reqType == 2) && match != null) {
            result.hint = match.getDomain();
            EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_URL_EVENT, new String[]{match.getDomain(), match.getIsPc() + "", match.getIsH() + ""}));
        }

        return result;
    }

    /**
     * Each menu handler here checks isClickAllowed before ensureLoggedIn; because &&
     * short-circuits, the login check runs only for an allowed click.
     */
    public void onContactsClick() {
        ILog.i("Main menu_contacts click!");
        if (BrowserUtils.isClickAllowed() && BrowserUtils.ensureLoggedIn(activity)) {
            ContactsActivity.start(activity, 1);
        }
    }

    /**
     * 数字拨号
     */
    public void onDialClick() {
        ILog.i("Main menu_dial click!");
        if (BrowserUtils.isClickAllowed() && BrowserUtils.ensureLoggedIn(activity)) {
            DialActivity.start(activity);
        }
    }

    public void onSmsClick() {
        ILog.i("Main menu_sms click!");
        if (BrowserUtils.isClickAllowed() && BrowserUtils.ensureLoggedIn(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, SessionActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 翻译
     */
    public void onTranslationClick() {
        ILog.i("Main menu_translation click!");
        if (BrowserUtils.isClickAllowed() && BrowserUtils.ensureLoggedIn(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, F2FActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Without network it stops the spinner, clears refreshing and posts the network-unavailable
     * event.
     */
    private void fetchItems(boolean isRespectOptIn) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            setLoading(false);
            refreshing = false;
            EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_UNAVAILABLE_EVENT));
            return;
        }
        // && binds tighter than ||, so this reads (isRespectOptIn && !enabled) || !loggedIn. A
        // logged-out user always stops here, while the opt-in flag is checked only when
        // isRespectOptIn is true.
        if (isRespectOptIn && !HomeConfig.isHomeEnabled() || !AccountManager.getInstance().isLoggedIn()) {
            setLoading(false);
            refreshing = false;
            return;
        }
        refreshing = true;
        setLoading(true);
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        // The language comes from the "lang" preference, defaulting to the current locale.
        // FetchJsonFunc runs on the io scheduler and AppListAction on the main thread.
        addSubscription(Observables.justImmediate(lang).subscribeOn(rx.schedulers.Schedulers.io()).map(new FetchJsonFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppListAction(this)));
    }


    private void fetchSuggestions(String label) {
        addSubscription(Observables.justImmediate(label).subscribeOn(rx.schedulers.Schedulers.io()).map(new UploadBookMarkFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DelCustomIconAction(this)));
    }

    /**
     * Sends the stored JSON to the save-home endpoint. Without network it posts the unavailable
     * event and leaves the spinner unchanged. Nothing happens while sync is off or a request is
     * already pending.
     */
    private void fetchRemoteItems() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_UNAVAILABLE_EVENT));
            return;
        }
        if (HomeConfig.isHomeSynEnabled() && !requesting) {
            requesting = true;
            String json = HomeConfig.getHomeItems();
            HttpClient.getInstance().newCall(ApiRequests.buildSaveHomeAppRequest(json)).enqueue(new UpdateCallback(this));
        }
    }
}
