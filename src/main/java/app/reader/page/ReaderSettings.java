package app.reader.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.ixberia.browser.R;
import com.zenvalix.utils.prefs.PreferenceManager;

/**
 * The reader's stored settings: page colour, brightness, night mode and text size.
 */
public class ReaderSettings {

    private static final String KEY_BG_COLOR = "ReaderSettings.bg_color";
    private static final String KEY_LIGHT = "ReaderSettings.light";
    private static final String KEY_SYSTEM_LIGHT = "ReaderSettings.system_light";
    private static final String KEY_NIGHT_MODE = "ReaderSettings.night_mode";
    private static final String KEY_TEXT_SIZE = "ReaderSettings.text_size";

    private static ReaderSettings instance;
    private final float defaultTextSize;

    private ReaderSettings(Context context) {
        defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.reading_default_text_size);
    }

    public static synchronized ReaderSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ReaderSettings(context.getApplicationContext());
        }
        return instance;
    }

    public int getBgColor() {
        return PreferenceManager.getInstance().getInt(KEY_BG_COLOR, Color.parseColor("#bca886"));
    }

    public void setBgColor(int color) {
        PreferenceManager.getInstance().putInt(KEY_BG_COLOR, color);
    }

    /**
     * Brightness rate from 0 to 1.
     */
    public float getLight() {
        return PreferenceManager.getInstance().getFloat(KEY_LIGHT, 0.5f);
    }

    public void setLight(float light) {
        PreferenceManager.getInstance().putFloat(KEY_LIGHT, light);
    }

    public boolean isSystemLight() {
        return PreferenceManager.getInstance().getBoolean(KEY_SYSTEM_LIGHT, true);
    }

    public void setSystemLight(Boolean systemLight) {
        PreferenceManager.getInstance().putBoolean(KEY_SYSTEM_LIGHT, systemLight);
    }

    public boolean isNightMode() {
        return PreferenceManager.getInstance().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        PreferenceManager.getInstance().putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public float getTextSize() {
        return PreferenceManager.getInstance().getFloat(KEY_TEXT_SIZE, defaultTextSize);
    }

    public void setTextSize(float size) {
        PreferenceManager.getInstance().putFloat(KEY_TEXT_SIZE, size);
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
