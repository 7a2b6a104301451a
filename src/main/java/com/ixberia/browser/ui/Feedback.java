/*
 * Shows a feedback form with a message field and a contact field, and sends a non-empty message in
 * the background. A click on the back button closes the screen. A click on submit reads both
 * fields and stops with a hint when the message is empty. Otherwise it opens a progress dialog,
 * runs FeedbackRequest on the IO scheduler and delivers the result to FeedbackSubscriber on the
 * main thread. initViews must run after setContentView, since it looks its views up in the
 * inflated layout.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.TitleBar;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.activity.TAppActivity;
import com.zenvalix.utils.StringUtils;

import rx.schedulers.Schedulers;
import rx.Observable;

public class Feedback extends BaseActivity implements View.OnClickListener {

    private TitleBar toolbar;
    private EditText messageInput;
    private EditText phoneInput;

    /**
     * 初始化布局
     */
    private void initViews() {
        // The title bar is built in code rather than bound from the layout; its left button gets
        // this activity as click listener.
        toolbar = new TitleBar(this);
        toolbar.getTitleView().setText(R.string.title_feedback);
        toolbar.getLeftButton().setBackgroundResource(R.drawable.btn_toolbar_back);
        toolbar.getLeftButton().setOnClickListener(this);
        findViewById(R.id.Button_submit).setOnClickListener(this);

        messageInput = (EditText) findViewById(R.id.EditText_message);
        phoneInput = (EditText) findViewById(R.id.EditText_phone);

    }

    private void submit(String contact, String content) {
        DialogManager.getInstance().showDialog(context, "",
                TAppActivity.getAppString(R.string.submiting), false);

        // Observable.create runs the request when subscribed. subscribeOn moves that work onto the
        // IO pool, off the main thread, and observeOn brings the result back to the main thread,
        // where views may be touched.
        Observable.create(new FeedbackRequest(this, contact, content))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FeedbackSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_left) {
            finish();
        } else if (v.getId() == R.id.Button_submit) {
            String message = messageInput.getText().toString();
            String contact = phoneInput.getText().toString();
            // Only the message is required; an empty contact is still sent along.
            if (StringUtils.isEmpty(message)) {
                ToastHelper.getInstance().show(R.string.tip_enter_content);
                return;
            }
            submit(contact, message);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        initViews();
    }

    /**
     * Shows why the submission failed; the form stays filled so it can be sent again.
     */
    void showError(String message) {
        ToastHelper.getInstance().show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
