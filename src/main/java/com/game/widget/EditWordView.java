/*
 * A reusable input control that switches between an add button and an edit row with a text field,
 * a confirm button and a close button. setEditing chooses which of these is visible and moves the
 * focus, hiding the soft keyboard when editing ends. Confirm passes the field's text to
 * EditWordCallback.onSubmit and stays in edit mode. Close ends editing and then calls onClose.
 * Owners fill the field with setEditText and empty it with clearText.
 */
package com.game.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberia.browser.R;

public class EditWordView extends RelativeLayout implements View.OnClickListener
{
    private TextView addButton;
    private RelativeLayout editLayout;
    private EditText editText;
    ImageView sureButton;
    private ImageView closeButton;

    private EditWordCallback callback;

    /**
     * Mirrors the last setEditing call.
     */
    private boolean editing = false;
    public EditWordView(Context context) {
        super(context);

        initView(context);
    }

    public EditWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Focus goes to the input field when editing starts. When editing ends, focus moves to
     * editLayout, which is made focusable in touch mode, the field drops focus and the keyboard is
     * hidden.
     */
    private void setEditFocus(boolean focus){
        if(focus){
            editText.requestFocus();
        }else{
            editLayout.requestFocus();
            editLayout.setFocusable(true);
            editLayout.setFocusableInTouchMode(true);

            editText.clearFocus();
            editText.setSelected(false);
            hideKeyboard(editText);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == addButton){
           setEditing(true);

        }else if(view == sureButton){
            if(callback != null){
                String word = "";
                // Sends whatever is typed, even an empty string; editing stays on, and the owner
                // decides what happens next.
                word = editText.getText().toString();

                callback.onSubmit(word);
            }

        }else if(view == closeButton){
            // Editing is switched off before onClose, so an owner that hides this view finds it
            // already reset.
            setEditing(false);
            if(callback != null){
               callback.onClose();
            }
        }else if(view == editLayout){
            // Taps on the field itself match no branch and fall through.
            setEditFocus(true);
        }
    }

    public void setCallback(EditWordCallback callback){
        this.callback = callback;
    }

    public void setEditText(String text){
        editText.setText(text);
    }

    public void setEditing(boolean editing){
        this.editing = editing;
        if(this.editing){
            addButton.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
            setEditFocus(true);
        }else{
            addButton.setVisibility(VISIBLE);
            editLayout.setVisibility(GONE);
            closeButton.setVisibility(GONE);
            setEditFocus(false);
        }
    }

    /**
     * Field initializers run before the constructor body, so the watcher already exists when
     * initView attaches it.
     */
    private TextWatcher textWatcher = new EditWordTextWatcher(this);

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_add_word_view, null);

        editLayout = view.findViewById(R.id.edit_layout);
        editText = view.findViewById(R.id.item_edit);
        sureButton = view.findViewById(R.id.item_sure);
        addButton = view.findViewById(R.id.item_add);
        closeButton = view.findViewById(R.id.item_close);

        editLayout.setOnClickListener(this);
        editText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only actionId 2 drops focus and hides the keyboard; returning false leaves the
                // default handling of the action in place.
                if(actionId == 2){
                    setEditFocus(false);
                    hideKeyboard(editText);
                }
                return false;
            }
        });

        addButton.setVisibility(VISIBLE);
        editLayout.setVisibility(GONE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);

        // Starts out of edit mode, which also hides the close button and clears focus.
        setEditing(false);
    }

    public void hideKeyboard(View v) {
        // Any failure while hiding the keyboard is printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearText() {
        // Empties the field and also leaves edit mode, so the add button shows again.
        editText.setText("");
        setEditing(false);
    }

    /**
     * Receives the submit and close events of the edit view.
     */
    public interface EditWordCallback{

        void onSubmit(String editText);

        void onClose();

    }
}
