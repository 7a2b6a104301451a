/*
 * Dismisses the photo popup when a touch is released above the pop_layout panel, and consumes
 * every touch.
 */
package com.ixberia.browser.view;

import android.view.MotionEvent;
import android.view.View;

import com.ixberia.browser.R;

class PopupTouchListener implements View.OnTouchListener {
    final PicSelectPopup popup;
    PopupTouchListener(PicSelectPopup popup){
        this.popup=popup;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y=(int) event.getY();
        if(event.getAction()==MotionEvent.ACTION_UP){
            // For example, with the panel top at 800, releasing at y 300 dismisses the popup,
            // while releasing at 900 does not.
            if(y<height){
                popup.dismiss();
            }
        }
        return true;
    }
}
