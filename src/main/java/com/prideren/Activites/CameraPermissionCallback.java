/*
 * Receives the camera permission result: on success it asks the activity's presenter, if there is
 * one, to take a photo with request code 104, and on failure it does nothing.
 */
package com.prideren.Activites;

import com.ixberia.browser.listener.OperationCallback;

//checking authority
class CameraPermissionCallback implements OperationCallback {
    final CameraMenuItemListener owner;
    CameraPermissionCallback(CameraMenuItemListener owner){
        this.owner = owner;
    }
    @Override
    public void onSuccess() {
        //takephoto
        if(owner.activity.presenter != null){
            owner.activity.presenter.takePhoto(104);
        }
    }
    @Override
    public void onFail() {

    }
}
