package com.zenvalix.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvalix.TApplication;

/**
 * The account's own store: the saved login and the keys AccountManager.saveSetting writes. It is
 * kept in its own SharedPreferences file, apart from the app settings in PreferenceManager, so
 * that clear() at logout drops the login and leaves the settings alone.
 */
public class PreferencesUtils {
    private static final String fileName = "account";
    private static PreferencesUtils instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesUtils getInstance() {
        // Bound to the running application; a new application instance opens the file again.
        if (instance == null || instance.context != TApplication.getInstance()) {
            instance = new PreferencesUtils(TApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
