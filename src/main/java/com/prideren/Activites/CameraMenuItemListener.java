/*
 * Bottom-menu action on the account update screen that asks for the camera permission and leaves
 * taking the photo to the permission callback.
 */
package com.prideren.Activites;

import android.Manifest;
import android.view.View;

import com.ixberia.browser.core.BrowserUtils;
import com.prideren.Menu.BottomMenuFragment;
import com.prideren.Menu.MenuItem;
import com.prideren.Menu.MenuItemClickListener;

class CameraMenuItemListener extends MenuItemClickListener{

    final PriderenAccountUpdateActivity activity;

    CameraMenuItemListener(PriderenAccountUpdateActivity activity, BottomMenuFragment bottomMenuFragment, MenuItem item){
        super(bottomMenuFragment,item);
        this.activity = activity;
    }

    /**
     * The callback keeps this listener so that, once the permission result arrives, it can reach
     * the activity and its presenter.
     */
    @Override
    public void handleItemClick(View v, MenuItem item) {
        //检查相机权限
        BrowserUtils.requestPermission(new CameraPermissionCallback(this),Manifest.permission.CAMERA);
    }
}
