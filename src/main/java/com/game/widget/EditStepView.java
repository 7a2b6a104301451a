/*
 * Abstract base for step panels. The constructor inflates the subclass layout from getLayoutID,
 * passes it to initContent, and adds it at full size. setData and addWord run the subclass binding
 * and then refresh. addWord also sends getKeyData to the OnStatusListener as a message when it is
 * not empty. The notify helpers forward to that listener when one is set, passing the current
 * canAdd flag.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.listener.OnWordSelectedListener;
import app.listener.OnStatusListener;
import app.bean.WordEntry;

import java.util.List;

public abstract class EditStepView extends RelativeLayout implements OnWordSelectedListener {

    /**
     * Defaults to false, so getInitState returns 0 until setCanAdd(true) is called.
     */
    private boolean canAdd = false;
    /**
     * Callback to communicate with container.
     */
    private OnStatusListener callback;

    public EditStepView(Context context) {
        this(context, null);
    }

    public EditStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside this constructor, before a subclass's own field initializers run,
        // so getLayoutID and initContent must not rely on subclass fields.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(getLayoutID(), null);
        initContent(inflate);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(inflate, layoutParams);
    }

    abstract void initContent(final View view);

    abstract int getLayoutID();

    abstract void bindWords(List<WordEntry> entries);

    abstract void bindWord(WordEntry entry);

    abstract String getKeyData();

    public void setCallback(OnStatusListener callback) {
        this.callback = callback;
    }

    abstract void refresh();

    public void setData(List<WordEntry> entries) {
        bindWords(entries);
        // Unlike addWord, this does not send key data.
        refresh();
    }

    public void addWord(WordEntry entry) {
        bindWord(entry);
        refresh();
        // Key data is read after refresh, so it reflects the newly bound word.
        submitKeyData();
    }

    public void setCanAdd(boolean enabled) {
        canAdd = enabled;
    }

    protected boolean isCanAdd() {
        return canAdd;
    }

    protected int getInitState() {
        // A panel that can add starts in state 1, otherwise in state 0.
        return isCanAdd() ? 1 : 0;
    }

    /**
     * reset, onEnter and onExit do nothing here; subclasses override them as needed.
     */
    public void reset() {
    }

    public void onEnter() {

    }

    public void onExit() {

    }

    protected void notifyInput(int index, String text) {
        if (null != callback) {
            // Always reports the input as not right; use notifyInputWith to pass a verdict.
            callback.onUpdate(index, text, isCanAdd(), false);
        }
    }

    protected void notifyInputWith(int index, String text, boolean isRight) {
        if (null != callback) {
            callback.onUpdate(index, text, isCanAdd(), isRight);
        }
    }

    protected void notifyState(boolean isVisible) {
        if (null != callback) {
            callback.onVisibilityChanged(isVisible);
        }
    }

    private void submitKeyData() {
        String result = getKeyData();
        // TextUtils.isEmpty treats null and "" alike, so neither is sent.
        if (TextUtils.isEmpty(result)) return;

        if (null != callback) {
            callback.onMessage(result);
        }
    }
}
