/*
 * Runs a one-to-one SMS chat screen: it shows a contact's name, city and avatar, lists the
 * messages through SmsChatAdapter, and lets the user type text or switch to a voice panel with
 * record and intercom buttons. It is the view half of an MVP pair. SMSPresenter is built in
 * initPresenter, gets the Intent in initContentView and onNewIntent, and calls back through the
 * SMSView methods, while click, touch and pull-to-refresh events are forwarded to it. Voice
 * results arrive as Messages on mHandler and end in handleMessage, which either sends the
 * recognized text in intercom mode or inserts it into the input box. processEvent adds incoming
 * messages and history for the open contact from broadcast events.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mvp.view.SMSView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.Transformation;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.libcore.notification.NotificationHelper;
import com.ixberia.libcore.view.ToastHelper;
import com.melnykov.fab.FloatingActionButton;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.Adapters.SmsChatAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.CodeConstants;
import com.prideren.Views.VoiceLineView;
import com.prideren.presenter.SMSPresenter;
import com.prideren.service.YTService;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The activity is its own click, long-click, touch and refresh listener, so each callback below
 * dispatches on the view id rather than using one listener per view.
 */
public class SMSActivity extends BaseAppActivity<SMSPresenter> implements
        SMSView, View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fields below are package-private because the ViewBinder assigns them directly during
     * ButterKnife.bind in initContentView. Its unbind sets them back to null.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * button_center has this activity as its touch listener, but onTouch handles only
     * button_yuyin, so touches on this button pass through untouched.
     */
    @Bind(R.id.button_sms)
    Button button_center;

    @Bind(R.id.edit_sms)
    EditText editText_center;

    /**
     * The voice/keyboard toggle. toggleInputMode swaps its icon between the keyboard and voice
     * selectors.
     */
    @Bind(R.id.button_yuyin)
    ImageView button_left;

    @Bind(R.id.layout_sms_edit)
    FrameLayout layout_edit;

    @Bind(R.id.recyclerView_sms)
    RecyclerView recyclerView;

    @Bind(R.id.dialog_image)
    ImageView imageView_dialog;

    @Bind(R.id.button_send)
    ImageView imageView_send;

    @Bind(R.id.icon_back)
    ImageView image_back;

    @Bind(R.id.image_del)
    ImageView image_del;

    @Bind(R.id.head_image)
    ImageView imageView_avatar;

    @Bind(R.id.text_sms_name)
    TextView text_name;

    @Bind(R.id.text_sms_city)
    TextView text_city;

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.RelativeLayout_edit)
    RelativeLayout mTxtEditLayout;

    @Bind(R.id.layout_record)
    FrameLayout layout_record;

    @Bind(R.id.fab_record)
    FloatingActionButton fab_record;

    @Bind(R.id.fab_intercom)
    FloatingActionButton fab_intercom;

    @Bind(R.id.voiceLineView)
    VoiceLineView mVoiceLineView;   // 语音波形View

    /**
     * Both are loaded in initContentView and played on layout_record: enter when the panel is
     * shown, exit when it is hidden.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * These hold the last screen coordinates of an ACTION_MOVE on button_left, used for the
     * inside/outside test in onTouch.
     */
    private int touchRawX;
    private int touchRawY;

    /**
     * These are Message.what codes for mHandler. hideRecordLayout posts messageHideLayout.
     */
    private final int messageShowLayout = 0xbf;
    private final int messageHideLayout = 0xc0;
    /**
     * The adapter is created in initViews, so it is null until then; most SMSView callbacks check
     * for that.
     */
    SmsChatAdapter adapter;
    private TextWatcher textWatcher;
    private SmsChatAdapter.OnSmsChatActionListener adapterListener;

    /**
     * Created in initHandler and passed to the presenter through initApi, onRecordClick and
     * onIntercomClick. onDestroy empties it and sets it to null.
     */
    protected Handler mHandler;

    public SMSActivity() {
        super();
        // Both listeners are built here with a reference back to the activity, so they already
        // exist when initViews attaches them.
        this.textWatcher = new SmsInputWatcher(this);
        this.adapterListener = new SmsItemClickListener(this);
    }

    // Package-level entry to the private handler callback
    static void callHandleMessage(SMSActivity activity, Message message) {
        activity.handleMessage(message);
    }

    // Package-level entry to the private resend dialog
    static void callShowResendDialog(SMSActivity activity, SmsChatDBBean bean) {
        activity.showResendDialog(bean);
    }

    /**
     * The branch depends on presenter state, not on the current mode. When isSending() is false it
     * always enters voice mode. It returns to the keyboard only when isSending() is true and
     * isFree() is true, and otherwise it does nothing.
     */
    private void toggleInputMode() {
        if (this.presenter != null && !this.presenter.isSending()) {
            this.button_left.setImageResource(R.drawable.ic_keyboard_selector);
            // Locks the text box and drops the keyboard while the record panel covers the input
            // area, then tells the presenter that voice mode is on.
            this.setEditable(this.editText_center, false);
            this.showRecordLayout();
            this.hideSoft();
            this.presenter.setVoiceMode(true);

        } else if (this.presenter != null && this.presenter.isFree()) {

            // Leaving voice mode runs in the reverse order: the panel goes first, then the box
            // becomes editable again so that showSoft can focus it.
            this.hideRecordLayout();
            this.button_left.setImageResource(R.drawable.ic_yuyin_selector);
            this.setEditable(this.editText_center, true);
            this.presenter.setVoiceMode(false);
            this.showSoft(this.editText_center);
        }
    }

    /**
     * Reached by a long press on image_del.
     */
    private void clearEditText() {
        if (this.editText_center != null) {
            this.editText_center.setText("");
        }
    }

    /**
     * Works like a backspace at the cursor. For example, with "abc" and the cursor at 2, it
     * deletes the range 1 to 2 and leaves "ac". A cursor at 0 or an empty box leaves the text
     * unchanged.
     */
    private void deleteLastChar() {
        if (this.editText_center != null && !TextUtils.isEmpty(this.editText_center.getText().toString())) {
            int selectionStart = this.editText_center.getSelectionStart();
            // nothing to delete before the cursor
            if (selectionStart > 0) {
                this.editText_center.getText().delete(selectionStart - 1, selectionStart);
            }
        }
    }

    private void initHandler() {
        this.mHandler = new SMSVoiceHandler(this);
    }

    /**
     * Needs the bound views, so it must run after ButterKnife.bind. It only attaches listeners and
     * sets the starting visibility.
     */
    private void initViews() {
        this.toolbar.setTitle("");
        this.setSupportActionBar(this.toolbar);

        this.imageView_avatar.setOnClickListener(this);

        this.fab_record.setOnClickListener(this);
        this.fab_intercom.setOnClickListener(this);

        this.mVoiceLineView.setVisibility(View.GONE);
        this.mVoiceLineView.setVolume(0);

        this.image_del.setOnClickListener(this);
        this.image_del.setOnLongClickListener(this);
        this.button_center.setOnTouchListener(this);
        this.editText_center.addTextChangedListener(this.textWatcher);
        // The send button starts out disabled.
        this.imageView_send.setEnabled(false);
        this.imageView_send.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // Row changes are taken not to change the RecyclerView's own size, so adding or updating
        // items does not force a relayout of the list.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        this.adapter = new SmsChatAdapter();
        this.adapter.setItemListener(this.adapterListener);
        this.recyclerView.setAdapter(this.adapter);
        // onTouch tracks the finger on button_left; the mode only switches on ACTION_UP.
        this.button_left.setOnTouchListener(this);
        this.image_back.setOnClickListener(this);
        this.swipeRefreshLayout.setOnRefreshListener(this);

        // The record panel stays hidden until toggleInputMode calls showRecordLayout.
        this.layout_record.setVisibility(View.GONE);
    }

    private void showRecordLayout() {
        this.layout_record.setVisibility(View.VISIBLE);
        this.layout_record.startAnimation(this.enterAnimation);
    }

    /**
     * Inserts at the cursor when the box already has text. For example, with "hi" and the cursor
     * at 2, appending " there" gives "hi there". With an empty box it sets the text, focuses the
     * box and moves the cursor to the end.
     */
    private void appendText(String text) {
        if (this.editText_center == null && TextUtils.isEmpty(text)) {
            return;
        }

        if (this.editText_center.getText().length() > 0) {
            this.editText_center.getText().insert(this.editText_center.getSelectionStart(), text);
        } else {
            this.editText_center.setText(text);
            this.editText_center.requestFocus();
            this.editText_center.setSelection(this.editText_center.getText().length());
        }
    }

    /**
     * When a recording is in progress (not free), it marks the presenter free, greys the record
     * button, hides the wave and stops recording before the exit animation plays. The value 8 is
     * View.GONE, which selects the grey branch of updateRecordState.
     */
    public void hideRecordLayout() {
        if (this.presenter != null && !this.presenter.isFree()) {
            this.presenter.setFree(true);
            this.updateRecordState(8);
            this.presenter.stopRecord();
        }
        this.layout_record.startAnimation(this.exitAnimation);
        // The panel's visibility is not changed here; that is left to whatever mHandler does on
        // messageHideLayout.
        this.mHandler.sendEmptyMessageAtTime(this.messageHideLayout, 200L);
    }

    // sms view
    @Override
    public void addMessage(SmsChatDBBean bean) {
        if (this.adapter != null) {
            this.adapter.addItem(bean);
            // Scrolls to the index count − 1, which is the row just added at the bottom.
            this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onSendResult(SmsChatDBBean bean) {
        if (bean == null) {
            return;
        }
        // A send_status of 1 is reported as a failed send. The row is updated either way so that
        // it shows the final status.
        if (bean.getSend_status() == 1) {
            ToastHelper.getInstance().show(getString(R.string.send_fail));
        }

        if (this.adapter != null) {
            this.adapter.updateItem(bean);
        }
    }

    @Override
    public void updateMessage(SmsChatDBBean bean) {
        if (this.adapter != null) {
            this.adapter.updateItem(bean);
        }
    }

    @Override
    public void showMessages(ArrayList<SmsChatDBBean> beans) {
        // A null list leaves the current rows in place; any other list replaces them, and the view
        // scrolls to the last row.
        if (beans == null) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.setData(beans);
            this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        }
    }

    @Override
    public void showContactInfo(String city, String name) {
        this.text_city.setText(city);
        this.text_name.setText(name);
    }

    @Override
    public void scrollToItem(int position) {
        // A position of -1 means no item was found, so there is nothing to scroll to.
        if (position == -1) {
            return;
        }
        try {
            this.recyclerView.scrollToPosition(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids that match no case are ignored.
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.image_del:
                this.deleteLastChar();
                break;
            case R.id.head_image:
                this.presenter.openContactDetails();
                break;
            case R.id.fab_record:
                this.presenter.onRecordClick(this.mHandler);
                break;
            case R.id.fab_intercom:
                this.presenter.onIntercomClick(this.mHandler);
                break;
            case R.id.button_send:
                // The text is trimmed before sending, so "  hi " goes out as "hi" and text made
                // only of spaces goes out as empty. The box is cleared whatever the presenter does
                // with it.
                String text = this.editText_center.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    text = text.trim();
                }

                this.presenter.onSendClick(text);
                this.editText_center.setText("");
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on image_del clears the box. Returning false leaves the event unconsumed,
        // so the following click can also run deleteLastChar, which does nothing on the now empty
        // box.
        if (v.getId() != R.id.image_del) {
            return false;
        } else {
            this.clearEditText();
            return false;
        }
    }

    @Override
    public void showAvatar(String url) {
        // An empty url keeps whatever the avatar view already shows. Otherwise the image is
        // center-cropped, then cut to a circle, with the default avatar shown while loading and on
        // error.
        if (!TextUtils.isEmpty(url)) {
            DrawableTypeRequest requestBuilder = Glide.with(this).load(url);
            requestBuilder.placeholder(R.mipmap.icon_avatar_default);
            requestBuilder.error(R.mipmap.icon_avatar_default);
            requestBuilder.centerCrop();
            requestBuilder.bitmapTransform(new Transformation[]{new CropCircleTransformation(this)});
            requestBuilder.skipMemoryCache(false);
            requestBuilder.into(this.imageView_avatar);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only touches on button_yuyin are handled. The method always returns false, so the view's
        // own touch handling still runs.
        switch (v.getId()) {
            case R.id.button_yuyin:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The touch counts as inside when its distance from the button's center is
                        // at most half the button's width. Half the width is used as the offset in
                        // both x and y, so the test treats the button as round.
                        this.touchRawX = (int) event.getRawX();
                        this.touchRawY = (int) event.getRawY();
                        int[] location = new int[2];
                        this.button_left.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        int size = (this.button_left.getRight() - this.button_left.getLeft()) / 2;
                        int p1 = Math.abs(x + size - this.touchRawX);
                        int p2 = Math.abs(y + size - this.touchRawY);

                        // For example, a button at screen position (100, 500) with width 80 has
                        // size 40 and center (140, 540). A touch at (190, 540) gives p1 = 50, p2 =
                        // 0 and m = 50, which is greater than 40, so it counts as outside.
                        int m = (int) Math.sqrt(Math.pow(p1, 2) + Math.pow(p2, 2));

                        // the finger left the round button
                        if (m > size) {
                            this.presenter.setTouchOutside(true);
                        } else {
                            this.presenter.setTouchOutside(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger toggles the mode only when the last move ended inside
                        // the button, so sliding off the button cancels the switch.
                        if (!this.presenter.isTouchOutside()) {
                            this.toggleInputMode();
                        }
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // The presenter reads its arguments again on each resume, which also picks up an Intent
        // that onNewIntent stored.
        if (this.presenter != null) {
            this.presenter.readArguments();
        }
        this.hideSoft();
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent returns the new extras. The presenter is rebuilt
        // only if it is missing, then given the new arguments.
        super.onNewIntent(intent);
        this.setIntent(intent);
        if (this.presenter == null) {
            this.presenter = new SMSPresenter(this, this);
        }
        this.presenter.setArguments(this.getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is destroyed only when the activity is finishing. onDestroy calls destroy
        // again, so in that case it runs twice.
        if (this.isFinishing()) {
            this.hideSoft();
            if (this.presenter != null) {
                this.presenter.destroy();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (this.mHandler != null) {
            // Removes every pending message and callback, so nothing reaches handleMessage after
            // teardown.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }

        if (this.mVoiceLineView != null) {
            this.mVoiceLineView.release();
            this.mVoiceLineView = null;
        }

        this.hideSoft();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    /**
     * Function Name: start
     * Description: 打开短信会话界面
     *
     * @param context 上下文对象
     * @param bean    vCard bean
     * @param id      id
     * @param phone   电话号码
     */
    public static void start(Context context, ContactDBBean bean, int id, String phone) {
        // The caller's bean is not stored directly; a new ContactDBBean is filled from it with
        // setData and serialized under "vCardBean", next to "id" and "phone".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ContactDBBean vbean = new ContactDBBean();
        vbean.setData(bean);
        bundle.putInt("id", id);
        bundle.putString("phone", phone);
        bundle.putSerializable("vCardBean", vbean);
        intent.putExtras(bundle);
        intent.setClass(context, SMSActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The order matters here: views are bound, the animations are loaded, initViews wires the
        // views, initHandler creates mHandler, and only then does the presenter get the Intent and
        // the handler. this.presenter is used here, so initPresenter must already have run.
        this.setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);
        this.getWindow().setSoftInputMode(2);
        this.enterAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.dialog_enter);
        this.exitAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_exit);
        this.initViews();
        this.initHandler();
        this.presenter.setArguments(this.getIntent());
        this.presenter.initApi(this.mHandler);
    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);
        // An incoming SMS is shown only when its send_id matches the open contact. Without a
        // presenter the id is -1. A message of type 6 is also passed to speakMessage.
        if (event.getCode() == CodeConstants.codeSmsReceived) {
            SmsChatDBBean bean = (SmsChatDBBean) event.getExtra();
            int send_id = this.presenter != null ? this.presenter.getContactId() : -1;
            if (bean.getSend_id() != send_id) {
                return;
            }
            if (this.presenter != null && bean.getType() == 6) {
                this.presenter.speakMessage(bean);
            }

            this.adapter.addItem(bean);
            this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
            // After the row is added, unread marks for this contact are cleared and the
            // incoming-message notification is cancelled, then receipts are loaded.
            SessionActivity.handleSessionAction(send_id, "clearAllUnread");
            NotificationHelper.cancel(YTService.incomingNotificationId);
            if (this.presenter != null) {
                this.presenter.loadReceipt();
            }
        } else if (event.getCode() == CodeConstants.codeHistorySms) {
            SmsChatDBBean historyBean = (SmsChatDBBean) event.getExtra();
            // A null history extra means there is no older message. A history message is accepted
            // when the contact is either the sender or the receiver, is prepended at the top, and
            // ends the refresh spinner.
            if (historyBean == null) {
                ToastHelper.getInstance().show(this.getString(R.string.no_history));
                return;
            }
            int contactId = this.presenter != null ? this.presenter.getContactId() : -1;
            if (historyBean.getSend_id() != contactId && historyBean.getReceiver_id() != contactId) {
                return;
            }
            this.adapter.prependItem(historyBean);
            this.swipeRefreshLayout.setRefreshing(false);
        } else if (event.getCode() == CodeConstants.codeNoHistory) {
            ToastHelper.getInstance().show(this.getString(R.string.no_history));
            this.swipeRefreshLayout.setRefreshing(false);
        } else if (event.getCode() == CodeConstants.codeStopRecord) {
            // Unlike the other branches, this one calls the presenter without a null check.
            this.presenter.stopRecord();
        }

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        this.presenter = new SMSPresenter(this, this);
    }

    @Override
    public void onRefresh() {
        // When the presenter still holds loaded history, one page of it is prepended at once and
        // the spinner stops. Otherwise it asks for messages older than the first row shown, and
        // the spinner keeps running until a codeHistorySms or codeNoHistory event arrives. An
        // empty list just shows "no history".
        if (this.presenter != null && this.presenter.hasMore()) {
            this.adapter.prependItems(this.presenter.getHistoryData(), this.presenter.getPageSize());
            this.swipeRefreshLayout.setRefreshing(false);
        } else {
            SmsChatDBBean bean = this.adapter.getFirstMessage();
            if (bean != null) {
                if (this.presenter != null) {
                    this.presenter.loadHistorySms(bean);
                }
            } else {
                ToastHelper.getInstance().show(this.getString(R.string.no_history));
                this.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void updateRecordState(int recordModel) {
        // VISIBLE turns the record button green and shows the wave; GONE turns it grey and hides
        // the wave; any other value changes neither. In every case the text row and the delete
        // button end up visible.
        switch (recordModel) {
            case View.VISIBLE:
                this.fab_record.setColorNormal(Color.rgb(100, 211, 22));
                this.mVoiceLineView.setVisibility(View.VISIBLE);
                break;
            case View.GONE:
                this.fab_record.setColorNormal(Color.rgb(128, 128, 128));
                this.mVoiceLineView.setVisibility(View.GONE);
                break;
        }

        this.mTxtEditLayout.setVisibility(View.VISIBLE);
        this.image_del.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateIntercomState(int recordModel) {
        // Unlike updateRecordState, intercom mode hides the text row and the delete button while
        // it is active and restores them only on GONE.
        switch (recordModel) {
            case View.VISIBLE:
                this.fab_intercom.setColorNormal(Color.rgb(100, 211, 22));
                this.mVoiceLineView.setVisibility(View.VISIBLE);
                this.mTxtEditLayout.setVisibility(View.GONE);
                this.image_del.setVisibility(View.GONE);
                break;
            case View.GONE:
                this.fab_intercom.setColorNormal(Color.rgb(128, 128, 128));
                this.mVoiceLineView.setVisibility(View.GONE);
                this.mTxtEditLayout.setVisibility(View.VISIBLE);
                this.image_del.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clears unread marks for the contact each time state is saved. With no presenter it
        // passes -1.
        int contactId;
        if (this.presenter != null) {
            contactId = this.presenter.getContactId();
        } else {
            contactId = -1;
        }

        SessionActivity.handleSessionAction(contactId, "clearAllUnread");
        super.onSaveInstanceState(outState);
    }

    private void showResendDialog(SmsChatDBBean bean) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_resend);
        builder.content(R.string.msg_resend);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        // Only the positive button has a callback, which resends this bean; the cancel button just
        // closes the dialog.
        builder.onPositive(new SmsResendClickListener(this, bean));
        builder.show();
    }

    private void handleMessage(Message message) {
        if (this.presenter != null) {
            this.presenter.setFree(true);
        }

        // The presenter is marked free for every message. Only a message with arg2 == 1 carries a
        // result: a missing "results" string shows the errorCode in a Snackbar, and recognized
        // text is sent at once in intercom mode or otherwise inserted into the input box.
        if (message.arg2 == 1) {
            String results = message.getData().getString("results");
            if (results == null) {
                int errorCode = message.getData().getInt("errorCode");
                Snackbar.make(this.button_left, "发生错误，错误代码：" + errorCode, Snackbar.LENGTH_LONG).show();
            } else {
                if (this.presenter != null && this.presenter.isIntercomModel()) {
                    this.presenter.sendText(results);
                } else {
                    this.appendText("" + message.getData().getString("results"));
                }
            }
        }

        // Whatever the message, both the record and the intercom indicators are reset to View.GONE
        // (8).
        this.updateRecordState(8);
        this.updateIntercomState(8);
    }
}
