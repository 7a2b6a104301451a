package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The URL input; tells its listener about the text menu actions (cut, copy, paste ...) taken on it.
 */
public class UrlEditText extends EditText {

    public interface MenuListener {
        void onMenuAction(int id);
    }

    private MenuListener menuListener;

    public UrlEditText(Context context) {
        super(context);
    }

    public UrlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener runs after the default handling and for every id, handled or not. It
        // therefore sees the text already cut or pasted.
        boolean handled = super.onTextContextMenuItem(id);
        if (menuListener != null) {
            menuListener.onMenuAction(id);
        }
        return handled;
    }
}
