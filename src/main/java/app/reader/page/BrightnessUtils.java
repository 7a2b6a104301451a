package app.reader.page;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the reader, as a rate from 0 to 1.
 */
public class BrightnessUtils {

    /**
     * The window's own brightness when one is set, otherwise the system brightness (0..255) as a rate.
     */
    public static float getBrightness(Activity activity) {
        float rate = activity.getWindow().getAttributes().screenBrightness;
        if (rate >= 0) {
            return rate;
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    public static void setBrightness(Activity activity, float rate) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = rate;
        activity.getWindow().setAttributes(params);
    }
}
