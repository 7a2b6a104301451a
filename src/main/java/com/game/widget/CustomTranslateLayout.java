/*
 * LinearLayout that scrolls its content smoothly: smoothScrollBy starts a Scroller from the
 * current offset, and each redraw calls computeScroll, which applies the next offset and posts
 * another redraw until the Scroller finishes.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class CustomTranslateLayout extends LinearLayout {
    private Scroller scroller; // 弹性滑动对象，用于实现View的弹性滑动

    public CustomTranslateLayout(Context context) {
    	super(context);
    	initScroller(context);
    }
    
    public CustomTranslateLayout(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * 重写父类滑动的方法，在该方法中去维护动画滑动的逻辑
     */
    @Override
    public void computeScroll() {
        // 如果返回为true，表示弹性滑动未结束，继续滑动
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            // 通过重绘不断调用computescroll方法来维持动画的连贯性
            postInvalidate();
        }
    }

    /**
     * 从当前位置弹性滑动指定的距离,目前只设定了x,y轴
     * @param destX 横向滑动距离
     * @param destY 纵向滑动距离
     * @param intervalTime 滑动时长(秒)
     */
    public void smoothScrollBy(int destX, int destY, float intervalTime) {
        // destX and destY are deltas, not targets: from scrollX 100, a destX of 50 over 0.5 s ends
        // at 150 after 500 ms.
        int scrollX = getScrollX(); // 获取当前已经滑动位置的x
        int scrollY= getScrollY(); // 获取当前已经滑动的y

        // 发起滑动，使得scroller可以开始滑动(会触发computeScroll()方法，
        // 在动画开始和正在执行的过程中均会回调)
        scroller.startScroll(scrollX, scrollY, destX, destY, (int)(intervalTime * 1000));
        // startScroll only records the motion; this redraw triggers the first computeScroll call,
        // which actually moves the content.
        invalidate(); // 刷新ui
    }
}
