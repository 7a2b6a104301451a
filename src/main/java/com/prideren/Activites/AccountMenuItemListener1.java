/*
 * Bottom-menu action on the account update screen that asks the activity's presenter to pick an
 * image, passing request code 103.
 */
package com.prideren.Activites;

import android.view.View;

import com.prideren.Menu.BottomMenuFragment;
import com.prideren.Menu.MenuItem;
import com.prideren.Menu.MenuItemClickListener;
import com.prideren.presenter.PhotoPresenter;

class AccountMenuItemListener1 extends MenuItemClickListener{

    final PriderenAccountUpdateActivity activity;

    AccountMenuItemListener1(PriderenAccountUpdateActivity activity, BottomMenuFragment  bottomMenuFragment, MenuItem item){
        super(bottomMenuFragment,item);
        this.activity = activity;
    }

    @Override
    public void handleItemClick(View v, MenuItem item) {
        // When the activity has no presenter the tap is ignored instead of throwing.
        if(activity.presenter != null){
            activity.presenter.pickImage(103);
        }
    }
}
