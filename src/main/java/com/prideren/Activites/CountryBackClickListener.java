/*
 * Closes the given country screen when the view this listener is attached to is clicked, and keeps
 * no state besides that activity.
 */
package com.prideren.Activites;

import android.view.View;

class CountryBackClickListener implements View.OnClickListener {
    final CountryActivity activity;
    CountryBackClickListener(CountryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
