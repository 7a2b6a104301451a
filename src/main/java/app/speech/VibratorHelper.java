/*
 * Lazily creates one shared helper that caches the system Vibrator; vibrate does nothing if that
 * lookup returned null.
 */
package app.speech;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {
    private static Vibrator vibrator;
    private static VibratorHelper instance;

    /**
     * Synchronized so that concurrent first calls create only one instance; contexts passed in
     * later calls are ignored.
     */
    public static synchronized VibratorHelper getInstance(Context context) {
        if (instance == null) instance = new VibratorHelper(context);
        return instance;
    }

    private VibratorHelper(Context context) {
        if (vibrator == null) vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    }

    public void vibrate(long duration) {
        if (vibrator != null) vibrator.vibrate(duration);
    }
}
