/*
 * Long-press handler for the new SMS screen that empties the activity's center text field.
 */
package com.prideren.Activites;

import android.view.View;

class ClearTextLongClickListener implements View.OnLongClickListener{
    final NewSMSActivity activity;
    ClearTextLongClickListener(NewSMSActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        activity.editText_center.setText("");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
