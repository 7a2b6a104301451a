package com.ixberia.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen-rotation picker: follow the system, landscape or portrait. Saving stores the mode under
 * "field_screen_rotate" (0 follow the system, 1 landscape, 2 portrait), the value the browser
 * reads when it applies its orientation, and tells the browser to apply it again.
 */
public class ScreenRotateActivity extends BaseActivity {
    static final String KEY_SCREEN_ROTATE = "field_screen_rotate";
    /** The mode that the landscape switch replaced, brought back when it is turned off. */
    private static final String KEY_MODE_BEFORE_LANDSCAPE = "field_screen_rotate_before";

    ImageView mBackImg;
    TextView mSaveBtn;
    TextView mSystemTxt;
    TextView mLandscapeTxt;
    TextView mPortraitTxt;

    private int selectedMode;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ScreenRotateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_rotate);
        ButterKnife.bind(this);
        // An unsaved setting reads as 0, follow the system.
        selectedMode = PreferenceManager.getInstance().getInt(KEY_SCREEN_ROTATE, 0);
        showSelection();
    }

    /**
     * The chosen row is shown in the highlight colour, the others in black.
     */
    private void showSelection() {
        int normal = getResources().getColor(R.color.black);
        int checked = getResources().getColor(R.color.shallow_lake_blue);
        // Any value other than 1 or 2 shows as follow the system, so an unknown stored value still
        // highlights one row.
        mSystemTxt.setTextColor(selectedMode != 1 && selectedMode != 2 ? checked : normal);
        mLandscapeTxt.setTextColor(selectedMode == 1 ? checked : normal);
        mPortraitTxt.setTextColor(selectedMode == 2 ? checked : normal);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ImageView_left) {
            finish();
        } else if (id == R.id.TextView_right) {
            save();
        } else if (id == R.id.txt_rotate_system) {
            // A tap only moves the highlight; nothing is stored until save, and the back image
            // drops the change.
            selectedMode = 0;
            showSelection();
        } else if (id == R.id.txt_rotate_landscape) {
            selectedMode = 1;
            showSelection();
        } else if (id == R.id.txt_rotate_portrait) {
            selectedMode = 2;
            showSelection();
        }
    }

    /**
     * The top menu's landscape switch and the voice commands: on saves landscape (1) and keeps the
     * mode it replaces; off brings that mode back, so a saved portrait (2) outlives the switch.
     */
    public static void setLandscape(boolean on) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        int mode = prefs.getInt(KEY_SCREEN_ROTATE, 0);
        if (on && mode != 1) {
            prefs.putInt(KEY_MODE_BEFORE_LANDSCAPE, mode);
            prefs.putInt(KEY_SCREEN_ROTATE, 1);
        } else if (!on && mode == 1) {
            // With no kept mode this falls back to 0, follow the system.
            prefs.putInt(KEY_SCREEN_ROTATE, prefs.getInt(KEY_MODE_BEFORE_LANDSCAPE, 0));
        }
    }

    private void save() {
        // The mode is stored before the event is posted, so a receiver that reads the preference
        // on the event sees the new value.
        PreferenceManager.getInstance().putInt(KEY_SCREEN_ROTATE, selectedMode);
        // "0" makes the browser apply the saved mode rather than force landscape.
        EventBus.getDefault().post(new EventMessage(EventCodes.ORIENTATION, "0"));
        finish();
    }
}
