package com.yanzhenjie.recyclerview.swipe.a;

public class a_2 extends android.support.v7.widget.a.a_2 {

    private b_2 E;

    /**
     * Creates its own b_2 callback, so every setter below configures that one instance.
     */
    public a_2() {
        this(new b_2());
    }

    private a_2(b_2 callback) {
        super(callback);
        // The cast requires d() to return a b_2; any other type fails construction with a
        // ClassCastException.
        this.E = (b_2) d();
    }

    /**
     * Set the swipe actions listener.
     */
    public void a(c_2 swipeListener) {
        E.a(swipeListener);
    }

    /**
     * Set an implementation class to define the direction of movement and dragging.
     */
    public void a(d_2 movementFlagsProvider) {
        E.a(movementFlagsProvider);
    }

    /**
     * Set whether the item can be swiped.
     */
    public void a(boolean isEnabled) {
        E.a(isEnabled);
    }

    /**
     * Set whether the item can be drag and drop.
     */
    public void b(boolean isEnabled) {
        E.b(isEnabled);
    }

    /**
     * Set the listener who watch item selection status.
     */
    public void a(e_2 selectionListener) {
        E.a(selectionListener);
    }

    /**
     * Get the listener who watch item selection status.
     */
    public e_2 e() {
        return E.a();
    }

}
