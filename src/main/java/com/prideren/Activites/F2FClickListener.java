/*
 * Forwards clicks to the F2F activity, which starts its property animation only while its
 * canAnimate flag is true.
 */
package com.prideren.Activites;

import android.view.View;

/**
 * F2F 按钮点击监听器，启动属性动画。
 */
class F2FClickListener implements View.OnClickListener {
    final F2FActivity activity;

    @Override
    public void onClick(View v) {
        // 启动属性动画
        if(activity.canAnimate){
            activity.startPropertyAnim();
        }
    }


    F2FClickListener(F2FActivity activity) {
        super();
        this.activity = activity;
    }
}
