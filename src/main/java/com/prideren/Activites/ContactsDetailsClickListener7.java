/*
 * Click listener for the contacts details screen; its ButterKnife base class filters out rapid
 * repeated clicks before doClick runs.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactsDetailsClickListener7 extends DebouncingOnClickListener{

    final ContactsDetailsActivity$$ViewBinder binder;

    final ContactsDetailsActivity activity;

    ContactsDetailsClickListener7(ContactsDetailsActivity$$ViewBinder binder, ContactsDetailsActivity activity){
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed unchanged to the activity's shared onClick.
        this.activity.onClick(view);
    }

}
