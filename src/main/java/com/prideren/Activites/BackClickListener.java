/*
 * Click listener that finishes the F2FActivity it was built with, whatever view was clicked.
 */
package com.prideren.Activites;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final F2FActivity activity;

    BackClickListener(final F2FActivity aActivity)
    {
        super();
        activity = aActivity;
    }


    @Override
    public void onClick(final View v)
    {
        activity.finish();
    }
}
