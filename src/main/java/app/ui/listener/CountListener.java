package app.ui.listener;

/**
 * A level or count that has changed.
 */
public interface CountListener {
    void onCountChanged(int count);
}
