/*
 * Base for the study-step views. The constructor inflates the subclass layout and lets the
 * subclass bind its views, then attaches the root at full size. Subclasses report progress through
 * four notify methods, each passed to the OnPageStateListener if one is set: complete goes to
 * onPageStart, result to onLoading, pass to onPageEnd and fail to onRefresh. setKeyData passes
 * words to bindWords.
 */
package com.game.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.listener.OnPageStateListener;
import app.model.WordInfo;

import java.util.List;

public abstract class StudyStepView extends RelativeLayout {
    private OnPageStateListener callback;
    /**
     * One handler per view, created with the no-argument constructor, so it binds to the
     * constructing thread's Looper. Subclasses post all their delayed steps on it.
     */
    protected Handler handler = new Handler();

    public StudyStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs from the superclass constructor, so getLayoutID and initViews execute before
        // subclass field initializers. Fields those methods assign must have no initializer, or
        // they are reset afterwards.
        initLayout();
    }

    private void initLayout() {
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutID(), null);
        initViews(rootView);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    abstract int getLayoutID();

    abstract void initViews(View rootView);

    public void onReady() {
    }

    protected void notifyComplete() {
        if (callback != null) {
            callback.onPageStart();
        }
    }

    protected void notifyResult(boolean isLast) {
        if (callback != null) {
            callback.onLoading(isLast);
        }
    }

    protected void notifyPass() {
        if (callback != null) {
            callback.onPageEnd();
        }
    }

    protected void notifyFail() {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public abstract void onRoundResult(boolean isCorrect);

    abstract void bindWords(List<WordInfo> wordInfos);

    public void setKeyData(List<WordInfo> wordInfos) {
        bindWords(wordInfos);
    }

    public void setStudyKeyCallback(OnPageStateListener callback) {
        this.callback = callback;
    }
}
