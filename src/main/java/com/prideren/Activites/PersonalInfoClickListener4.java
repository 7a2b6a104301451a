/*
 * Click listener for the personal information screen; its ButterKnife base class filters out rapid
 * repeated clicks before doClick runs.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoClickListener4 extends DebouncingOnClickListener{

    final PersonalInformationActivity$$ViewBinder binder;

    final PersonalInformationActivity activity;

    PersonalInfoClickListener4(PersonalInformationActivity$$ViewBinder binder, PersonalInformationActivity activity){
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed unchanged to the activity's shared onClick.
        this.activity.onClick(view);
    }

}
