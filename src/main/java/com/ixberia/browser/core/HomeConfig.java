/*
 * Static helpers for home page settings kept in preferences under "HomeFragment.*" keys: the home
 * items JSON, per-item order, enable flags, refresh time and a change count. It also supplies
 * randomColor, which BookmarkSync uses for new bookmarks, colour parsing with a fallback, and the
 * host matching that findItem uses to pick the home item for a url.
 */
package com.ixberia.browser.core;

import android.graphics.Color;
import android.text.TextUtils;

import app.user.AccountManager;

import com.ixberia.browser.model.AppInfo;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Helps.CodeConstants;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import com.zenvalix.broadcast.EventMessage;

public class HomeConfig {

    public static void saveItemOrder(AppInfo item, int index) {
        // Each item's index lives under its own key built from app id, name and domain, so items
        // differing in any of these keep separate orders.
        PreferenceManager.getInstance().put("HomeFragment.home_items_order." + item.getAppId() + "." + item.getName() + "." + item.getDomain(), index);
    }

    /**
     * An empty stored value falls back to the default shortcuts JSON, which is returned but not
     * saved.
     */
    public static String getHomeItems() {
        String treatedString = PreferenceManager.getInstance().getString("HomeFragment.home_items", "");

        if (StringUtils.isEmpty(treatedString)) {
            return BrowserUtils.getDefaultShortcutsJson();
        }

        return treatedString;
    }

    public static void setHomeItems(String data) {
        PreferenceManager.getInstance().putString("HomeFragment.home_items", data);
    }

    public static void setHomeEnableVersion(String version) {
        PreferenceManager.getInstance().put("HomeFragment.home_enable_version", version);
    }

    public static String getMainFrags() {
        return PreferenceManager.getInstance().getString("HomeFragment.main_frags", "");
    }

    private static String[] colorPalette = {"#0E76A9", "#00FF7F", "#009A44", "#00FA9A", "#00CED1", "#00BFFF", "#B22222", "#FFD700", "#FFA500", "#FF4500", "#ADFF2F", "#666666", "#9932CC", "#98FB98", "#7FFF00", "#4B0082", "#000000", "#28B6F6", "#008B8B", "#008080", "#008000", "#009A44", "#006400", "#0000FF"};

    /**
     * A new Random is made per call and each of the 24 entries is equally likely; "#009A44"
     * appears twice, so it comes up with chance 2/24.
     */
    public static String randomColor() {
        Random random = new Random();
        return colorPalette[random.nextInt(colorPalette.length)];
    }


    public static boolean isHomeEnabled() {
        return PreferenceManager.getInstance().get("HomeFragment.home_enable", true);
    }

    public static boolean isHomeSynEnabled() {
        return PreferenceManager.getInstance().get("HomeFragment.home_syn_enable", false);
    }

    public static void setHomeEnabled(boolean enabled) {
        PreferenceManager.getInstance().put("HomeFragment.home_enable", enabled);
    }

    public static void setHomeSynEnabled(boolean enabled) {
        PreferenceManager.getInstance().put("HomeFragment.home_syn_enable", enabled);
    }

    public static int getInfoChangeCount() {
        return PreferenceManager.getInstance().get("HomeFragment.infochangecount", 0);
    }

    /**
     * Returns the colour for any string Color.parseColor accepts, and cyan (#00FFFF) whenever
     * parsing throws.
     */
    public static int parseColorSafely(String color) {
        int color_int = Color.parseColor("#00FFFF");
        try {
            color_int = Color.parseColor(color);
        } catch (Exception e) {

        }

        return color_int;
    }

    public static void setHomeIconsEnabled(boolean enabled) {
        PreferenceManager.getInstance().put("HomeFragment.home_icons_enable", enabled);
    }

    /**
     * 查找主域名和items中主域名相同的item
     */
    public static AppInfo findItem(String url, ArrayList<AppInfo> items) {
        if (items == null || items.size() <= 0) {
            return null;
        }

        AppInfo foundItem = null;
        for (AppInfo item : items) {
            if (isSameUrlHost(item.getDomain(), url)) {
                if (foundItem == null && item.getSys() == 1) {
                    foundItem = item;
                } else {
                    return item;
                }
            }
        }

        if (foundItem != null) {
            return foundItem;
        }

        return null;
    }

    /**
     * Today's date in the form history entries are grouped by.
     */
    public static String getCurrentDate() {
        return com.zenvalix.utils.TimeUtils.format(System.currentTimeMillis());
    }

    public static long getHomeRefreshTime() {
        return PreferenceManager.getInstance().get("HomeFragment.home_refresh_time", 0L);
    }

    public static void setMainFrags(String value) {
        // An empty or null value is ignored, so the stored frags cannot be cleared through this
        // method.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        PreferenceManager.getInstance().putString("HomeFragment.main_frags", value);
    }

    public static boolean isSameUrlHost(String url1, String url2) {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }

        if (url1.startsWith("http://")) {
            url1 = url1.replaceFirst("http://", "");
        } else if (url1.startsWith("https://")) {
            url1 = url1.replaceFirst("https://", "");
        }
        String host1 = StringUtils.extractHost(url1);

        if (url2.startsWith("http://")) {
            url2 = url2.replaceFirst("http://", "");
        } else if (url2.startsWith("https://")) {
            url2 = url2.replaceFirst("https://", "");
        }
        String host2 = StringUtils.extractHost(url2);

        return host1.equalsIgnoreCase(host2);
    }


    public static void setHomeRefreshTime(long time) {
        PreferenceManager.getInstance().put("HomeFragment.home_refresh_time", time);
    }

    public static void updateInfoChangeCount() {
        // Visit number minus last visit, stored before BOTTOM_UPDATE is posted so listeners read
        // the new count.
        int infoChangeCount = AccountManager.getInstance().getVisitNum() - AccountManager.getInstance().getLastVisit();
        PreferenceManager.getInstance().put("HomeFragment.infochangecount", infoChangeCount);
        EventBus.getDefault().post(new EventMessage(CodeConstants.BOTTOM_UPDATE));
    }
}
