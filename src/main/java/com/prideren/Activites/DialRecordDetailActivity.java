/*
 * Shows one phone number's contact profile and its call records, with a title bar that fades in as
 * the page scrolls. The phone arrives as the "phone" extra set by start, and each onResume reads
 * it again and asks the presenter to load data. The activity closes when the extra is empty or the
 * text null. The presenter reports back through showContact, showRecords, showError and the dialog
 * methods, and showRecords then posts a delayed message to mHandler. Taps on the bound views go
 * through one switch to presenter actions or confirm dialogs, and swipe-menu taps delete a record
 * and reload the list.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.browser.core.LocationUtil;
import com.ixberia.browser.adpater.DeleteMenuFactory;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.libcore.view.scrollview.MyScrollView;
import com.ixberia.libcore.view.scrollview.ScrollViewListener;
import com.ixberia.logger.ILog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.prideren.Adapters.CallRecordAdapter;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.CountryHelper;
import com.prideren.presenter.DialRecordDetailPresenter;

import app.util.DisplayUtils;
import app.common.view.DialRecordDetailView;

import java.util.List;

import me.grantland.widget.AutofitTextView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

//通话记录详情页面
public class DialRecordDetailActivity extends BaseAppActivity<DialRecordDetailPresenter> implements DialRecordDetailView, View.OnClickListener
        , ScrollViewListener, OnSwipeMenuItemClickListener, CallRecordAdapter.OnRecordClickListener{

    @Bind(R.id.v_background)
    View mTitleLayout;//标题背景布局

    @Bind(R.id.icon_back)
    ImageView mBackIcon;//返回按钮

    @Bind(R.id.title_name)
    TextView mTitleName;//标题

    @Bind(R.id.icon_share)
    ImageView mShareIcon;//分享按钮

    @Bind(R.id.content_layout)
    MyScrollView mScrollView;//ScrollView布局

    /**
     * Inner content layout whose height adjustBottomViewHeight compares with the screen height.
     */
    @Bind(R.id.content_layout2)
    LinearLayout mContentLayout;

    @Bind(R.id.image_head)
    ImageView mHeadIcon;//头像

    @Bind(R.id.text_name)
    TextView mNameTxt;//姓名

    @Bind(R.id.image_country)
    ImageView mCountryIcon;//国旗

    @Bind(R.id.txt_language)
    AutofitTextView mLanguageTxt;//语言

    @Bind(R.id.image_sex)
    ImageView mSexIcon;//性别

    @Bind(R.id.txt_location)
    TextView mLocationTxt;//位置

    @Bind(R.id.image_add_contact)
    ImageView mAddIcon;//添加/取消好友

    @Bind(R.id.image_channel)
    ImageView mChannelIcon;//频道

    @Bind(R.id.image_call)
    ImageView mCallIcon;//电话

    @Bind(R.id.image_sms)
    ImageView mSmsIcon;//短信

    @Bind(R.id.image_blacklist)
    ImageView mBlackListIcon;//添加/取消黑名单

    @Bind(R.id.image_delete)
    ImageView mDeleteIcon;//删除

    @Bind(R.id.txt_focus_on)
    TextView mFocusOnTxt;//关注人数

    @Bind(R.id.txt_be_focus_on)
    TextView mBeFocusOnTxt;//被关注人数

    @Bind(R.id.txt_look_count)
    TextView mLookCountTxt;//浏览记录

    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;//RecyclerView

    @Bind(R.id.view_bottom)
    View mBottomView;//底部空view，来适配高度

    /**
     * Created once in initViews; showRecords hands it the rows and skips that step while it is
     * null.
     */
    private CallRecordAdapter adapter;
    /**
     * Built around this activity; showRecords sends it message 1 one second after each record
     * load.
     */
    private Handler mHandler = new DialRecordDetailHandler(this);

    /**
     * initViews must come after ButterKnife.bind, because it dereferences the bound fields, which
     * stay null until bind runs.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_details);
        ButterKnife.bind(this);
        initViews();

    }

    /**
     * Hands a usable phone to the presenter and closes the screen otherwise. A missing intent, a
     * null or empty extra, or the text null in any case, such as "NULL", all lead to finish.
     */
    private void loadPhoneFromIntent() {
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        String phone = intent.getStringExtra("phone");

        // isEmpty is checked first, so toLowerCase is never called on a null phone.
        if(!TextUtils.isEmpty(phone) && !"null".equals(phone.toLowerCase())){
            presenter.loadData(phone);
            return;
        }

        finish();
    }

    /**
     * Because loading runs here and not once at creation, the data is fetched again every time the
     * screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPhoneFromIntent();
    }

    //view点击事件
    @Override
    public void onClick(View v) {
        // One listener serves all twelve views registered in initViews, and the branch is picked
        // by view id.
        switch (v.getId()){
            case R.id.icon_back://返回
                finish();
                break;

            case R.id.icon_share://分享
                ILog.i("DialRecordDetailActivity onClick layout_contact_share click!");
                presenter.forwardContact();
                break;

            case R.id.image_head://Icon点击事件
                ILog.i("DialRecordDetailActivity onClick layout_contact_share click!");
                presenter.openContactDetails();
                break;

            case R.id.image_add_contact://添加好友
                ILog.i("DialRecordDetailActivity onClick layout_contact_add click!");
                presenter.refreshFriendState();
                break;

            // A tap on the channel icon is only logged; no action follows.
            case R.id.image_channel://频道
                ILog.i("DialRecordDetailActivity onClick layout_contact_share click!");
                break;

            case R.id.image_call://打电话
                ILog.i("DialRecordDetailActivity onClick button_call click!");
                presenter.addFriendWithPermission();
                break;

            case R.id.image_sms://发短信
                ILog.i("DialRecordDetailActivity onClick button_sms click!");
                presenter.goSms();
                break;

            case R.id.image_blacklist://加到黑名单
                ILog.i("DialRecordDetailActivity onClick layout_contact_blacklist click!");
                presenter.refreshBlacklistState();
                break;

            case R.id.image_delete://删除
                ILog.i("DialRecordDetailActivity onClick layout_contact_delete click!");
                showDeleteRecordDialog();
                break;

            // The three counters open browsing history with codes 102, 101 and 100 for the
            // follows, fans and visit counts shown in showContact.
            case R.id.txt_focus_on:
                presenter.openBrowsingHistory(102);
                break;

            case R.id.txt_be_focus_on:
                presenter.openBrowsingHistory(101);
                break;

            case R.id.txt_look_count:
                presenter.openBrowsingHistory(100);
                break;

        }
    }

    /**
     * Registers this activity as the click listener for the action views and as the scroll
     * listener. It then sets up the record list with a vertical layout, swipe delete menus and
     * long-press drag.
     */
    private void initViews(){
        mBackIcon.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        mHeadIcon.setOnClickListener(this);
        mAddIcon.setOnClickListener(this);
        mChannelIcon.setOnClickListener(this);
        mCallIcon.setOnClickListener(this);
        mSmsIcon.setOnClickListener(this);
        mBlackListIcon.setOnClickListener(this);
        mDeleteIcon.setOnClickListener(this);
        mFocusOnTxt.setOnClickListener(this);
        mBeFocusOnTxt.setOnClickListener(this);
        mLookCountTxt.setOnClickListener(this);
        mScrollView.setScrollViewListener(this);
        // Starts fully transparent so the title appears only after scrolling; onScrollChanged sets
        // the alpha from here on.
        updateTitleAlpha(0);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
// 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(new DeleteMenuFactory(this, 70, 52));
// 设置菜单Item点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(this);
        mRecyclerView.setLongPressDragEnabled(true);
        // This activity also implements CallRecordAdapter.OnRecordClickListener, and its
        // onRecordClick receives row taps from this adapter.
        adapter = new CallRecordAdapter(this, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Every click handler calls presenter with no null check, so the presenter has to exist
        // before the first tap.
        presenter = new DialRecordDetailPresenter(this, this);
    }

    /**
     * Builds the intent under the "phone" key that loadPhoneFromIntent reads. A null or empty
     * phone makes the new screen close on its first resume.
     */
    public static void start(Context from, String phone) {
        Intent intent = new Intent(from, DialRecordDetailActivity.class);
        intent.putExtra("phone", phone);
        from.startActivity(intent);
    }

    /**
     * Called by the presenter; only the confirm button carries an action, and cancel only closes
     * the dialog.
     */
    @Override
    public void showDeleteContactDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.delete_contact);
        builder.content(R.string.can_delete_contact);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new DeletePositiveClickListener(this));
        builder.show();
    }

    @Override
    public void showAddFriendDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.add_firend);
        builder.content(R.string.add_firend_tips);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new CallPositiveClickListener(this));
        builder.show();
    }

    /**
     * The confirm handler depends on the current state. A blacklisted friend gets the remove
     * dialog with NetworkOnPositiveClickListener. Anyone else gets the add dialog with
     * NetworkOnNegativeClickListener. In both cases the handler is attached to the positive
     * button.
     */
    @Override
    public void showBlacklistDialog(boolean isFriendBlack) {
        if (isFriendBlack) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.delete_blacklist);
            builder.content(R.string.can_delete_balcklist);
            builder.positiveText(R.string.ok);
            builder.negativeText(R.string.cancel);
            builder.theme(Theme.LIGHT);
            builder.onPositive(new NetworkOnPositiveClickListener(this));
            builder.show();
        }else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(R.string.flag_add_black);
            builder.content(R.string.dialog_msg_blacklist);
            builder.positiveText(R.string.ok);
            builder.negativeText(R.string.cancel);
            builder.theme(Theme.LIGHT);
            builder.onPositive(new NetworkOnNegativeClickListener(this));
            builder.show();
        }
    }

    /**
     * Asks before deleting the record. This dialog sets no negative button, so only the yes button
     * carries an action.
     */
    private void showDeleteRecordDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.dialog_title_del_record));
        builder.content(getString(R.string.dialog_msg_del_record));
        builder.positiveText(getString(R.string.dialog_btn_yes));
        builder.theme(Theme.LIGHT);
        builder.onPositive(new DialRecordDeleteClickListener(this));
        builder.show();
    }

    /**
     * Results go only to the presenter, since super.onActivityResult is not called here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps the vertical offset t to a title alpha: 0 at or above the top, 1 once t reaches head
     * height minus title height, and linear in between. Example: head 200 px and title 50 px give
     * a limit of 150, so t=75 yields 0.5, and t=150 or more yields 1.
     */
    @Override
    public void onScrollChanged(MyScrollView myScrollView, int l, int t, int oldl, int oldt) {
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.activity_title_height);
        int headHeight = getResources().getDimensionPixelOffset(R.dimen.record_head_height);
        int limitHeight = headHeight - titleHeight;

        if (t <= 0) {//处于顶部，alpha=0
            updateTitleAlpha(0);
            return ;
        }

        if(t >= limitHeight){
            updateTitleAlpha(1);
            return ;
        }

        // Reached only when 0 < t < limitHeight, so limitHeight is positive here and the division
        // is never by zero.
        float alpha = (float) t / limitHeight;
        updateTitleAlpha(alpha);

    }

    /**
     * l is how far the content is taller than the screen. When 0 <= l < head minus title, a spacer
     * of the remaining height is shown, and otherwise the spacer is hidden. Example: content 1900,
     * screen 1800, head 200, title 50 give l=100, which is below 150, so the spacer is 50 px. It
     * reads laid-out heights, so it gives meaningful values only after layout.
     */
    final void adjustBottomViewHeight(){
        int l = mContentLayout.getHeight() - DensityUtil.getScreenHeight(this);
        int headHeight = getResources().getDimensionPixelOffset(R.dimen.record_head_height);
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.activity_title_height);
        headHeight = headHeight - titleHeight;

        if(l>=0 && l<headHeight){
            int v = headHeight - l;
            // New full-width params with the computed height replace the spacer's old params on
            // each call.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, v);
            mBottomView.setLayoutParams(params);
            mBottomView.setVisibility(View.VISIBLE);
            return;
        }
        mBottomView.setVisibility(View.GONE);
    }

    /**
     * The background fades smoothly, but the title text is all or nothing: it shows only when
     * alpha reaches 1, so at 0.99 the name is still hidden.
     */
    private void updateTitleAlpha(float alpha) {
        ILog.i("DialRecordDetailActivity updateTitleBar alpha: " + alpha);
        mTitleLayout.setAlpha(alpha);
        if (alpha >= 1) {
            mTitleName.setAlpha(1);
        }else{
            mTitleName.setAlpha(0);
        }
    }

    @Override
    public void dismissDialog() {
        DialogManager.getInstance().dismiss(this);
    }

    /**
     * Any error closes the screen; the toast appears only for a non-empty message.
     */
    @Override
    public void showError(String msg) {
        ILog.i("DialRecordDetailActivity errorResult s: " + msg);
        if(!TextUtils.isEmpty(msg))
            ToastHelper.getInstance().show(msg);
        finish();
    }

    /**
     * A null contact returns at once and leaves every view as it was.
     */
    @Override
    public void showContact(ContactDBBean contactDBBean) {
        ILog.i("DialRecordDetailActivity notifyViewData contactDBBean: " + contactDBBean);
        if (contactDBBean == null)
            return;

        String nickname = contactDBBean.getNickname();
        // The display name falls back from nickname to name, then to the phone grouped by country
        // code when both are empty.
        if (TextUtils.isEmpty(nickname)){
            if (TextUtils.isEmpty(contactDBBean.getName()))
                nickname = DisplayUtils.groupDigits(contactDBBean.getPhone(), contactDBBean.getCountry_code());
            else
                nickname = contactDBBean.getName();
        }

        mTitleName.setText(nickname);//标题
        mNameTxt.setText(nickname);//姓名


        // Loads the avatar cropped to a circle, using the default avatar both as placeholder and
        // on error. The disk cache is off, while the memory cache stays in use.
        DrawableTypeRequest thumbnail = Glide.with(this).load(contactDBBean.getAvatar());
        thumbnail.placeholder(R.mipmap.icon_avatar_default_2);
        thumbnail.error(R.mipmap.icon_avatar_default_2);
        thumbnail.centerCrop();
        thumbnail.dontAnimate();
        thumbnail.bitmapTransform(new Transformation[]{new CropCircleTransformation(this)});
        thumbnail.skipMemoryCache(false);
        thumbnail.diskCacheStrategy(DiskCacheStrategy.NONE);
        thumbnail.into(mHeadIcon);
        mCountryIcon.setImageResource(CountryHelper.getInstance(this).getFlagResId(contactDBBean.getCountry()));//国旗

        // The language text is set only when a code is present; otherwise the previous text stays.
        if (!TextUtils.isEmpty(contactDBBean.getLang())){
            String language = DisplayUtils.getLanguageName(context, contactDBBean.getLang());
            mLanguageTxt.setText(language);//语言
        }

        // Any sex value other than 1 shows the female icon, including 0 and unexpected values.
        if(contactDBBean.getSex() != 1)
            mSexIcon.setImageResource(R.mipmap.di_women);//性别
        else
            mSexIcon.setImageResource(R.mipmap.fragment_men_up);//性别

        mLocationTxt.setText(LocationUtil.getDistance(contactDBBean.getLatitude(), contactDBBean.getLongitude()));

        // The friend check comes first, so a contact flagged as both friend and blacklisted shows
        // the friend icons.
        if (contactDBBean.isFriend()) {//好友
            mAddIcon.setImageResource(R.mipmap.contacts_details_add);
            mBlackListIcon.setImageResource(R.mipmap.ic_add_blacklist);
        }else if (contactDBBean.isBlacklist()) {
            mAddIcon.setImageResource(R.mipmap.ic_unable_add);
            mBlackListIcon.setImageResource(R.mipmap.ic_del_blacklist);
        }else {
            mAddIcon.setImageResource(R.mipmap.add);
            mBlackListIcon.setImageResource(R.mipmap.ic_add_blacklist);
        }//加好友

        mFocusOnTxt.setText(contactDBBean.getFollows());//关注人数
        mBeFocusOnTxt.setText(contactDBBean.getFans());//被关注人数
        mLookCountTxt.setText(contactDBBean.getVisit_num());//浏览人数
    }

    @Override
    public void showRecords(List<CallRecordBean> results) {
        // Makes the list visible and replaces its rows, then resets the scroll to the top before
        // the delayed message is sent.
        ILog.i("DialRecordDetailActivity notifyRecordView results: " + results);
        mRecyclerView.setVisibility(View.VISIBLE);
        if(adapter!=null)
            adapter.setRecords(results);

        mScrollView.scrollTo(0,0);//初始化加载数据时，滚动到0点位置
        // message 1 makes the handler adjust the bottom view height
        mHandler.sendEmptyMessageDelayed(1,1000);

    }

    /**
     * Any menu item deletes the row at adapterPosition; menuPosition and direction are only
     * logged. The menu then closes and the presenter reloads the records.
     */
    @Override
    public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
        ILog.i("DialRecordDetailActivity onItemClick adapterPosition: " + adapterPosition + "menuPosition: " + menuPosition);
        presenter.deleteRecord(adapterPosition);
        menuBridge.smoothCloseMenu();
        if(this.presenter!=null){
            this.presenter.loadCallRecords();
        }
    }

    /**
     * A row tap from the adapter opens the chat for that record.
     */
    @Override
    public void onRecordClick(CallRecordBean record) {
        ILog.i("DialRecordDetailActivity onItemClick bean: " + record);
        this.presenter.openCallChat(record);
    }
}
