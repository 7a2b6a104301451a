package app.ui.listener;

/**
 * A phone number picked from a list; isDetail tells the detail button from the row itself.
 */
public interface ValueListener {
    void onValueChanged(String phone, boolean isDetail);
}
