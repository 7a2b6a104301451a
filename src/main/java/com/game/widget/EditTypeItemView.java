/*
 * A group row that either shows an existing group's name and channel counts or offers an editor to
 * create a group when the id is -1 or below. A tap on the shown panel selects the group through
 * EditTypeCallback. A tap on the name opens the editor only when no group is bound or the group's
 * state is 1, and selects the group otherwise. Editor submissions go to the callback with the
 * GroupInfo. Closing the editor returns to the panel only for existing groups.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bean.GroupInfo;

import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class EditTypeItemView extends FrameLayout implements View.OnClickListener
        , EditWordView.EditWordCallback{

    private EditWordView editWordView;
    private LinearLayout showLayout;
    private TextView countText;
    private AutofitTextView typeName;
    private GroupInfo groupInfo;
    private EditTypeCallback callback;

    public EditTypeItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_add_type_view, null);

        showLayout = view.findViewById(R.id.item_show_layout);
        typeName = view.findViewById(R.id.type_name);
        countText = view.findViewById(R.id.txt_channel_count);
        editWordView = view.findViewById(R.id.item_edit_word);

        showLayout.setVisibility(GONE);
        editWordView.setVisibility(GONE);
        typeName.setOnClickListener(this);
        showLayout.setOnClickListener(this);
        editWordView.setCallback(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(view, layoutParams);
    }

    public void bindItem(GroupInfo info, EditTypeCallback callback) {
        this.groupInfo = info;
        this.callback = callback;

        // With null info the callback is still stored, but both panels keep their current
        // visibility.
        if (groupInfo == null) return;

        // Any id of 0 or more counts as an existing group; -1 and below mark the add-group row.
        if (groupInfo.id > -1) {
            showLayout.setVisibility(VISIBLE);
            editWordView.setVisibility(GONE);

            // Fills the editor with the current name, so a later rename starts from it.
            editWordView.setEditText(info.name);
            typeName.setText(info.name);
            // State 0 is drawn black and every other state red; state 1 is also the state the name
            // tap treats as editable.
            if (info.state == 0) {
                typeName.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                typeName.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
            // channelCount is passed as mine and myNum as my.
            countText.setText(buildCountText(info.channelCount, info.myNum));

        } else {    //添加组
            showLayout.setVisibility(GONE);
            editWordView.setVisibility(VISIBLE);
            // The editor starts on its add button until the user taps it.
            editWordView.setEditing(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == showLayout) {
            if (callback != null) {
                callback.onSelect(groupInfo);
            }
        } else if (v == typeName) {
            // Renaming needs either no bound group or state 1; otherwise the tap selects the group
            // just as the panel does.
            if (groupInfo == null || groupInfo.state == 1) {
                showLayout.setVisibility(GONE);
                editWordView.setVisibility(VISIBLE);
                editWordView.setEditing(true);
            } else {
                if (callback != null) {
                    callback.onSelect(groupInfo);
                }
            }
        }
    }

    public EditTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * With my at 0 or below, only mine is shown, in blue. Otherwise the text is "my / mine", e.g.
     * 3 and 10 give "3 / 10". The '/' sits at index 2, so "3 /" is red over indices 0 to 3 and "
     * 10" is blue.
     */
    private SpannableString buildCountText(int mine, int my) {
        int blueColor = Color.parseColor("#00BFFF");
        if (my <= 0) {
            String count = "" + mine;
            SpannableString text = new SpannableString(count);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
            text.setSpan(colorSpan, 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return text;
        }

        String count = my + " / " + mine;

        SpannableString text = new SpannableString(count);
        int redColor = Color.parseColor("#aa0000");
        int pos = count.indexOf("/");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(redColor);
        text.setSpan(redSpan, 0, pos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(blueColor);
        text.setSpan(blueSpan, pos + 1, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public void onSubmit(String word) {
        if (callback != null) {
            callback.onSubmit(groupInfo, word);
        }
    }

    @Override
    public void onClose() {
        // The add-group row keeps its editor after a close, since it has no panel to show.
        if (groupInfo != null && groupInfo.id > -1) {
            showLayout.setVisibility(VISIBLE);
            editWordView.setVisibility(GONE);
        }
    }

    /**
     * Implemented by the row's owner: onSelect receives taps on existing groups, and onSubmit
     * receives edited or new names with the bound group.
     */
    public interface EditTypeCallback {
        void onSelect(GroupInfo groupInfo);

        void onSubmit(GroupInfo groupInfo, String word);
    }
}
