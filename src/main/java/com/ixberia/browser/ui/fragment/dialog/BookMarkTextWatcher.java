package com.ixberia.browser.ui.fragment.dialog;

import android.text.Editable;
import android.text.TextWatcher;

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
        // Empty text always disables confirm; otherwise the name field secondEdit decides,
        // whichever field changed.
        if(s == null || s.length() == 0){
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
