/*
 * Draws one bitmap that drifts across the view and bounces off its edges, redrawing itself
 * continuously while started. Each onDraw moves the position by speed/100 and calls invalidate to
 * request the next frame. Hitting the right edge switches to the alternate bitmap, and hitting the
 * left edge switches back to the normal one. start, finish and isStarted from BaseAnimView gate
 * the drawing, and finish drops the bitmap.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class PictureAutoMoveView extends BaseAnimView{

    private Bitmap bitmap;
    private Paint paint;

    /**
     * Starts at a random x in [0, 200) and a random y in [0, 30).
     */
    private float positionX;
    private float positionY;
    private float speedX;
    private float speedY;
    /**
     * These magnitudes set the direction after a bounce. speedX and speedY stay 0 until setSpeed
     * runs, and a zero speed pins that axis at 0.
     */
    private float defaultSpeedX = 10.0f;
    private float defaultSpeedY = 10.0f;
    private int normalResId;
    private int alternateResId;

    public PictureAutoMoveView(Context context) {
        super(context);
        initState();
    }

    public PictureAutoMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    /**
     * For example, a speed of 10 moves the picture 0.1 px per drawn frame, since onDraw divides by
     * 100.
     */
    public void setSpeed(float x, float y){
        this.defaultSpeedX = x;
        this.defaultSpeedY = y;
        speedX = x;
        speedY = y;
    }

    public void setBitmapIds(int normalId, int alternateId){
        this.normalResId = normalId;
        this.alternateResId = alternateId;
        setBitmap(normalId);
    }

    /**
     * If either id is not positive, no swap happens and only a redraw is requested. Otherwise a
     * fresh bitmap is decoded at every edge hit.
     */
    private void swapBitmap(boolean reverse){
        if(alternateResId <= 0 || normalResId <= 0){
            invalidate();
            return;
        }
        recycleBitmap();
        if(reverse){
            setBitmap(alternateResId);
        }else{
            setBitmap(normalResId);
        }
        invalidate();

    }

    private void initState(){
        paint = new Paint();
        paint.setAntiAlias(true);
        positionX = (float) (Math.random() * 200);
        positionY = (float) (Math.random() * 30);
    }

    /**
     * Clears the bitmap reference, so onDraw stops drawing until a new bitmap is set.
     */
    private void recycleBitmap(){
        if(bitmap != null && !bitmap.isRecycled()){
            if(!bitmap.isRecycled()){
            }
        }
        bitmap = null;
    }

    @Override
    public void finish() {
        super.finish();
        recycleBitmap();
    }

    @Override
    public void start() {
        super.start();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Frames end early, without calling invalidate, when there is no bitmap, the view is not
        // started or it has no size; the animation loop then stops.
        if(bitmap == null){
            return;
        }
        if(!isStarted()){
            return;
        }
        if(getWidth() == 0 || getHeight() == 0){
            return;
        }
        // Bounce horizontally and switch the picture at each edge
        if(speedX != 0){
            // For example, with a width of 500, a 100 px bitmap and positionX 401, it clamps to
            // 400, turns left at -10 and swaps to the alternate bitmap. That frame draws nothing,
            // but swapBitmap's invalidate keeps the loop going.
            if(positionX + bitmap.getWidth() > getWidth()){
                positionX = getWidth() - bitmap.getWidth();
                speedX = -Math.abs(defaultSpeedX);
                swapBitmap(true);
                return;
            }else if(positionX < 0){
                positionX = 0;
                speedX = Math.abs(defaultSpeedX);
                swapBitmap(false);
                return;
            }
        }else{
            positionX = 0;
        }
        if(speedY != 0){
            // Vertical bounces clamp and reverse direction without swapping the picture.
            if(positionY + bitmap.getHeight() > getHeight()){
                positionY = getHeight() - bitmap.getHeight();
                speedY = -Math.abs(defaultSpeedY);
            }else if(positionY <= 0){
                positionY = 0;
                speedY = Math.abs(defaultSpeedY);
            }
        }else{
            positionY = 0;
        }
        canvas.drawBitmap(bitmap, positionX, positionY, paint);
        positionX += speedX / 100.0f;
        positionY += speedY / 100.0f;
        // Requests the next frame, which keeps the animation running for as long as the
        // early-return checks pass.
        invalidate();
    }

    /**
     * Decodes the resource on the calling thread each time it is called.
     */
    public void setBitmap(int resId){
        recycleBitmap();
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
    }

    private void setBitmap(Bitmap bitmap){
        recycleBitmap();
        this.bitmap = bitmap;
    }
}
