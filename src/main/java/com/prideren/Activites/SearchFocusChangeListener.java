/*
 * Focus handler on the new SMS screen that hides the search results list once the watched view
 * loses focus.
 */
package com.prideren.Activites;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener{
    final NewSMSActivity activity;
    SearchFocusChangeListener(NewSMSActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus leaves the list as it is.
        if (!hasFocus) {
            //隐藏searchRecyclerView
            activity.searchRecyclerView.setVisibility(View.GONE);
        }
    }
}
