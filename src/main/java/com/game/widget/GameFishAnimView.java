/*
 * Draws fish bitmaps that swim across the view while it is started. Each fish is a FishBean in a
 * list that is created when first needed. addFish spawns one fish just outside the left or right
 * edge. onDraw moves and draws every fish, then calls postInvalidate so drawing repeats. When the
 * list is empty, onDraw sends message 2 to this view's handler instead of drawing, and finish
 * clears the list and drops pending handler messages.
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

public class GameFishAnimView extends BaseAnimView{

    /**
     * Art for fish that enter from the left (randomPoint 0), which swim right; secondFishRes is
     * used for fish that enter from the right and swim left.
     */
    private final int[] firstFishRes = {
            R.drawable.icon_game_fish1,
            R.drawable.icon_game_fish2,
            R.drawable.icon_game_fish3,
            R.drawable.icon_game_fish4,
            R.drawable.icon_game_fish5,
            R.drawable.icon_game_fish6
    };

    private final int[] secondFishRes = {
            R.drawable.icon_game_fish7,
            R.drawable.icon_game_fish8,
            R.drawable.icon_game_fish9,
            R.drawable.icon_game_fish10,
            R.drawable.icon_game_fish11,
            R.drawable.icon_game_fish12
    };

    /**
     * Pixels beyond each edge where fish spawn and past which they are removed; a spawn at -200 or
     * width+200 lies exactly on the removal bound, and the strict comparisons keep it.
     */
    private final int offscreenMargin = 200;

    private Paint paint;
    private LinkedList<FishBean> fishBeans = null;
    Handler handler = new FishAnimHandler(this);

    public GameFishAnimView(Context context) {
        super(context);
        initPaint();
    }

    public GameFishAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Prunes offscreen fish first, then adds at most one, so the school never exceeds six.
     * Example: randomPoint 1 on a 1080-wide view gives posX 1080+200 = 1280 and dirX 1, so that
     * fish swims left.
     */
    final void addFish(){
        removeOffscreenFish();
        if(getFishBeans().size() >= 6){
            return;
        }
        FishBean fishBean = new FishBean();
        int randomPoint = getRandomPoint();
        int pedirX = randomPoint==0?-1:1;
        fishBean.posX = (getWidth()*randomPoint)+(offscreenMargin*pedirX);
        // posY falls anywhere from 0 to height-1, so a fish can start at any height.
        fishBean.posY = (int) (getHeight()*Math.random());
        fishBean.dirX = randomPoint;
        // dirY 0 means moving down (signY +1 in drawFish); at height 1000, posY 500 swims down and
        // posY 501 swims up.
        fishBean.dirY = fishBean.posY<=(getHeight()/2)?0:1;//坐标Y在中线以上时向下游，否则向上游
        // The cast truncates 1 + [0,2), so each speed is 1 or 2 pixels per frame.
        fishBean.speedX = (int) (1+(Math.random()*2));
        fishBean.speedY = (int) (1+(Math.random()*2));
        fishBean.resId = pickFishRes(randomPoint);
        getFishBeans().add(fishBean);
    }

    private LinkedList<FishBean> getFishBeans(){
        if(null==fishBeans){
            fishBeans = new LinkedList<>();
        }
        return fishBeans;
    }

    /**
     * Returns 0 or 1 with equal odds; the value picks the entry side, the swim direction and the
     * art set.
     */
    private int getRandomPoint(){
        return (int) (Math.random()*2);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Removes through the iterator so the list can shrink during the walk; leaving at the top or
     * bottom uses the same 200-pixel margin.
     */
    private void removeOffscreenFish(){
        Iterator<FishBean> iterator = getFishBeans().iterator();
        while (iterator.hasNext()){
            FishBean fishBean = iterator.next();
            if(fishBean.posX > (getWidth()+offscreenMargin) ||
                    fishBean.posX < -offscreenMargin ||
                        fishBean.posY < (-offscreenMargin) ||
                            fishBean.posY > (getHeight()+offscreenMargin)){
                iterator.remove();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        getFishBeans().clear();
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

        // Nothing is drawn or spawned until layout gives the view a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // While the list is empty, message 2 is sent and a new frame is requested on every pass,
        // so this repeats each frame until the list has fish.
        if(getFishBeans().size()<=0){
            handler.sendEmptyMessage(2);
            postInvalidate();
            return;
        }
        // drawFish moves each fish before drawing it, so swimming speed depends on how often
        // frames run.
        for(FishBean fishBean:getFishBeans()){
            drawFish(canvas,fishBean);
        }
        postInvalidate();
    }

    /**
     * Decodes the bitmap again on every call, steps the fish by its speed in the direction given
     * by dirX and dirY, and draws it with its top-left at the new position. Example: dirX 1 and
     * speedX 2 move posX from 1280 to 1278. An exception is printed and that fish is skipped for
     * the frame.
     */
    private void drawFish(Canvas canvas,FishBean fishBean){
        Bitmap fishBitmap = null;
        try {
            fishBitmap = BitmapFactory.decodeResource(getContext().getResources(),fishBean.resId);
            int signX = 0;
            int signY = 0;
            if(fishBean.dirX==0){
                signX = 1;
            }else{
                signX = -1;
            }
            if(fishBean.dirY==0){
                signY = 1;
            }else{
                signY = -1;
            }
            int walkX = signX*fishBean.speedX;
            int walkY = signY*fishBean.speedY;
            fishBean.posX = fishBean.posX+walkX;
            fishBean.posY = fishBean.posY+walkY;
            canvas.drawBitmap(fishBitmap,fishBean.posX,fishBean.posY,paint);
            canvas.save();
            canvas.restore();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(null!=fishBitmap && fishBitmap.isRecycled()){
                fishBitmap.recycle();
            }
        }
    }

    /**
     * dir is the randomPoint value, so the art matches the swim direction; truncation keeps the
     * index within 0..5.
     */
    private int pickFishRes(int dir){
        if(dir==0){
            int index = (int) (Math.random()*firstFishRes.length);
            return firstFishRes[index];
        }else{
            int index = (int) (Math.random()*secondFishRes.length);
            return secondFishRes[index];
        }
    }

    /**
     * Mutable state for one fish; posX and posY are the bitmap's top-left in view pixels, and
     * drawFish updates them in place.
     */
    private class FishBean {
        public int resId;//图片ID
        public int posX;//坐标X
        public int posY;//坐标Y
        public int dirX;//移动方向X(0：向右；1-向左)
        public int dirY;//移动方向Y(0：向下；1-向上)
        public int speedX;
        public int speedY;
    }

}
