/*
 * Base screen for the browser UI that adds slide transitions on open and on close. On finish it
 * starts MainActivity when the activity stack holds at most one activity, none of them
 * MainActivity, unless the closing screen is a Splash, MainActivity or ShortCut.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;

import com.ixberia.browser.R;
import com.ixberia.libcore.ui.CoreAppActivity;
import com.zenvalix.activity.ActivityStack;

public class BaseActivity extends CoreAppActivity {

    // Opens the main screen when the last remaining activity is closed
    protected void unlockOrientation(){
        if (!(this instanceof Splash)
                && !(this instanceof MainActivity)
                && !(this instanceof ShortCut)) {
            // MainActivity is started only when the stack holds one activity or none and
            // MainActivity is not among them.
            if (ActivityStack.getInstance().getSize() <= 1) {
                if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                    com.zenvalix.utils.ActivityNavigator.startActivity(context, MainActivity.class);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ui_push_left_in, R.anim.ui_push_left_out);
        unlockOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ui_push_right_in, R.anim.ui_push_right_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // Request code 123 calls the isWindowTranslucent hook before the default handling runs.
        if (requestCode == 123) {
            isWindowTranslucent();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty here; subclasses override it to react to the permission result for request code 123.
     */
    protected void isWindowTranslucent() {
    }
}
