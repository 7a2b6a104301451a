/*
 * A compound progress bar inflated from a layout that holds a label, a bar, a background and a
 * fill view, all sized in dp. Callers set the background resource, dimensions and text flag first.
 * setProgress then stores progress and max and lays out every part again through updateAll. The
 * fill view is anchored to the right edge, and its width is proportional to the amount left, (max
 * - progress) / max.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;

public class GameProgressBar extends RelativeLayout{

    private final int defaultMax = 100;
    private int baseWidthDp = 70;
    private int heightDp = 17;
    private int progress = 0;
    /**
     * With max left at 0, the fill view stays hidden until setProgress provides a positive max.
     */
    private int max = 0;
    private int progressBgRes;
    private boolean needShowTxt = false;

    private View labelView;
    private View barView;
    private View bgView;
    private View progressView;
    private TextView textView;

    public GameProgressBar(Context context) {
        this(context,null);
    }

    public GameProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GameProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflated without a parent and then added to fill this layout, so the layout file's root
     * parameters are replaced.
     */
    private void initViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.game_progress_bar,null);
        labelView = view.findViewById(R.id.progress_label);
        barView = view.findViewById(R.id.progress_bar);
        bgView = view.findViewById(R.id.progress_bg);
        progressView = view.findViewById(R.id.progress_pro);
        textView = (TextView) view.findViewById(R.id.progress_txt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(view,params);
    }

    /**
     * The argument sets the label width in dp, and heightDp sets its height; updateAll passes
     * heightDp, so the label is square.
     */
    private void setLabel(int height){
        labelView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(getContext(),height),
                DensityUtil.dpToPx(getContext(),heightDp));
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        labelView.setLayoutParams(labelParams);
    }

    private void updateProgressWidth(){
        // Hidden at zero progress, when full or over, and when max is 0, which also avoids
        // dividing by zero.
        if(progress==0 || progress>=max || max==0){
            progressView.setVisibility(GONE);
            return;
        }
        progressView.setVisibility(VISIBLE);
        int progressMax = max-progress;
        float rate = progressMax/(float)max;
        // Example: width 70, height 17, progress 25, max 100 give rate 0.75 and width
        // dpToPx(70-8)*0.75, because 17/2 is 8 in integer division.
        int width = (int) (DensityUtil.dpToPx(getContext(),baseWidthDp-heightDp/2)*rate);
        // Integer division makes this 0 dp when heightDp is below 15, and 1 dp for 15 to 29.
        int margins = DensityUtil.dpToPx(getContext(),heightDp/15);
        int height = DensityUtil.dpToPx(getContext(),heightDp)-(margins*2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
                height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        progressView.setLayoutParams(params);
    }

    private void setBg(int progressBgRes){
        int margins = DensityUtil.dpToPx(getContext(),heightDp/15);
        // A resource of 0 or less keeps the background set in the layout.
        if(progressBgRes > 0){
            bgView.setBackgroundResource(progressBgRes);
        }
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The background starts half the height in from the left, beside the label, and sits one
        // margin in from the top and bottom.
        bgParams.setMargins(DensityUtil.dpToPx(getContext(),heightDp/2),margins,0,margins);
        bgView.setLayoutParams(bgParams);
        // The bar is hidden at zero progress; otherwise it sits one more margin in on the left and
        // two margins in from the top and bottom.
        if(progress==0){
            barView.setVisibility(GONE);
            return;
        }
        barView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        int left = margins+DensityUtil.dpToPx(getContext(),heightDp/2);
        int top = margins*2;
        int right = margins;
        params.setMargins(left,top,right,top);
        barView.setLayoutParams(params);
    }

    /**
     * The text shows progress/max exactly as passed, without clamping; progress and max reach the
     * views only through updateAll.
     */
    public void setProgress(int progress, int max) {
        if(needShowTxt){
            textView.setVisibility(VISIBLE);
            textView.setText(progress+"/"+max);
        }else{
            textView.setVisibility(GONE);
        }
        this.progress = progress;
        this.max = max;
        updateAll();
    }

    private void updateAll(){
        setLabel(heightDp);
        setBg(progressBgRes);
        updateProgressWidth();
    }

    /**
     * Only stored; it takes effect at the next setProgress.
     */
    public void setProgressBgRes(int progressBgRes) {
        this.progressBgRes = progressBgRes;
    }

    /* 设置进度条宽度和高度，单位dp */
    public void setDimensions(int baseWidthDp,int heightDp){
        // Only stored; the new sizes apply at the next setProgress.
        this.baseWidthDp = baseWidthDp;
        this.heightDp = heightDp;
    }

    public void setNeedShowTxt(boolean needShowTxt) {
        this.needShowTxt = needShowTxt;
    }

    /**
     * Applied at once, unlike the other setters.
     */
    public void setProgressResource(int resId){
        progressView.setBackgroundResource(resId);
    }
}
