/*
 * Stands in for QBadgeView of the badgeview library (q.rorbin:badgeview), which no registry
 * serves. It draws the number as a red dot with white text in a corner of the target view (on the
 * target's overlay). A touch that starts on the shown badge drags it: released farther than its
 * size times three from where it started, the badge is dismissed (hidden, STATE_SUCCEED); else it
 * stays (STATE_CANCELED). Touches elsewhere on the target go to the target as before.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private String text = "";
    private OnDragStateChangedListener dragListener;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener layoutListener = (v, l, t, r, b, ol, ot, or, ob) -> place();
    private boolean shown;
    private boolean dragging;
    private float downX;
    private float downY;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(layoutListener);
        }
        target = targetView;
        if (target != null) {
            target.addOnLayoutChangeListener(layoutListener);
            target.setOnTouchListener((v, event) -> drag(event));
        }
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The flag is ignored and no shadow is ever drawn in this stub, whereas the library's
        // QBadgeView draws a shadow under the badge by default and lets this call turn it off.
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        // A negative number hides the badge here just as zero does; the library's QBadgeView
        // instead shows a plain dot without a number for any negative value.
        if (badgeNumber <= 0) {
            hide(false);
        } else if (target != null) {
            target.getOverlay().remove(drawable);
            target.getOverlay().add(drawable);
            shown = true;
            place();
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        shown = false;
        if (target != null) {
            target.getOverlay().remove(drawable);
        }
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        this.dragListener = listener;
        return this;
    }

    /** Drags the badge when the touch starts on it; true while the touch is the badge's. */
    private boolean drag(MotionEvent event) {
        float range = drawable.getBounds().width() * 3;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = shown && drawable.getBounds().contains((int) event.getX(), (int) event.getY());
                downX = event.getX();
                downY = event.getY();
                if (dragging) {
                    changed(OnDragStateChangedListener.STATE_START);
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    changed(Math.hypot(event.getX() - downX, event.getY() - downY) > range
                            ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                            : OnDragStateChangedListener.STATE_DRAGGING);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > range) {
                    hide(false);
                    changed(OnDragStateChangedListener.STATE_SUCCEED);
                } else {
                    changed(OnDragStateChangedListener.STATE_CANCELED);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void changed(int state) {
        if (dragListener != null) {
            dragListener.onDragStateChanged(state, this, target);
        }
    }

    private void place() {
        if (target == null) {
            return;
        }
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        int w = target.getWidth();
        int h = target.getHeight();
        int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int left = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? w - size : (w - size) / 2;
        int top = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? h - size : (h - size) / 2;
        drawable.setBounds(left, top, left + size, top + size);
        target.invalidate();
    }

    private class BadgeDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, getBounds().width() / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getBounds().height() * 0.6f);
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
