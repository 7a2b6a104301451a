/*
 * Lets list rows be dismissed by a sideways swipe. ACTION_DOWN records the touched child and its
 * adapter position. Once a move passes the touch slop sideways, ListView is sent a cancel so it
 * drops its own press and scroll handling, and the row then follows the finger and fades. On lift
 * past half the row width the row slides off with SwipeDismissCallbacks as the slide's listener;
 * otherwise it slides back and turns opaque again.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * ListView whose rows are swiped sideways to dismiss them: a row dragged past half its width
 * slides out, collapses, and its position is reported to the dismiss callback.
 */
public class SwipeDismissListView extends ListView {

    public interface DismissCallback {
        void onDismiss(int position);
    }

    public interface OnDismissListener extends DismissCallback {
    }

    /**
     * Set through setOnDismissCallback; OnDismissListener extends DismissCallback, so either type
     * can be passed.
     */
    DismissCallback dismissCallback;
    /**
     * Row under the finger at ACTION_DOWN, or null when the touch hit no child; every later step
     * of the gesture acts on this view.
     */
    View dismissView;
    /**
     * Adapter position of dismissView, or INVALID_POSITION when no row was hit.
     */
    int dismissPosition;
    private float downX;
    private boolean swiping;
    /**
     * Minimum sideways travel in pixels before a drag counts as a swipe, scaled for the screen.
     */
    private final int touchSlop;

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                swiping = false;
                dismissView = findChildAt((int) ev.getX(), (int) ev.getY());
                dismissPosition = dismissView == null ? INVALID_POSITION : getPositionForView(dismissView);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dismissView == null) {
                    break;
                }
                float deltaX = ev.getX() - downX;
                // Only horizontal travel is checked against the slop, not vertical travel, so a
                // diagonal drag with enough sideways motion also starts a swipe.
                if (!swiping && Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    // Passing a copy of the event to ListView as ACTION_CANCEL ends its pending
                    // press or scroll, so the dragged row is not also clicked or scrolled when the
                    // finger lifts.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    ViewHelper.setTranslationX(dismissView, deltaX);
                    // Alpha falls linearly with distance: on a 400 px row a 100 px drag gives
                    // 0.75, and 400 px or more gives 0.
                    ViewHelper.setAlpha(dismissView, Math.max(0f, 1f - Math.abs(deltaX) / dismissView.getWidth()));
                    // Returning true keeps these moves from ListView, so the list does not scroll
                    // while the row is dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && dismissView != null) {
                    float distance = ev.getX() - downX;
                    // Only a real lift dismisses; a cancel always slides the row back. getWidth()
                    // / 2 is integer division, so on a 401 px row the threshold is more than 200
                    // px.
                    if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(distance) > dismissView.getWidth() / 2) {
                        // Slides the row out; SwipeDismissCallbacks collapses it when the slide ends.
                        ViewPropertyAnimator.animate(dismissView)
                                .translationX(distance > 0 ? dismissView.getWidth() : -dismissView.getWidth())
                                .alpha(0).setListener(new SwipeDismissCallbacks(this));
                    } else {
                        // The listener is set to null, so a listener set on this view's animator
                        // by an earlier dismiss slide does not run when the row merely returns.
                        ViewPropertyAnimator.animate(dismissView).translationX(0).alpha(1).setListener(null);
                    }
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Hit-tests the visible children by their hit rectangles in list coordinates and returns the
     * first that contains the point, or null when no child does.
     */
    private View findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Collapses the row to one pixel, then DismissAnimationListener reports the position and
     * restores the row for reuse.
     */
    void performDismiss(View view, int position) {
        // The row's layout params and its height before the collapse are handed to the two
        // animation listeners.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = view.getHeight();
        // Animates the height from its current value down to 1 over 200 ms; HeightUpdateListener
        // applies each step through the params and view it is given.
        ValueAnimator animator = ValueAnimator.ofInt(height, 1).setDuration(200);
        animator.addUpdateListener(new HeightUpdateListener(this, params, view));
        animator.addListener(new DismissAnimationListener(this, position, view, height));
        animator.start();
    }
}
