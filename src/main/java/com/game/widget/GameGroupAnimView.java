/*
 * Draws bubble bitmaps rising from the bottom edge while the view is started. Bubbles are kept in
 * a list that is created when first needed. addBubble removes bubbles that reached the top and
 * adds one at a random x on the bottom edge. onDraw lifts and draws each bubble, then requests
 * another frame. When the list is empty it sends message 1 to the handler instead; finish drops
 * pending handler messages but keeps the list.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;

import com.ixberia.browser.R;

import java.util.Iterator;
import java.util.LinkedList;

public class GameGroupAnimView extends BaseAnimView{

    private final static int[] bubbleRes = {
            R.drawable.icon_game_qipao1,
            R.drawable.icon_game_qipao2,
            R.drawable.icon_game_qipao3,
            R.drawable.icon_game_qipao4,
            R.drawable.icon_game_qipao5,
            R.drawable.icon_game_qipao6,
            R.drawable.icon_game_qipao7
    };

    private Paint paint;
    private LinkedList<BubbleBean> animBeans = null;
    Handler handler = new GroupAnimHandler(this);

    public GameGroupAnimView(Context context) {
        super(context);
        initPaint();
    }

    public GameGroupAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Prunes first, then caps the view at eight bubbles; speed is 1 to 6 pixels per frame because
     * the cast truncates 1 + [0,6).
     */
    final void addBubble(){
        removeFinished();
        if(getAnimBeans().size() >= 8){
            return;
        }
        BubbleBean bubbleBean = new BubbleBean();
        int posX = (int) (getWidth()*Math.random());
        bubbleBean.posX = posX;
        // Starts with its top-left on the bottom edge, so it appears as it begins to rise.
        bubbleBean.posY = getHeight();
        bubbleBean.speed = (int) (1+(Math.random()*6));
        bubbleBean.resId = getRandomRes();
        getAnimBeans().add(bubbleBean);
    }

    private LinkedList<BubbleBean> getAnimBeans(){
        if(null==animBeans){
            animBeans = new LinkedList<>();
        }
        return animBeans;
    }

    private int getRandomRes(){
        int index = (int) (Math.random()*bubbleRes.length);
        return bubbleRes[index];
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * A bubble is removed once its top reaches y 0 or above; until then it keeps being drawn as it
     * moves.
     */
    private void removeFinished(){
        Iterator<BubbleBean> iterator = getAnimBeans().iterator();
        while (iterator.hasNext()){
            BubbleBean bubbleBean = iterator.next();
            if(bubbleBean.posY <= 0){
                iterator.remove();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        if(null!=handler){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void start() {
        super.start();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isStarted()) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // While the list is empty, message 1 is sent and a redraw is requested, repeating every
        // frame until bubbles are added.
        if(getAnimBeans().size()<=0){
            handler.sendEmptyMessage(1);
            invalidate();
            return;
        }
        for(BubbleBean bubbleBean:getAnimBeans()){
            drawBubble(canvas,bubbleBean);
        }
        postInvalidate();
    }

    /**
     * The first move after spawning is a fixed 5 pixels, because posY still equals the height;
     * later moves use speed. Example: height 800 and speed 3 give 800, 795, 792, 789. Exceptions
     * are printed and the bubble is skipped for that frame.
     */
    private void drawBubble(Canvas canvas,BubbleBean bubbleBean){
        Bitmap bubbleBitmap = null;
        try {
            bubbleBitmap = BitmapFactory.decodeResource(getContext().getResources(),bubbleBean.resId);
            if(bubbleBean.posY==getHeight()){
                bubbleBean.posY = bubbleBean.posY-5;
            }else{
                bubbleBean.posY = bubbleBean.posY-bubbleBean.speed;
            }
            canvas.drawBitmap(bubbleBitmap,bubbleBean.posX,bubbleBean.posY,paint);
            canvas.save();
            canvas.restore();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null!=bubbleBitmap && bubbleBitmap.isRecycled()){
                bubbleBitmap.recycle();
            }
        }
    }

    /**
     * Mutable state for one bubble; posY decreases in place as drawBubble lifts it.
     */
    private class BubbleBean {
        public int resId;//图片ID
        public int posX;//坐标X
        public int posY;//坐标Y
        public int speed;
    }

}
