/*
 * Operation callback for EditWordDialog that moves on to takePhoto on success and ignores failure.
 */
package com.game.dialog;

import com.ixberia.browser.listener.OperationCallback;

class EditWordSuccessListener implements OperationCallback {
    final EditWordDialog owner;

    EditWordSuccessListener(EditWordDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess() {
        owner.takePhoto();
    }
}
