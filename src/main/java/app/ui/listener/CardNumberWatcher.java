/*
 * Passes the whole text of the watched field to an optional TextListener after every edit, through
 * afterTextChanged; the two other TextWatcher hooks do nothing.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells the listener the text of the watched number field after each change.
 */
public class CardNumberWatcher implements TextWatcher {
    private final EditText editText;
    private final TextListener listener;

    public CardNumberWatcher(EditText editText, TextListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener, edits are ignored; otherwise the listener gets s.toString(), the full
        // current text rather than just the changed part.
        if (listener != null) {
            listener.onTextChanged(s.toString());
        }
    }
}
