package com.ixberia.browser.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.model.AdStat;
import com.ixberia.browser.providers.AdLogStore;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.json.JSONArray;

/**
 * The launcher. It refreshes the cached ad configuration of position "1" (read later by
 * MainPresenter), uploads the ad statistics logged so far, then opens MainActivity and closes.
 * Both requests run in the background; their replies arrive after this screen is gone.
 */
public class Splash extends BaseActivity {

    /**
     * The position is appended to each prefix: position "1" stores under "Splash.ad_data.1".
     */
    private static final String AD_DATA_KEY = "Splash.ad_data.";
    private static final String AD_TIME_KEY = "Splash.ad_time.";
    private static final String AD_INDEX_KEY = "Splash.ad_index.";

    /**
     * The ad configuration last fetched for the position, as JSON, or "" if none.
     */
    public static String getAdData(String pos) {
        // "" when nothing has been saved for the position.
        return PreferenceManager.getInstance().getString(AD_DATA_KEY + pos, "");
    }

    public static void saveAdData(String pos, String data) {
        PreferenceManager.getInstance().putString(AD_DATA_KEY + pos, data);
    }

    /**
     * When the configuration of the position was fetched, in epoch milliseconds as a string.
     */
    public static String getAdTime(String pos) {
        return PreferenceManager.getInstance().getString(AD_TIME_KEY + pos, "");
    }

    public static void saveAdTime(String pos, String time) {
        PreferenceManager.getInstance().putString(AD_TIME_KEY + pos, time);
    }

    /**
     * New data starts its ads from the first one again.
     */
    public static void resetAdIndices(String pos) {
        // Sets "Splash.ad_index.<pos>" to 0.
        PreferenceManager.getInstance().putInt(AD_INDEX_KEY + pos, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enqueued, so this returns at once and the screen closes before the reply arrives.
        HttpClient.getInstance().newCall(ApiRequests.buildAdsRequest("1")).enqueue(new SplashConfigCallback("1"));
        uploadAdStats();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void uploadAdStats() {
        // An empty log sends no request.
        if (AdLogStore.getInstance().getEntries().isEmpty()) {
            return;
        }
        JSONArray data = new JSONArray();
        for (AdStat stat : AdLogStore.getInstance().getEntries()) {
            // An entry that fails to convert is left out; the others are still sent.
            try {
                data.put(stat.toJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpClient.getInstance().newCall(ApiRequests.buildAdsStatRequest(data.toString())).enqueue(new SplashResponseCallback(this));
    }
}
