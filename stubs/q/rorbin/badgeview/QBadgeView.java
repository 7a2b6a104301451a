/*
 * Stands in for QBadgeView of the badgeview library (q.rorbin:badgeview), which no registry
 * serves. It draws the number as a red dot with white text in a corner of the target view (on the
 * target's overlay); dragging a badge away is not offered.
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
import android.view.View;

public class QBadgeView extends View implements Badge {
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private String text = "";
    private OnDragStateChangedListener dragListener;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener layoutListener = (v, l, t, r, b, ol, ot, or, ob) -> place();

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
        }
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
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
        if (badgeNumber <= 0) {
            hide(false);
        } else if (target != null) {
            target.getOverlay().remove(drawable);
            target.getOverlay().add(drawable);
            place();
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        if (target != null) {
            target.getOverlay().remove(drawable);
        }
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        this.dragListener = listener;
        return this;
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
