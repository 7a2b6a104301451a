/*
 * Click listener that closes the bottom menu fragment it was given, whichever view was clicked.
 */
package com.prideren.Menu;

import android.view.View;

class MenuDismissListener implements View.OnClickListener {
    final BottomMenuFragment fragment;

    MenuDismissListener(BottomMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
