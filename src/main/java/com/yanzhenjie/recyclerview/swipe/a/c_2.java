package com.yanzhenjie.recyclerview.swipe.a;

/**
 * <p>Swipe the item actions listener.</p>
 */
public interface c_2 {

    /**
     * On the item position moved.
     *
     * @param fromPosition from position.
     * @param toPosition to position.
     *
     * @return true, it has been moved; otherwise, false.
     */
    boolean a(int fromPosition, int toPosition);

    /**
     * On the item swiped.
     *
     * @param position position.
     */
    void e(int position);

}
