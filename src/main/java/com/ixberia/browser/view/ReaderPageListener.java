/*
 * Passes page widget touches on to the reader layout. A centre tap toggles the reader dialog. A
 * page turn first hides the dialog if it is shown, then asks the controller for the next or
 * previous page. A cancelled turn restores the last page.
 */
package com.ixberia.browser.view;

import android.util.Log;

import com.reader.widget.PageWidget;

class ReaderPageListener implements PageWidget.TouchListener{
    final ReaderLayout layout;
    ReaderPageListener(ReaderLayout layout){
        this.layout=layout;
    }
    @Override
    public void onCenterClick(){
        if (!layout.dialogShown){
            layout.showDialog();
        }
        else{
            layout.hideDialog();
        }
    }

    @Override
    public Boolean onNextPage(){
        Log.e("setTouchListener", "nextPage");
        if (layout.dialogShown){
            layout.hideDialog();
        }
        return layout.readerController.nextPage();
    }

    @Override
    public Boolean onPrePage(){
        if (layout.dialogShown){
            layout.hideDialog();
        }
        return layout.readerController.prevPage();
    }

    @Override
    public void cancel(){
        layout.readerController.restoreLastPage();
    }
}
