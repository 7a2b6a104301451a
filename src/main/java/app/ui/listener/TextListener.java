package app.ui.listener;

/**
 * Told the new text of a watched field after each change.
 */
public interface TextListener {
    void onTextChanged(CharSequence s);
}
