package com.ixberia.browser.ui.fragment.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BookMarkTextWatcher implements TextWatcher {

    final BookMarkDialog dialog;

    BookMarkTextWatcher(BookMarkDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text, or an empty title while the title field is shown, disables confirm;
        // otherwise the name field secondEdit decides, whichever field changed.
        boolean noTitle = dialog.firstEdit.getVisibility() == View.VISIBLE && dialog.firstEdit.length() == 0;
        if(s == null || s.length() == 0 || noTitle){
            dialog.confirmView.setSelected(false);
            return ;
        }else{
            if(dialog.isNameAvailable(dialog.secondEdit.getText().toString())){
                dialog.confirmView.setSelected(true);
            }else{
                dialog.confirmView.setSelected(false);
            }
        }
    }
}
