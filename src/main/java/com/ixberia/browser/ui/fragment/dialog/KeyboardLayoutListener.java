/*
 * Infers soft-keyboard show and hide for the URL dialog from the window's visible height on each
 * global layout pass. When the height drops it shows and fills the quick-word row, and when the
 * height grows back it hides the row.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UrlEdit dialog;
    final View root;

    KeyboardLayoutListener(UrlEdit dialog,View root){
        this.dialog = dialog;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int newViewHeight = r.height();
        System.out.println(""+newViewHeight);
        // The first layout only records a baseline. A change of 200 pixels or less does nothing
        // and keeps the old baseline. For example, 1800 to 1000 shows the row and stores 1000,
        // then 1000 to 1800 hides it.
        if(dialog.lastHeight == 0){
            dialog.lastHeight = newViewHeight;
        }else if(dialog.lastHeight == newViewHeight){
            return;
        }else if(dialog.lastHeight - newViewHeight > 200){
            dialog.wordsLayout.setVisibility(View.VISIBLE);
            dialog.fillQuickWords();
            dialog.lastHeight = newViewHeight;
        } else if(newViewHeight - dialog.lastHeight > 200){
            dialog.wordsLayout.setVisibility(View.GONE);
            dialog.lastHeight = newViewHeight;
        }
    }
}
