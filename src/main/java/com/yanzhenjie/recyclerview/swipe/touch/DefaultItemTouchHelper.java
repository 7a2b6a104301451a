package com.yanzhenjie.recyclerview.swipe.touch;

/**
 * An item touch helper whose swipe, drag and listener settings all go to the one
 * DefaultItemTouchHelperCallback made by the public constructor.
 */
public class DefaultItemTouchHelper extends android.support.v7.widget.helper.CompatItemTouchHelper {

    /**
     * The same object getCallback() returns, kept typed to reach its setters.
     */
    private DefaultItemTouchHelperCallback mDefaultItemTouchHelperCallback;

    /**
     * Creates its own DefaultItemTouchHelperCallback callback, so every setter below configures that one instance.
     */
    public DefaultItemTouchHelper() {
        this(new DefaultItemTouchHelperCallback());
    }

    /**
     * Private, so the callback is always one this class created.
     */
    private DefaultItemTouchHelper(DefaultItemTouchHelperCallback callback) {
        super(callback);
        // The cast requires getCallback() to return a DefaultItemTouchHelperCallback; any other type
        // fails construction with a ClassCastException.
        this.mDefaultItemTouchHelperCallback = (DefaultItemTouchHelperCallback) getCallback();
    }

    /**
     * Set the swipe actions listener.
     */
    public void setOnItemMoveListener(OnItemMoveListener swipeListener) {
        mDefaultItemTouchHelperCallback.setOnItemMoveListener(swipeListener);
    }

    /**
     * Set an implementation class to define the direction of movement and dragging.
     */
    public void setOnItemMovementListener(OnItemMovementListener movementFlagsProvider) {
        mDefaultItemTouchHelperCallback.setOnItemMovementListener(movementFlagsProvider);
    }

    /**
     * Set whether the item can be swiped.
     */
    public void setItemViewSwipeEnabled(boolean isEnabled) {
        // Off by default, since the callback's flag starts false.
        mDefaultItemTouchHelperCallback.setItemViewSwipeEnabled(isEnabled);
    }

    /**
     * Set whether the item can be drag and drop.
     */
    public void setLongPressDragEnabled(boolean isEnabled) {
        // Off by default, since the callback's flag starts false.
        mDefaultItemTouchHelperCallback.setLongPressDragEnabled(isEnabled);
    }

    /**
     * Set the listener who watch item selection status.
     */
    public void setOnItemStateChangedListener(OnItemStateChangedListener selectionListener) {
        mDefaultItemTouchHelperCallback.setOnItemStateChangedListener(selectionListener);
    }

    /**
     * Get the listener who watch item selection status.
     */
    public OnItemStateChangedListener getOnItemStateChangedListener() {
        // Null until a listener is set.
        return mDefaultItemTouchHelperCallback.getOnItemStateChangedListener();
    }

}
