/*
 * Search box that draws its hint and left icon centered while idle and left-aligned with a clear
 * icon on the right while in use. onFocusChange sets the mode flag, afterTextChanged decides
 * whether the clear icon exists, and onDraw applies both on the next draw. A touch released over
 * the right drawable empties the text. The Enter key hides the soft keyboard and reports a search
 * to the listener.
 */
package com.prideren.Helps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixberia.browser.R;

public class SearchEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher, android.view.View.OnKeyListener {
    /**
     * Null whenever the text is empty, so the right drawable disappears and the clear-touch zone
     * collapses.
     */
    private Drawable clearIcon;
    /**
     * True while the last key seen was Enter; it blocks focus changes until the Enter release has
     * been handled.
     */
    private boolean enterPressed;
    /**
     * Drawing mode flag: true means left-aligned with the clear icon, false means the centered
     * hint.
     */
    private boolean hasFocus;
    /**
     * Set only while drawing in centered mode, so the focused layout reuses the left icon from the
     * last unfocused draw.
     */
    private Drawable leftIcon;
    private Drawable[] compoundDrawables;
    private OnSearchClickListener searchClickListener;

    public SearchEditText(Context context) {
        this(context, null);
        initListeners();
    }

    public SearchEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
        initListeners();
    }

    public SearchEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        hasFocus = false;
        enterPressed = false;
        initListeners();
    }

    private void initListeners() {
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        addTextChangedListener(this);
        // Captures the drawables set from XML at construction; index 0 is later used as the left
        // icon.
        compoundDrawables = getCompoundDrawables();
    }

    /**
     * Shows the clear icon only when there is at least one character.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (length() < 1) {
            clearIcon = null;
            return;
        }
        clearIcon = getResources().getDrawable(R.drawable.ic_edit_input_clear);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasFocus) {
            if (length() < 1) {
                clearIcon = null;
            }
            // Reassigning the compound drawables on every focused draw keeps the clear icon in
            // step with the current text.
            this.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, clearIcon, null);
            super.onDraw(canvas);
            return;
        } else {
            // Center the hint text together with the left icon
            leftIcon = compoundDrawables[0];
            // Needs a hint and a left compound drawable, or this measurement throws.
            float contentWidth = this.getPaint().measureText(this.getHint().toString()) + ((float) this.getCompoundDrawablePadding()) + ((float) leftIcon.getIntrinsicWidth());
            // Example: width 600, paddings 20 and 20, content 200 → the canvas shifts by (600 −
            // 200 − 40) / 2 = 180 pixels.
            canvas.translate((((float) this.getWidth()) - contentWidth - ((float) this.getPaddingLeft()) - ((float) this.getPaddingRight())) / 2.0f, 0.0f);
            super.onDraw(canvas);
            return;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // With text present, losing focus keeps the left-aligned layout so the text is not
        // shifted.
        if (!enterPressed && TextUtils.isEmpty(getText().toString())) {
            this.hasFocus = hasFocus;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 66 is KeyEvent.KEYCODE_ENTER; the keyboard is hidden on both press and release, but the
        // search fires only on release.
        enterPressed = keyCode == 66;
        if (enterPressed && searchClickListener != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            // Action 1 is ACTION_UP; clearing enterPressed first lets focus changes take effect
            // again after the search.
            if (event.getAction() == 1) {
                enterPressed = false;
                searchClickListener.onSearchClick(view);
            }
        }
        // Returning false leaves default key handling in place.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 1) {
            // The right drawable lies between width − totalPaddingRight and width − paddingRight;
            // with width 500, padding 10 and total 60, x must be between 440 and 490. With no
            // clear icon the range is empty.
            boolean isInsideIcon = event.getX() > ((float) this.getWidth() - (float) this.getTotalPaddingRight()) && event.getX() < ((float) this.getWidth() - (float) getPaddingRight());
            if (isInsideIcon) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnSearchClickListener(OnSearchClickListener onClickListener) {
        searchClickListener = onClickListener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}
