/*
 * Builds the keypad in code as five rows of three keys and turns taps into listener calls. Each
 * key carries an Integer tag. Keys from CODES carry their positive key code, and Hide and Call
 * carry the negated action number. onClick tells the two kinds apart by sign and passes -tag back,
 * so Hide's tag -1 becomes onPositionSelected(1). Until setOnDialKeyBroadListener is called, taps
 * and long presses do nothing.
 */
package com.prideren.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listener.SelectionListener;

/**
 * Dial pad: twelve keys (1-9, *, 0, #) and a row of hide, call and delete. A digit key and
 * delete report a key code through onKeyPressed; hide reports tag 1, call tag 2 and a long
 * press on delete tag 4 (clear) through onPositionSelected.
 */
public class DialKeyBroadView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    public static final int TAG_HIDE = 1;
    public static final int TAG_CALL = 2;
    public static final int TAG_CLEAR = 4;

    /**
     * LABELS and CODES are parallel: index i of one belongs to index i of the other, so both must
     * keep the same length and order. The order fills the grid row by row.
     */
    private static final String[] LABELS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    private static final int[] CODES = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_0,
            KeyEvent.KEYCODE_POUND};

    private SelectionListener listener;
    private TextView deleteKey;

    public DialKeyBroadView(Context context) {
        this(context, null);
    }

    public DialKeyBroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // row is null here, but at i = 0 the test below creates it before addKey first uses it.
        LinearLayout row = null;
        for (int i = 0; i < LABELS.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, which gives four rows of three for the
            // twelve labels.
            if (i % 3 == 0) {
                row = addRow();
            }
            TextView key = addKey(row, LABELS[i]);
            key.setTag(CODES[i]);
        }
        row = addRow();
        // Negated so these tags cannot be mistaken for the positive key codes; onClick negates
        // them back.
        addKey(row, "Hide").setTag(-TAG_HIDE);
        addKey(row, "Call").setTag(-TAG_CALL);
        deleteKey = addKey(row, "Delete");
        // A tap on Delete goes through onKeyPressed like a digit key, and only its long press is
        // routed to onLongClick.
        deleteKey.setTag(KeyEvent.KEYCODE_DEL);
        deleteKey.setOnLongClickListener(this);
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addKey(LinearLayout row, String label) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(22);
        // 12 dp converted to pixels; at density 2.0 this gives 24 px above and below the label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        key.setPadding(0, padding, 0, padding);
        key.setOnClickListener(this);
        // Width 0 with weight 1 splits the row equally among its three keys.
        row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return key;
    }

    public void setOnDialKeyBroadListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // The constructor tags every key this listener is attached to with an Integer, which this
        // cast relies on.
        int tag = (Integer) v.getTag();
        if (tag < 0) {
            listener.onPositionSelected(-tag);
        } else {
            listener.onKeyPressed(tag);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the tap handler does not also send a delete.
        if (listener != null && v == deleteKey) {
            listener.onPositionSelected(TAG_CLEAR);
            return true;
        }
        return false;
    }
}
