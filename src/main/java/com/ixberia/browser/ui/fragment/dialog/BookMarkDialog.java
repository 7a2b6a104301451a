/*
 * Dialog that creates a bookmark folder, renames one, or edits a bookmark's title and URL,
 * depending on which constructor built it. onCreate inflates the layout, shows the fields that
 * style needs, pre-fills them and attaches text watchers. onClick writes the edited text into the
 * held folder or bookmark and posts it on the EventBus as EVENT_65, EVENT_66 or EVENT_67. Confirm
 * acts only while confirmView is selected, and dismiss drops every held reference, so a later
 * confirm posts nothing.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BookMarkDialog extends Dialog implements View.OnClickListener {

    /**
     * CREATE_FILE and EDIT_FILE edit the folder name through secondEdit alone; EDIT_MARK uses both
     * boxes for the bookmark's title and URL.
     */
    public enum DialogStyle {
        CREATE_FILE,
        EDIT_FILE,
        EDIT_MARK
    }


    /**
     * Bookmark title box, visible only in EDIT_MARK.
     */
    EditText firstEdit;
    private ImageView iconView;

    /**
     * Holds the folder name in the folder styles and the URL in EDIT_MARK.
     */
    EditText secondEdit;

    private TextView cancelView;
    /**
     * Its selected state is the gate onClick checks before saving.
     */
    TextView confirmView;

    private DialogStyle style;

    private LinkGroup folder;
    /**
     * Names checked by isNameAvailable; may be null.
     */
    private List<String> existingTitles;

    private LinkItem bookMark;


    public BookMarkDialog(Context context, LinkItem mark) {
        super(context);
        this.bookMark = mark;
        this.style = DialogStyle.EDIT_MARK;
    }

    /**
     * A null item switches to CREATE_FILE with a fresh LinkGroup whose id is the current time in
     * milliseconds. Otherwise the given group is edited in place as EDIT_FILE.
     */
    public BookMarkDialog(Context context, LinkGroup item, List<String> existingTitles) {
        super(context);
        if (item != null) {
            this.folder = item;
            this.style = DialogStyle.EDIT_FILE;
        } else {
            this.folder = new LinkGroup();
            this.folder.setId(System.currentTimeMillis());
            this.style = DialogStyle.CREATE_FILE;
        }
        this.existingTitles = existingTitles;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // With style cleared, a later confirm matches no branch and only dismisses again.
        style = null;
        bookMark = null;
        folder = null;
        existingTitles = null;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            dismiss();
        } else if (v == confirmView) {
            // An unselected confirm button ignores the tap and keeps the dialog open.
            if (!confirmView.isSelected()) {
                return;
            }
            if (style == DialogStyle.CREATE_FILE) {
                folder.setFilename(secondEdit.getText().toString());
                // The folder instance itself is posted, so receivers get the object whose filename
                // was just set.
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_65, folder));
            } else if (style == DialogStyle.EDIT_FILE) {
                folder.setFilename(secondEdit.getText().toString());
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_66, folder));
            } else if (style == DialogStyle.EDIT_MARK) {
                bookMark.setTitle(firstEdit.getText().toString());
                bookMark.setUrl(secondEdit.getText().toString());
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_67, bookMark));
            }
            // Dismiss must run after posting, because it nulls folder and bookMark.
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_book_mark, null);

        iconView = (ImageView) dialogView.findViewById(R.id.icon_label);
        firstEdit = (EditText) dialogView.findViewById(R.id.first_edit);
        secondEdit = (EditText) dialogView.findViewById(R.id.second_edit);

        cancelView = (TextView) dialogView.findViewById(R.id.txt_cancel);
        confirmView = (TextView) dialogView.findViewById(R.id.txt_sure);

        // Each branch returns early if its model is missing, before the click listeners and
        // content view are set.
        if (style == DialogStyle.CREATE_FILE) {
            if (folder == null) {
                return;
            }
            iconView.setVisibility(View.VISIBLE);
            firstEdit.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.icon_add_group);
            secondEdit.setText("");
            // A new folder starts blank and uses BookMarkUrlWatcher, while the editing styles use
            // BookMarkTextWatcher.
            secondEdit.addTextChangedListener(new BookMarkUrlWatcher(this));
        } else if (style == DialogStyle.EDIT_FILE) {
            if (folder == null) {
                return;
            }
            iconView.setVisibility(View.VISIBLE);
            firstEdit.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.ic_bm_group_normal);
            secondEdit.setText(folder.getFilename());
            secondEdit.addTextChangedListener(new BookMarkTextWatcher(this));
        } else if (style == DialogStyle.EDIT_MARK) {
            if (bookMark == null) {
                return;
            }
            iconView.setVisibility(View.GONE);
            firstEdit.setVisibility(View.VISIBLE);
            firstEdit.setText(bookMark.getTitle());
            secondEdit.setText(bookMark.getUrl());
            firstEdit.addTextChangedListener(new BookMarkTextWatcher(this));
            secondEdit.addTextChangedListener(new BookMarkTextWatcher(this));
        }

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        dialogView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        setContentView(dialogView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }


    /**
     * False for empty text; otherwise true unless existingTitles holds an equal string. With News
     * and Work listed, work passes while Work fails, since contains compares case-sensitively.
     */
    final boolean isNameAvailable(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return existingTitles == null || existingTitles.size() == 0 || !existingTitles.contains(text);
    }

}
