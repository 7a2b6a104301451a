/*
 * Draws a sine wave across the view. Its height follows the last volume, and each setVolume call
 * shifts its phase, so a stream of updates makes the wave scroll. The path is rebuilt from scratch
 * on every draw.
 */
package com.prideren.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the recording level as a wave across the view: setVolume takes the level in percent
 * (0..100) and redraws; release drops the level and the drawing state.
 */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public void setVolume(int volume) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        // Moves the wave 0.6 radians per update, so it only scrolls while levels keep arriving.
        phase += 0.6f;
        invalidate();
    }

    public void release() {
        volume = 0;
        phase = 0;
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        // With height 200 and volume 50, middle is 100 and amplitude 50, so the wave spans y = 50
        // to 150.
        float amplitude = middle * volume / 100f;
        path.reset();
        path.moveTo(0, middle);
        for (int x = 0; x <= width; x += 4) {
            // 4π gives two full periods across the width. Math.max(1, width) avoids a division by
            // zero before the view has a size.
            double angle = 4 * Math.PI * x / Math.max(1, width) + phase;
            path.lineTo(x, (float) (middle + amplitude * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
