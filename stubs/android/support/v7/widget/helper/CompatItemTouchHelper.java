/*
 * Stands in for CompatItemTouchHelper of yanzhenjie recyclerview-swipe 1.0.x, which no registry
 * serves: an ItemTouchHelper (support 28 has no getter for its callback) that hands back the
 * callback it was made with.
 */
package android.support.v7.widget.helper;

public class CompatItemTouchHelper extends ItemTouchHelper {

    private final Callback callback;

    public CompatItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
