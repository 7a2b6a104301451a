/*
 * Draws one filled circle as large as the view allows. setCenterColor and setSelect each store
 * their value and invalidate, so the next onDraw uses it. When selected, a blue disc is drawn
 * first under a smaller colour circle.
 */
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A round page colour swatch; the selected swatch gets a ring around it.
 */
public class ReaderColorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerColor = Color.WHITE;
    private boolean selected;

    public ReaderColorView(Context context) {
        super(context);
    }

    public void setCenterColor(int color) {
        this.centerColor = color;
        invalidate();
    }

    public void setSelect(boolean select) {
        this.selected = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side keeps the circle inside the view; a 100x60 view gives radius 30.
        float radius = Math.min(cx, cy);
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#1E88E5"));
            canvas.drawCircle(cx, cy, radius, paint);
            // The colour circle shrinks to 80%, leaving the blue disc's outer fifth as the ring;
            // radius 30 becomes 24, a 6-pixel ring.
            radius *= 0.8f;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
