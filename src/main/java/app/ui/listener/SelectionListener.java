package app.ui.listener;

/**
 * Listener of the dial pad (com.prideren.Views.DialKeyBroadView): a digit key reports its key
 * code, a function key its tag (1 hide the pad, 2 call, 4 clear).
 */
public interface SelectionListener {
    void onPositionSelected(int position);

    /**
     * Digit keys report a key code; function keys report their tag.
     */
    void onKeyPressed(int keyCode);
}
