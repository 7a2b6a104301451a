/*
 * Click listener that dismisses the TopMenu it was built with, whatever view was clicked.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.view.View;

class TopMenuDismissListener implements View.OnClickListener {

    final TopMenu menu ;

    TopMenuDismissListener(TopMenu menu){
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
