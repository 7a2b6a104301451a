/*
 * A text-only word card: once a word is bound, two auto-fitting text views show its name in place
 * of the editor. bindModel stores the entry and shows it, which also sets the enable flag and
 * hides the top view. Only while that flag is set does a tap on the content open the embedded
 * EditWordView, filled with the name. Submissions go to the OnWordSelectedListener with the bound
 * entry. Closing returns to the display only if an entry exists.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.listener.OnWordSelectedListener;
import app.bean.WordEntry;

import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class EditStep3View extends FrameLayout implements EditWordView.EditWordCallback
        , View.OnClickListener{

    private OnWordSelectedListener listener;

    private EditWordView editWordView;
    private WordEntry wordEntry;

    private int state = 0;
    /**
     * Mirrors the last setEnable call; onClick ignores content taps while it is false, which is
     * the case from construction or reset until a word is bound.
     */
    private boolean enable = false;

    private View topView;

    private AutofitTextView itemText;
    private AutofitTextView bottomText;

    public EditStep3View(Context context) {
        // Every constructor chains to the three-argument one, so initView runs exactly once per
        // instance.
        this(context, null);
    }

    public EditStep3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditStep3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_edit_step3_item_view, null);

        itemText = view.findViewById(R.id.step3_item_txt);
        bottomText = view.findViewById(R.id.step3_bottom_txt);
        editWordView = view.findViewById(R.id.edit_word_view);

        topView = view.findViewById(R.id.step3_top_view);

        itemText.setVisibility(GONE);
        bottomText.setVisibility(GONE);

        editWordView.setCallback(this);
        editWordView.setVisibility(GONE);
        // The state-0 branch of setState never changes editing, so a fresh card shows the open
        // input field; after reset, clearText has switched editing off, so the add button shows
        // instead.
        editWordView.setEditing(true);

        View contentLayout = view.findViewById(R.id.step3_content_layout);
        contentLayout.setOnClickListener(this);

        // The top view gets a listener only so its taps are consumed; onClick has no branch for
        // it.
        topView.setOnClickListener(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        addView(view, layoutParams);

        setState(0);
    }

    public void bindModel(WordEntry word){
        wordEntry = word;
        setState(2);
    }

    public void reset(){
        wordEntry = null;
        if(editWordView != null){
            editWordView.clearText();
        }
        setState(0);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.step3_content_layout) {
            // Blocks editing until a word has been bound.
            if (!enable) return;
            setState(1);
            // Prefills the editor with the current name; an empty name keeps whatever the editor
            // already held.
            if(wordEntry != null && !TextUtils.isEmpty(wordEntry.name)){
                editWordView.setEditText(wordEntry.name);
            }
            editWordView.setEditing(true);
            setEnabled(true);

        }
    }

    @Override
    public void onSubmit(String word) {
        // The entry passed is null if no word was bound.
        if(listener != null){
            listener.onWordSelected(wordEntry, word);
        }
    }

    @Override
    public void onClose() {
        if(wordEntry != null){
            setState(2);
        }
    }

    public void setListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    public void setState(int state){
        this.state = state;
        // Editing is switched off here and onClick turns it on right after, so a direct
        // setState(1) shows the add button; the two name texts keep their previous visibility.
        if(this.state == 1){
            editWordView.setVisibility(VISIBLE);
            editWordView.setEditing(false);
            topView.setVisibility(GONE);
        }else if(this.state == 2){
            // With no entry, only the state field changes.
            if(wordEntry != null){
                setEnable(true);
                editWordView.setVisibility(GONE);
                itemText.setVisibility(VISIBLE);
                bottomText.setVisibility(VISIBLE);

                itemText.setText(wordEntry.name);
                bottomText.setText(wordEntry.name);
            }
        }else{
            // State 0 and any unknown value restore the editor, hide both texts and disable
            // content taps.
            editWordView.setVisibility(VISIBLE);
            itemText.setVisibility(GONE);
            bottomText.setVisibility(GONE);
            topView.setVisibility(VISIBLE);
            setEnable(false);
        }
    }

    public void setEnable(boolean enabled) {
        enable = enabled;
        if(enabled){
            topView.setVisibility(GONE);
        }else{
            topView.setVisibility(VISIBLE);
        }
    }
}
