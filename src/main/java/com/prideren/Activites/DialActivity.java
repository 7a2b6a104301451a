/*
 * Hosts the dial screen. A custom keypad drives the number field, typing starts a contact search,
 * and a swipeable list shows call history with a delete action. ButterKnife injects the views in
 * initContentView, and then the listeners and the two recyclers are set up. DialPresenter does the
 * loading, searching, calling and navigation, and reports back through notifyDialRecord and
 * notifySearchResult. Each onResume repeats the search for the text currently in the field and
 * reloads the history.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.DeleteMenuFactory;
import com.ixberia.logger.ILog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.prideren.Adapters.DialRecordAdapter;
import com.prideren.Adapters.SearchContactAdapter;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.DialRecordBean;
import com.prideren.Views.DialKeyBroadView;
import com.prideren.presenter.DialPresenter;
import app.ui.listener.CardNumberWatcher;
import app.ui.listener.SelectionListener;
import app.ui.listener.TextListener;
import app.ui.listener.ValueListener;
import app.util.DisplayUtils;
import app.ui.view.IDialView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 拨号页面UI类
 */
public class DialActivity extends BaseAppActivity<DialPresenter> implements IDialView, SelectionListener,
        View.OnClickListener,
        OnSwipeMenuItemClickListener,
        ValueListener,
        TextListener,
        SearchContactAdapter.OnContactSelectListener
{
    /**
     * The bound fields are package-visible so that the generated DialActivity$$ViewBinder can
     * assign them.
     */
    @Bind(R.id.txt_return) TextView mReturnTxt;
    @Bind(R.id.img_bill) ImageView mBillIcon;
    @Bind(R.id.img_flag) ImageView mFlagIcon;
    @Bind(R.id.txt_code) TextView mCodeTxt;
    @Bind(R.id.edit_dial) EditText mDialEdit;
    @Bind(R.id.recycler_history) SwipeMenuRecyclerView mRecycler;
    @Bind(R.id.recycler_search) RecyclerView mSearchRecycler;
    @Bind(R.id.key_layout) DialKeyBroadView mKeyBroadView;

    /**
     * Created in setupRecyclers. notifyDialRecord creates it if it is still null.
     */
    private DialRecordAdapter recordAdapter;
    private SearchContactAdapter searchAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DialActivity.class);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind must run after setContentView and before bindListeners and initViews,
     * because both dereference the bound fields.
     */
    @Override
    protected void initContentView(Bundle bundle) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView( R.layout.activity_dial_layout);
        ButterKnife.bind(this);
        bindListeners();
        initViews();
    }

    @Override
    protected void initPresenter(Bundle bundle) {
        // The presenter is stored in the inherited presenter field that every view method here
        // calls through.
        presenter = new DialPresenter(this,this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (mDialEdit != null) {
            // Repeats the search for any text already in the field, so that returning to the
            // screen refreshes the results list.
            onTextChanged(mDialEdit.getText());
        }
        resumePresenter();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setupDialInput();
        updateCountryInfo();
        // The keypad starts visible. Keypad tag 1 hides it and a tap on the dial field shows it
        // again.
        mKeyBroadView.show();
        setupRecyclers();
    }

    private void setupRecyclers() {
        //recycler图标排列顺序
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager3);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        // Adds the swipe delete menu from DeleteMenuFactory. Taps on the menu arrive in
        // onItemClick.
        mRecycler.setSwipeMenuCreator(new DeleteMenuFactory(this,70, 52));
        //recycler图标滑动选择监听
        mRecycler.setSwipeMenuItemClickListener(this);
        mRecycler.setLongPressDragEnabled(true);
        recordAdapter = new DialRecordAdapter(this,this);
        mRecycler.setAdapter(recordAdapter);

        //search图标排序顺序
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchRecycler.setLayoutManager(linearLayoutManager4);
        mSearchRecycler.setHasFixedSize(true);
        mSearchRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        searchAdapter = new SearchContactAdapter(this,this);
        mSearchRecycler.setAdapter(searchAdapter);
    }

    /**
     * On SDK 10 and below, TYPE_NULL keeps the soft keyboard away. Later releases keep the text
     * input type, so the cursor still works, and call setShowSoftInputOnFocus(false) through
     * reflection. If the lookup or call throws, the exception is swallowed and only the window's
     * SOFT_INPUT_STATE_ALWAYS_HIDDEN mode remains.
     */
    private void setupDialInput() {
        if( Build.VERSION.SDK_INT<=10){
            mDialEdit.setInputType(InputType.TYPE_NULL);
        }else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod( "setShowSoftInputOnFocus",boolean.class );
                setShowSoftInputOnFocus.setAccessible( true );
                setShowSoftInputOnFocus.invoke( mDialEdit,false );
            } catch (Exception e) {

            }
        }
        // The activity is passed to CardNumberWatcher as its TextListener, whose callback here is
        // onTextChanged(CharSequence).
        mDialEdit.addTextChangedListener( new CardNumberWatcher( mDialEdit,this ) );
        mDialEdit.setOnClickListener(this);
    }

    private void bindListeners() {
        mReturnTxt.setOnClickListener(this);
        mBillIcon.setOnClickListener(this);
        // The flag and the code text both lead to country selection in onClick.
        mFlagIcon.setOnClickListener(this);
        mCodeTxt.setOnClickListener(this);
        //拨号键盘 点击监听
        mKeyBroadView.setOnDialKeyBroadListener(this);
    }

    @Override
    public void updateCountryInfo() {
        mCodeTxt.setText( DisplayUtils.formatPhoneCode(presenter.getCountryNumeric()));
        mFlagIcon.setImageResource(presenter.getFlagResource());
    }

    /**
     * 恢复数据
     */
    private void resumePresenter(){
        presenter.loadDialHistory();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_return:
                finish();
                break;
            case R.id.img_bill:
                ILog.i("DialActivity onClick img_bill Click!");
                presenter.goBilling();
                break;
            case R.id.txt_code:
            case R.id.img_flag:
                ILog.i("DialActivity onClick img_flag/txt_code Click!");
                presenter.goCountrySelect();
                break;
            case R.id.edit_dial:
                ILog.i("DialActivity onClick edit_dial Click!");
                // Brings the keypad back when it was hidden through keypad tag 1.
                if (mKeyBroadView.getVisibility() != View.VISIBLE) {
                    mKeyBroadView.show();
                }
                break;
            default:
                break;
        }
    }

    /**  拨号按键监听实现*/
    @Override
    public void onPositionSelected( int dialTag) {
        ILog.i("DialActivity onDialKeyBroad dialTag : " + dialTag);
        if (1 == dialTag) {
            mKeyBroadView.hide();
        } else if (2 == dialTag) {
            if (mDialEdit.length()>0) {
                presenter.goCall(mDialEdit.getText().toString());
            }
        } else if (4 == dialTag) {
            mDialEdit.setText("");
        }
    }

    @Override
    public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
        ILog.i("DialActivity onItemClick delete adapterPosition:" + adapterPosition + ", menuPosition:" + menuPosition);
        presenter.deleteCallRecord(adapterPosition);
        menuBridge.smoothCloseMenu();
        if (recordAdapter != null) {
            recordAdapter.removeItem(adapterPosition);
        }
        presenter.removeCallRecordAt(adapterPosition);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        if (mDialEdit != null) {
            // Builds a key-down event and feeds it to the field's onKeyDown, so the character goes
            // in at the cursor just as a typed key would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            mDialEdit.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onValueChanged(String phone, boolean isDetail) {
        ILog.i("DialActivity onDialRecord phone:" + phone + ", isDetail:" + isDetail);
        // A detail request opens the detail page for that number. Otherwise the field is emptied
        // before the presenter places the call.
        if (isDetail) {
            presenter.goDialDetail(phone);
        } else {
            if(mDialEdit!=null){
                mDialEdit.setText("");
            }
            presenter.goCall(phone);
        }
    }

    @Override
    public void notifyDialRecord( List<CallRecordBean> list ) {
        ILog.i("DialActivity notifyDialRecord results:" + list+"");
        // Creates the adapter lazily in case the callback arrives while the field is still unset.
        if (recordAdapter == null) {
            recordAdapter = new DialRecordAdapter(this,this);
            mRecycler.setAdapter(recordAdapter);
        }
        recordAdapter.setRecords(list);
    }

    @Override
    public void onTextChanged(CharSequence s) {
        ILog.i("DialActivity callback s:" + s);
        // An empty field hides the search list. Non-empty text goes to the presenter, and only
        // notifySearchResult makes the list visible again.
        if (TextUtils.isEmpty(s) || s.length() == 0) {
            mSearchRecycler.setVisibility(View.GONE);
        } else {
            presenter.searchContacts(s.toString());
        }
    }

    @Override
    public void notifySearchResult(List<DialRecordBean> results) {

        ILog.i("DialActivity notifySearchResult results:" + results);
        mSearchRecycler.setVisibility(View.VISIBLE);
        if (searchAdapter == null) {
            searchAdapter = new SearchContactAdapter(this,this);
            mSearchRecycler.setAdapter(searchAdapter);
        }
        // The keyword comes from the presenter rather than the field, so the adapter works with
        // the query that produced these results. It is set before the data so that the rows are
        // bound with the new keyword.
        searchAdapter.setKeyword(presenter.getSearchKeyword());
        searchAdapter.setData(results);
    }

    @Override
    protected void onActivityResult( int requestCode,int resultCode,final Intent data ) {
        // Every result, whatever its request code, is handed to the presenter.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 选择联系人，添加或者拨号
     */
    @Override
    public void onItemSelected(DialRecordBean recordBean, int option) {
        ILog.i("DialActivity onSelectItem status:" + option );
        // Option 100 goes to the presenter's new-contact flow, 101 to its dial-item handling and
        // 102 to dialing the contact. Any other option is ignored.
        switch ( option) {
            case 100:
                presenter.goNewContact(recordBean);
                break;
            case 101:
                presenter.onDialItemClick(recordBean);
                break;
            case 102:
                presenter.goDialContact(recordBean);
                break;
            default:
                break;
        }
    }
}
