/*
 * Shows the chat entries tied to one call, found either by channel id or by phone and call time.
 * initContentView binds the views, installs the adapter and reads the launch intent to ask the
 * presenter for data. The presenter answers through showChats, which switches between the list and
 * an empty-state text, and through onClose, which finishes the activity. Voice taps from the
 * adapter and taps on the back icon are passed to the presenter, which controls playback.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Adapters.CallChatListAdapter;
import com.prideren.Beans.CallChatBean;
import com.prideren.presenter.CallChatListPresenter;
import base.mvp.view.CallChatView;

import java.util.List;

public class CallChatListActivity extends BaseAppActivity<CallChatListPresenter>
        implements CallChatView, View.OnClickListener, CallChatListAdapter.OnVoiceClickListener {

    @Bind(R.id.iv_back)
    ImageView mBackIcon;
    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.no_data_txt)
    TextView mNoDataTxt;

    private CallChatListAdapter chatAdapter;


    /**
     * Launches for a known channel; loadFromIntent prefers this channel id over any call time.
     */
    public static void start(Context ctx, String channelId, String phone) {
        Intent intent = new Intent(ctx, CallChatListActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("channel_id", channelId);
        ctx.startActivity(intent);
    }

    /**
     * Launches without a channel id, so loadFromIntent falls back to looking the chat up by phone
     * and call time.
     */
    public static void startByCallTime(Context ctx, String phone, long callTime) {
        Intent intent = new Intent(ctx, CallChatListActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("calltime", callTime);
        ctx.startActivity(intent);
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        // With no intent there is nothing to load, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        String channel = intent.getStringExtra("channel_id");
        String phone = intent.getStringExtra("phone");

        // TextUtils.isEmpty treats both null and a zero-length channel id as missing, so either
        // case takes the call-time path.
        if (!TextUtils.isEmpty(channel)) {
            presenter.openChat(phone, channel);
        } else {
            // without a channel id the chat is looked up by its call time
            long callTime = intent.getLongExtra("calltime", 0);
            // A missing calltime extra arrives here as 0, and phone may be null if it was never
            // put.
            presenter.getData(phone, callTime);
        }
    }

    private void setupViews() {
        mBackIcon.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        mRecycler.setHasFixedSize(true);
        // The activity acts as both the context and the voice-click listener.
        chatAdapter = new CallChatListAdapter(this, this);
        mRecycler.setAdapter(chatAdapter);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_call_record_layout);
        // Binding must follow setContentView so the ids resolve, and must precede setupViews,
        // which uses the bound fields.
        ButterKnife.bind(this);
        setupViews();
        loadFromIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon does not finish here; it only asks the presenter to stop reading,
                // and closing happens through onClose.
                presenter.stopReading();
                break;
        }
    }

    @Override
    public void showChats(List<CallChatBean> chats) {
        ILog.i("CallChatListPresenter notifyDatas bean = " + chats);
        // A null list and an empty list both hide the list and show the empty-state text.
        if (chats == null || chats.size() == 0) {
            mRecycler.setVisibility(View.GONE);
            mNoDataTxt.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mNoDataTxt.setVisibility(View.GONE);
            // The adapter normally exists from setupViews; it is rebuilt only if it is null.
            if (chatAdapter == null) {
                chatAdapter = new CallChatListAdapter(this, this);
                mRecycler.setAdapter(chatAdapter);
            }
            chatAdapter.setData(chats);
        }
    }

    @Override
    public void onVoiceClick(CallChatBean bean, boolean stop) {
        // The stop flag from the adapter is passed through unchanged.
        presenter.readMessage(bean, stop);
    }

    @Override
    protected void initPresenter(Bundle state) {
        // initPresenter is expected to run before initContentView, which already uses the presenter.
        presenter = new CallChatListPresenter(this, this);
        presenter.initPlayer(this, null);
    }

    @Override
    public void onClose() {
        // Closing is driven by the presenter through the view interface.
        finish();
    }
}
