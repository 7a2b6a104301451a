/*
 * Text view that paints a filled, anti-aliased circle behind its text. setCircleColor sets the
 * circle's color and redraws the view.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircleTextView extends AppCompatTextView {
    private Paint paint = new Paint();
    private Rect bounds = new Rect();

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the larger side, so on a non-square view the circle spills past the
        // shorter side; for example, 100 by 60 gives radius 50 centred at (50, 30). The circle is
        // drawn before super.onDraw so the text lands on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        super.onDraw(canvas);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
