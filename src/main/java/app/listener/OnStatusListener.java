/*
 * Status callback: a state update with message and two flags, a message, visibility.
 */
package app.listener;

public interface OnStatusListener {

    void onUpdate(int state, String message, boolean verify, boolean confirm);

    void onMessage(String message);

    void onVisibilityChanged(boolean visible);

}
