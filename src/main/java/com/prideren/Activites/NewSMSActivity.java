/*
 * Screen for composing an SMS by typing or by speech, with a phone field whose edits can search
 * dial records. User actions go to NewSMSPresenter, which answers through the NewSMSView methods
 * to set the country flag, phone number, search results and record or intercom state, and
 * handleSendResult takes a finished recognition Message. The country code travels as the tag of
 * text_countryNum, and the suppressSearch flag decides whether a phone-text change searches or
 * only hides the list. Every presenter call is null-checked, and recorder cleanup runs once, when
 * the activity finishes or is destroyed.
 */
package com.prideren.Activites;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.melnykov.fab.FloatingActionButton;
import com.prideren.Adapters.SearchContactAdapter;
import com.prideren.Beans.DialRecordBean;
import com.prideren.Helps.speech.listener.SpeechListener;
import com.prideren.Helps.speech.record.VoiceRecordHelper;
import com.prideren.Views.VoiceLineView;
import com.prideren.presenter.NewSMSPresenter;

import java.util.List;

import app.util.DisplayUtils;
import app.common.view.NewSMSView;

public class NewSMSActivity
        extends
        BaseAppActivity<NewSMSPresenter>
        implements NewSMSView, View.OnTouchListener, SpeechListener, SearchContactAdapter.OnContactSelectListener, View.OnClickListener {

    // Handler message codes.
    private final int startRecordMessage = 181;
    /**
     * Sent to mHandler by stopVoiceRecording once the record panel's exit animation has started.
     */
    private final int stopRecordMessage = 182;

    // Whether stopAndRelease() has already run, so repeated calls do nothing.
    private boolean released = false;

    /**
     * Raw screen coordinates of the latest ACTION_MOVE on the voice button, compared with the
     * button's centre in onTouch.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Whether this touch event exceeds the border of the view.
     */
    private boolean touchCancelled;

    /**
     * NewSmsHandler for this activity, handed to VoiceRecordHelper and to the presenter's recorder
     * setup; onDestroy drops its pending messages and nulls it.
     */
    protected Handler mHandler;

    /**
     * When false, the next onInputChanged only hides the search list and sets it true; while true,
     * each change searches dial records. It starts false, and setPhoneNumber and onItemSelected
     * clear it.
     */
    private boolean suppressSearch;

    // resources
    Resources resources;
    /**
     * Enter and exit animations for the record panel, loaded once in initViews.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Created in initSearchList; showSearchResults creates a new one if it is null.
     */
    private SearchContactAdapter searchAdapter;

    /**
     * These fields are filled by ButterKnife.bind in initContentView, so they are null before it
     * runs.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_sms_edit)
    FrameLayout layout_edit;
    @Bind(R.id.button_sms)
    Button button_center;
    @Bind(R.id.edit_sms)
    EditText editText_center;
    @Bind(R.id.button_send)
    ImageView imageView_send;
    @Bind(R.id.icon_back)
    ImageView imageView_back;
    @Bind(R.id.button_yuyin)
    ImageView button_left;
    @Bind(R.id.dialog_image)
    ImageView imageView_dialog;
    @Bind(R.id.layout_record)
    FrameLayout layout_record;
    @Bind(R.id.voiceLineView)
    VoiceLineView mVoiceLineView;
    @Bind(R.id.recycler_search)
    RecyclerView searchRecyclerView;
    @Bind(R.id.image_countryicon)
    ImageView icon_country;
    @Bind(R.id.text_country_number)
    TextView text_countryNum;
    @Bind(R.id.layout_country)
    LinearLayout layout_country;
    @Bind(R.id.edit_phone)
    EditText editText_phone;
    @Bind(R.id.icon_add_contact)
    ImageView icon_add_contact;
    @Bind(R.id.RelativeLayout_edit)
    RelativeLayout mTxtEditLayout;
    @Bind(R.id.new_fab_record)
    FloatingActionButton fab_record;
    @Bind(R.id.new_fab_intercom)
    FloatingActionButton fab_intercom;
    @Bind(R.id.image_del)
    ImageView image_del;

    @Override

    protected void onAfterLoad() {

    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, the bound fields must exist
     * before initViews uses them, and mHandler must exist before it goes to VoiceRecordHelper and
     * the presenter. The presenter is null-checked because it is created separately, in
     * initPresenter.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_new_sms);

        ButterKnife.bind(this);
        initViews();
        initHandler();
        VoiceRecordHelper.setHandler(mHandler);
        if (this.presenter != null) {
            presenter.updateCountryFlag(getResources());
            presenter.initRecord(mHandler);
        }
    }

    private void initHandler() {
        mHandler = new NewSmsHandler(this);
    }

    /**
     * Lays out search results as a vertical list; the adapter gets this activity both as context
     * and as its contact-select listener.
     */
    private void initSearchList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        searchRecyclerView.setLayoutManager(layoutManager);
        searchRecyclerView.setHasFixedSize(true);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new SearchContactAdapter(this, this);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    /**
     * Starts with the record panel hidden, the volume line at zero and the send button disabled
     * until centerTextWatcher sees message text. Both the centre button and the voice button get
     * this activity as touch listener, but onTouch acts only on the voice button.
     */
    private void initViews() {

        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.dialog_enter
        );
        // Load the exit animation
        exitAnimation = AnimationUtils.loadAnimation(NewSMSActivity.this,
                R.anim.dialog_exit
        );
        resources = getResources();
        layout_record.setVisibility(View.GONE);

        mVoiceLineView.setVolume(0);
        button_center.setOnTouchListener(this);
        button_left.setOnTouchListener(this);
        editText_center.addTextChangedListener(centerTextWatcher);
        editText_phone.addTextChangedListener(phoneTextWatcher);
        editText_phone.setOnFocusChangeListener(phoneFocusListener);

        imageView_send.setEnabled(false);
        imageView_send.setOnClickListener(this);
        imageView_back.setOnClickListener(this);
        icon_add_contact.setOnClickListener(this);
        layout_country.setOnClickListener(this);
        image_del.setOnClickListener(this);
        image_del.setOnLongClickListener(deleteLongClickListener);
        fab_record.setOnClickListener(this);
        fab_intercom.setOnClickListener(this);

        initSearchList();


    }

    private void showKeyboard() {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText_center, 2);
    }

    private void showRecordPanel() {
        layout_record.setVisibility(View.VISIBLE);
        layout_record.startAnimation(enterAnimation);
    }

    /**
     * With existing text, inserts at the cursor, so "ab" with the cursor at 1 becomes "aXb" for
     * "X". With no text, sets it, then moves focus and the cursor to the end so typing continues
     * after it.
     */
    private void insertText(String text) {
        if (editText_center.getText().length() > 0)
            editText_center.getText().insert(editText_center.getSelectionStart(), text);
        else {
            editText_center.setText(text);
            editText_center.requestFocus();
            editText_center.setSelection(editText_center.getText().length());
        }
    }

    /**
     * The country code is the tag written by setCountryFlag or onItemSelected: digits without "+",
     * or "-1" when none is known. All three values go to the presenter as read.
     */
    private void sendMessage() {

        final String txtMessage = editText_center.getText().toString();
        final String countryCode = (String) text_countryNum.getTag();
        final String phoneNumber = editText_phone.getText().toString();

        if (presenter != null) {
            presenter.sendSmsWithCheck(countryCode, phoneNumber, txtMessage);
        }

    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Removes the character just before the cursor: "abc" with the cursor at 3 becomes "ab".
     * Nothing happens on empty text or with the cursor at the start.
     */
    private void deleteLastChar() {
        if (!TextUtils.isEmpty(editText_center.getText().toString()) && editText_center.getSelectionStart() > 0)
            editText_center.getText().delete(editText_center.getSelectionStart() - 1, editText_center.getSelectionStart());
    }


    /**
     * Reached from onPause while finishing and again from onDestroy, so the released flag makes
     * the later call return at once and the recorder is released a single time.
     */
    private void stopAndRelease() {

        if (released) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        if (presenter != null) {
            presenter.releaseRecorder();
        }

        released = true;

    }

    /**
     * On gaining focus with a phone number already present, shows the search list only if the
     * adapter still holds results; it starts no new search.
     */
    private View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                if (!TextUtils.isEmpty(editText_phone.getText()) && searchRecyclerView != null && searchAdapter != null) {

                    if (searchAdapter.getItemCount() > 0) {
                        searchRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        searchRecyclerView.setVisibility(View.GONE);
                    }
                }

            }
        }
    };

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new NewSMSPresenter(NewSMSActivity.this, this);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed do nothing, and presenter actions are
     * skipped while the presenter is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.icon_back:
                finish();
                break;
            case R.id.icon_add_contact:
                if (this.presenter != null) {
                    this.presenter.openContactPicker();
                }
                break;
            case R.id.new_fab_record:
                if (this.presenter != null) {
                    this.presenter.checkRecordPermission(mHandler);
                }
                break;
            case R.id.new_fab_intercom:
                if (this.presenter != null) {
                    this.presenter.checkIntercomPermission(mHandler);

                }
                break;
            case R.id.layout_country:
                if (this.presenter != null) {
                    this.presenter.openCountryPicker();
                }
                break;
            case R.id.button_send:
                sendMessage();
                break;
            case R.id.image_del:
                deleteLastChar();
                break;

        }
    }

    /**
     * Every result, including those from the contact and country pickers opened through the
     * presenter, is handed to the presenter to interpret.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {


        if (this.presenter != null) {
            this.presenter.handleActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Releasing here when finishing frees the recorder without waiting for onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            stopAndRelease();
        }
    }

    /**
     * Pending handler messages are removed before the handler is nulled so none are handled after
     * teardown; stopAndRelease does nothing if onPause already ran it.
     */
    @Override
    protected void onDestroy() {

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mVoiceLineView != null) {
            mVoiceLineView.release();
            mVoiceLineView = null;
        }
        stopAndRelease();
        super.onDestroy();
    }

    private TextWatcher phoneTextWatcher = new NewSmsPhoneWatcher(NewSMSActivity.this);

    /**
     * Keeps the send button enabled only while the message field holds at least one character.
     */
    private TextWatcher centerTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
            int textlength = editText_center.getText().length();

            imageView_send.setEnabled(textlength > 0);


        }
    };


    /**
     * Tracks a press on the voice button: each move marks the touch cancelled when the finger is
     * outside the circle inscribed in the button, and release toggles recording only if it is not.
     * Returning false leaves the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.button_yuyin) {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchCancelled = false;

                    break;

                case MotionEvent.ACTION_MOVE:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();

                    int[] location = new int[2];

                    button_left.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    // Height is taken equal to width, so the button is treated as a circle of
                    // radius w / 2. Example: left 100, top 200 and width 80 give centre (140,
                    // 240); a finger at (190, 240) is 50 away, beyond 40, so the touch is
                    // cancelled.
                    int w = button_left.getRight() - button_left.getLeft();
                    int h = w;
                    int centerX = left + w / 2;
                    int centerY = top + h / 2;
                    int x = Math.abs(centerX - lastRawX);
                    int y = Math.abs(centerY - lastRawY);
                    int dist_from_center = (int) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

                    if (dist_from_center > w / 2) {
                        touchCancelled = true;
                    } else {
                        touchCancelled = false;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // A release toggles recording only if the last move stayed inside the circle.
                    // A tap with no move counts as inside.
                    if (!touchCancelled) {

                        if (presenter != null) {
                            presenter.toggleRecording();
                        }
                    }

                    break;
            }
        }

        return false;
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * The tag, not the visible text, carries the code read by sendMessage and handleSendResult:
     * "86" shows as "+86" with tag "86", and an empty code shows nothing with tag "-1".
     */
    @Override
    public void setCountryFlag(int id, String countryNumber) {


        icon_country.setImageResource(id);
        if (TextUtils.isEmpty(countryNumber)) {
            text_countryNum.setText("");
            text_countryNum.setTag("-1");
        } else {
            text_countryNum.setText("+" + countryNumber);
            text_countryNum.setTag(countryNumber);
        }


    }


    @Override
    public void clearSmsText() {
        editText_center.setText("");
    }


    /**
     * Clearing suppressSearch makes the next onInputChanged hide the list instead of searching.
     */
    @Override
    public void setPhoneNumber(String number) {

        suppressSearch = false;
        editText_phone.setText(number);
    }


    /**
     * Fills country and phone from a chosen dial record, ignoring a null item. The flag drawable
     * is looked up by name, so code "US" resolves ic_us, and the shown phone is what
     * DisplayUtils.removePrefix returns for the record's phone and numric.
     */
    @Override
    public void onItemSelected(DialRecordBean item, int position) {

        if (item == null) {
            return;
        }

        int id = getResources().getIdentifier("ic_" + item.realmGet$code().toLowerCase(), "drawable", getPackageName());
        icon_country.setImageResource(id);
        text_countryNum.setText("+" + item.realmGet$numric());
        text_countryNum.setTag(item.realmGet$numric());
        suppressSearch = false;
        editText_phone.setText(DisplayUtils.removePrefix(item.realmGet$phone(), item.realmGet$numric()));

    }

    /**
     * A null or empty list hides the results; otherwise the list is shown and the adapter, created
     * here if missing, gets phone as keyword and the new data.
     */
    @Override
    public void showSearchResults(List<DialRecordBean> dataBeanList, String phone) {

        if (dataBeanList != null && dataBeanList.size() > 0) {

            if (searchAdapter == null) {
                searchAdapter = new SearchContactAdapter(NewSMSActivity.this, NewSMSActivity.this);
                searchRecyclerView.setAdapter(searchAdapter);
            }
            searchRecyclerView.setVisibility(View.VISIBLE);
            searchAdapter.setKeyword(phone);
            searchAdapter.setData(dataBeanList);

        } else {
            searchRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the record panel: the voice button shows the keyboard icon, the message field
     * stops accepting input and the soft keyboard is hidden.
     */
    @Override
    public void showKeyboardInput() {
        button_left.setImageResource(R.drawable.ic_keyboard_selector);
        setEditable(editText_center, false);
        showRecordPanel();
        hideKeyboard();
    }

    /**
     * Reverses showKeyboardInput: stops any recording, restores the voice icon, makes the message
     * field editable and shows the keyboard.
     */
    @Override
    public void showVoiceInput() {
        this.stopVoiceRecording();
        button_left.setImageResource(R.drawable.ic_yuyin_selector);
        setEditable(editText_center, true);
        showKeyboard();
    }

    public void stopVoiceRecording() {
        // When recording is not allowed, allows it again, hides the level view and calls
        // cancelRecording.
        if (this.presenter != null && !this.presenter.isRecordAllowed()) {
            this.presenter.setRecordAllowed(true);
            fab_record.setColorNormal(Color.rgb(7, 7, 7));
            mVoiceLineView.setVisibility(View.GONE);
            this.presenter.cancelRecording();
        }

        // The exit animation plays whether or not recording was stopped above; mHandler must still
        // be set here, so this cannot run after onDestroy.
        layout_record.startAnimation(exitAnimation);

        mHandler.sendEmptyMessageAtTime(stopRecordMessage, 200);
    }

    // Status 0 means ready to record; any other status shows the idle state.
    @Override
    public void setRecordState(int status) {

        if (status == 0) {

            fab_record.setColorNormal(Color.rgb(100, 211, 22));
            mVoiceLineView.setVisibility(View.VISIBLE);
        } else {
            fab_record.setColorNormal(Color.rgb(128, 128, 128));
            mVoiceLineView.setVisibility(View.GONE);
        }
        // Both branches show the message layout and delete icon again, undoing what
        // setIntercomState(0) hid.
        mTxtEditLayout.setVisibility(View.VISIBLE);
        image_del.setVisibility(View.VISIBLE);

    }

    @Override
    public void setIntercomState(int state) {

        // State 0 shows the level view and hides the message layout and delete icon; any other
        // value, such as the 8 from handleSendResult, restores them.
        if (state == 0) {

            fab_intercom.setColorNormal(Color.rgb(100, 211, 22));
            mVoiceLineView.setVisibility(View.VISIBLE);
            mTxtEditLayout.setVisibility(View.GONE);
            image_del.setVisibility(View.GONE);
        } else {
            fab_intercom.setColorNormal(Color.rgb(128, 128, 128));
            mVoiceLineView.setVisibility(View.GONE);
            mTxtEditLayout.setVisibility(View.VISIBLE);
            image_del.setVisibility(View.VISIBLE);
        }


    }

    /**
     * After setPhoneNumber or onItemSelected cleared suppressSearch, a call only hides the list
     * and re-arms the flag; later calls load dial records for the whole text, or hide the list
     * when it is empty. The first call behaves the same way, since the flag starts false.
     */
    void onInputChanged(Editable s) {

        if (!suppressSearch) {
            searchRecyclerView.setVisibility(View.GONE);
            suppressSearch = true;
        } else {

            suppressSearch = true;

            if (TextUtils.isEmpty(s) || s.length() == 0) {
                searchRecyclerView.setVisibility(View.GONE);

            } else {

                if (this.presenter != null) {
                    this.presenter.loadDialRecords(s.toString());
                }
            }


        }

    }

    /**
     * A long press clears the whole message. Returning false leaves the long press unconsumed, so
     * the view may still deliver a click on release; deleteLastChar then finds empty text and does
     * nothing.
     */
    private View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            editText_center.setText("");
            return false;
        }
    };

    /**
     * Recording is re-allowed first, and only an arg2 of 1 is examined. Its "results" string
     * either goes with the country tag and phone to sendSmsIfTextSet in intercom mode or is
     * inserted into the message; a missing string shows a long Snackbar with the "errorCode"
     * value.
     */
    void handleSendResult(Message msg) {

        if (this.presenter != null) {

            this.presenter.setRecordAllowed(true);
        }

        if (msg.arg2 == 1) {

            String resultString = msg.getData().getString("results");

            if (resultString == null) {

                // Get error code
                int errorCode = msg.getData().getInt("errorCode");
                Snackbar.make(button_left, "发生错误，错误代码：" + errorCode, Snackbar.LENGTH_LONG).show();

            } else {

                if (this.presenter != null && this.presenter.isIntercomModel()) {

                    String countryCode = (String) text_countryNum.getTag();
                    String phoneNumber = editText_phone.getText().toString();
                    this.presenter.sendSmsIfTextSet(resultString, countryCode, phoneNumber);


                } else {

                    insertText("" + msg.getData().getString("results"));
                }


            }


        }

        // The setters compare only with 0, so 8 resets both buttons to grey and hides the level
        // view whatever arg2 was.
        setRecordState(8);
        setIntercomState(8);


    }

}
