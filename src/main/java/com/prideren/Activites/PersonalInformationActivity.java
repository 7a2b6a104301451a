/*
 * Shows the signed-in user's profile page and keeps it current by loading the account through
 * AccountPresenter on every resume. The account is then rendered in bindUserInfo: text fields,
 * counter badges, top visitors, hobby rows, languages, country flag and sex icon. A scroll
 * listener fades the title bar in as the page scrolls. A spacer view pads short content so the
 * page can still scroll. Clicks on the bound views all arrive in one onClick that opens related
 * screens or asks the presenter to act. The setup order matters: the presenter is created in
 * initPresenter, views are bound and badges attached in initContentView, then data loads in
 * onResume.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.browser.ui.PersonaCenterActivity;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.libcore.view.scrollview.MyScrollView;
import com.ixberia.libcore.view.scrollview.ScrollViewListener;
import com.ixberia.logger.ILog;
import com.prideren.Adapters.VisitorTopAdapter;
import com.prideren.Beans.VisiterBean;
import com.prideren.presenter.AccountPresenter;
import com.zenvalix.utils.JsonUtils;
import app.user.AccountManager;
import app.util.DisplayUtils;
import app.module.view.PersonalInfoView;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as the presenter's PersonalInfoView, the click target for all bound views,
 * the visitor grid's click listener and the scroll view's listener.
 */
public class PersonalInformationActivity extends BaseAppActivity<AccountPresenter> implements PersonalInfoView, View.OnClickListener, VisitorTopAdapter.OnVisitorClickListener, ScrollViewListener {
    @Bind(R.id.v_background)
    View mTitleLayout;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.bottom_view)
    View mBottomView;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;
    @Bind(R.id.scroll_layout)
    MyScrollView mScrollView;
    @Bind(R.id.icon_back)
    ImageView mBackImageView;
    @Bind(R.id.icon_edit)
    ImageView mEditImageView;
    @Bind(R.id.image_head)
    ImageView mAvatarImageView;
    @Bind(R.id.text_name)
    TextView mNameTextView;
    @Bind(R.id.image_country)
    ImageView mCountryImageView;
    @Bind(R.id.txt_language)
    AutofitTextView mLanguageTextView;
    @Bind(R.id.image_language_edit)
    ImageView mLangEditImg;
    @Bind(R.id.image_sex)
    ImageView mSexImageView;
    @Bind(R.id.txt_location)
    TextView mLocationTextView;
    @Bind(R.id.contacts_count)
    TextView mCountTextView;
    @Bind(R.id.layout_top5)
    RelativeLayout mTop5RelativeLayout;
    @Bind(R.id.contacts_details_gridView)
    GridView mDetailsGridView;
    @Bind(R.id.txt_focus_on)
    TextView mFocusTextView;
    @Bind(R.id.txt_be_focus_on)
    TextView mBeFocusTextView;
    @Bind(R.id.txt_look_count)
    TextView mLookCountTextView;
    @Bind(R.id.account_language_linearLayout)
    LinearLayout mLanguageLinearLayout;
    @Bind(R.id.account_mother_language_recyclerView)
    RecyclerView mMotherTongueLanguageRecyclerView;
    @Bind(R.id.account_will_say_language_recyclerView)
    RecyclerView mWillSayLanguageRecyclerView;
    @Bind(R.id.account_study_language_recyclerView)
    RecyclerView mStudyLanguageRecyclerView;
    @Bind(R.id.account_explain_edit_textView)
    TextView mExplainTextView;
    @Bind(R.id.account_name_edit_textView)
    TextView mCompanyNameTextView;
    @Bind(R.id.account_phone_edit_textView)
    TextView mPhoneNumberTextView;
    @Bind(R.id.account_mail_edit_textView)
    TextView mEmailTextView;
    @Bind(R.id.account_location_edit_textView)
    TextView mCompanyAddressTextView;
    @Bind(R.id.account_job_edit_textView)
    TextView mJobTextView;

    @Bind(R.id.image_add_contact)
    ImageView mContactCountImageView;

    @Bind(R.id.account_affairs_layout)
    LinearLayout mAffairsLinearLayout;
    @Bind(R.id.account_date_layout)
    LinearLayout mDateLinearLayout;
    @Bind(R.id.account_read_layout)
    LinearLayout mReadLinearLayout;
    @Bind(R.id.account_music_layout)
    LinearLayout mMusicLinearLayout;
    @Bind(R.id.account_travel_layout)
    LinearLayout mTravelLinearLayout;
    @Bind(R.id.account_draw_layout)
    LinearLayout mDrawLinearLayout;

    /**
     * Badges are created once in initBadges and reused on every later load. The count setters do
     * nothing while a badge is still null.
     */
    private Badge beFocusBadge;
    private Badge contactCountBadge;
    private Badge lookCountBadge;
    /**
     * Parity counter that alternates setLanguage between its two sizing branches on successive
     * non-empty calls.
     */
    private int languageToggle = 0;

    /**
     * Starts the profile screen from any Context. It passes no extras, because the data comes from
     * the signed-in account.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalInformationActivity.class));
    }

    /**
     * Runs on each resume. The title bar is reset to transparent and the scroll listener is
     * registered again before the presenter reloads the user. A null presenter shows an error
     * toast and loads nothing.
     */
    private void loadData() {
        if (presenter == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        updateTitleAlpha(0);
        mScrollView.setScrollViewListener(this);
        presenter.loadUserInfo();
    }

    /**
     * Each badge is attached to its target view only once, guarded by the null checks. Each is
     * then reset to count 0, which hides it until bindUserInfo sets real numbers. The views must
     * already be bound, which is why initContentView calls this after ButterKnife.bind.
     */
    private void initBadges() {
        if (beFocusBadge == null) {
            beFocusBadge = new QBadgeView(this)
                    .bindTarget(findViewById(R.id.txt_be_focus_on))
                    .setShowShadow(false);
            beFocusBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
        }
        setBeFocusBadgeCount(0);

        if (contactCountBadge == null) {
            contactCountBadge = new QBadgeView(this)
                    .bindTarget(findViewById(R.id.image_add_contact))
                    .setShowShadow(false);
            contactCountBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
        }
        setContactBadgeCount(0);

        if (lookCountBadge == null) {
            lookCountBadge = new QBadgeView(this)
                    .bindTarget(findViewById(R.id.txt_look_count))
                    .setShowShadow(false);
            lookCountBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
        }
        setLookCountBadgeCount(0);
    }

    /**
     * Sizes the spacer below the content so the page stays scrollable far enough to move the
     * header under the title bar. If target is 500 and contentHeight is 300, the spacer is 200 px
     * tall. Before layout, getHeight is 0 and contentHeight goes negative, so the spacer is
     * hidden.
     */
    private void updateBottomView() {
        //内容高度减去状态栏高度
        int contentHeight = mContentLayout.getHeight() - DensityUtil.getStatusBarHeight(this);
        int targetHeight = getResources().getDimensionPixelOffset(R.dimen.contact_head_height)
                - getResources().getDimensionPixelOffset(R.dimen.activity_title_height);

        if (contentHeight >= 0 && contentHeight < targetHeight) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight - contentHeight);
            mBottomView.setLayoutParams(params);
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, or the required lookups fail. Visibilities
     * set here configure the shared layout for the user's own profile: language edit shown,
     * location hidden, count and top-5 area shown.
     */
    @Override
    protected void initContentView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        mLangEditImg.setVisibility(View.VISIBLE);
        mLocationTextView.setVisibility(View.GONE);
        mCountTextView.setVisibility(View.VISIBLE);
        mTop5RelativeLayout.setVisibility(View.VISIBLE);
        mContactCountImageView.setImageResource(R.mipmap.be_upvote);

        initBadges();
    }

    /**
     * An empty language clears the text and leaves languageToggle unchanged. Otherwise the display
     * name comes from DisplayUtils.getLanguageName, and the branch depends on parity. On the first
     * call languageToggle is 0, so the size is reset from DensityUtil.spToPx(this, 13) with
     * minimum 10, and the toggle becomes 1. On the next call the odd branch keeps the current
     * size, lowers the minimum to 6 and resets the toggle to 0.
     */
    @Override
    public void setLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            mLanguageTextView.setText("");
        } else {
            String text = DisplayUtils.getLanguageName(this, language);
            if (languageToggle % 2 == 0) {
                languageToggle++;
                mLanguageTextView.setTextSize(DensityUtil.spToPx(this, 13.0F));
                mLanguageTextView.setText(text);
                mLanguageTextView.setMinTextSize(10);

                System.out.println("0: width = " + mLanguageTextView.getWidth());
            } else {
                languageToggle = 0;
                mLanguageTextView.setText(text);
                mLanguageTextView.setMinTextSize(6);

                System.out.println("1: width = " + mLanguageTextView.getWidth());
            }
        }
    }

    /**
     * 设置badge数量
     */
    public void setBeFocusBadgeCount(int count) {
        // Guard for calls made before initBadges has created the badge.
        if (beFocusBadge == null) {
            return;
        }

        // A zero or negative count hides the badge. With fans 9 and lastFans 12, bindUserInfo
        // passes -3, and nothing is shown.
        if (count <= 0) {
            beFocusBadge.hide(false);
        } else {
            beFocusBadge.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(count);
        }
    }

    /**
     * Same rules as setBeFocusBadgeCount, applied to the badge on the add-contact image.
     */
    public void setContactBadgeCount(int count) {
        if (contactCountBadge == null) {
            return;
        }

        if (count <= 0) {
            contactCountBadge.hide(false);
        } else {
            contactCountBadge.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(count);
        }
    }

    /**
     * Same rules again, applied to the badge on the visit-count text.
     */
    public void setLookCountBadgeCount(int count) {
        if (lookCountBadge == null) {
            return;
        }

        if (count <= 0) {
            lookCountBadge.hide(false);
        } else {
            lookCountBadge.setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(count);
        }
    }

    /**
     * Results from screens the presenter started, such as language selection, are handed back to
     * it. Nothing is forwarded if the presenter is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The id list matches the listeners wired in the view binder. Each id needs its own case below
     * to have any effect.
     */
    @OnClick({R.id.icon_back, R.id.icon_edit, R.id.image_head, R.id.txt_be_focus_on, R.id.txt_focus_on,
            R.id.image_add_contact, R.id.image_language_edit, R.id.language_layout, R.id.txt_look_count})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.icon_edit:
                PriderenAccountUpdateActivity.start(this);
                break;
            case R.id.image_head:
                PersonaCenterActivity.start(this);
                break;
            // The history screen is opened with a mode code: 100 for visits, 101 for followers,
            // 102 for following, 103 for upvotes. Three of these branches also send a statistic
            // code (3, 1, 2) and clear the matching badge. The badge is cleared only when a
            // presenter exists.
            case R.id.txt_be_focus_on:
                BrowsingHistoryActivity.start(this, AccountManager.getInstance().getUserId(), 101);
                if (presenter != null) {
                    presenter.updateStatistic(1);
                    setBeFocusBadgeCount(0);
                }
                break;
            case R.id.txt_focus_on:
                BrowsingHistoryActivity.start(this, AccountManager.getInstance().getUserId(), 102);
                break;
            case R.id.image_add_contact:
                BrowsingHistoryActivity.start(this, AccountManager.getInstance().getUserId(), 103);
                if (presenter != null) {
                    presenter.updateStatistic(2);
                    setContactBadgeCount(0);
                }
                break;
            // The edit icon and the whole language row share one action.
            case R.id.image_language_edit:
            case R.id.language_layout:
                if (presenter != null) {
                    presenter.selectLanguage();
                }
                break;
            case R.id.txt_look_count:
                BrowsingHistoryActivity.start(this, AccountManager.getInstance().getUserId(), 100);
                if (presenter != null) {
                    presenter.updateStatistic(3);
                    setLookCountBadgeCount(0);
                }
                break;
        }
    }

    /**
     * loadData runs before super.onResume. It runs on every return to this screen, for example
     * after editing the account, so the page always shows the latest data.
     */
    @Override
    protected void onResume() {
        loadData();
        super.onResume();
    }

    /**
     * The spacer is hidden when the screen leaves view. updateBottomView recomputes it after the
     * next load.
     */
    @Override
    protected void onStop() {
        mBottomView.setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    protected void initPresenter(Bundle saveInstanceState) {
        presenter = new AccountPresenter(this, this);
    }

    /**
     * The fade distance is the header height minus the title bar height. With a 200 px header and
     * a 50 px bar, offset is 150, and y = 75 gives alpha 0.5. When offset is 0 or negative, every
     * y above 0 takes the y >= offset branch, so the division is never reached.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        int activityTitleHeight = getResources().getDimensionPixelOffset(R.dimen.activity_title_height);
        int offset = getResources().getDimensionPixelOffset(R.dimen.record_head_height)
                - activityTitleHeight;
        if (y <= 0) {
            updateTitleAlpha(0);
        } else if (y >= offset) {
            updateTitleAlpha(1);
        } else {
            updateTitleAlpha((float) y / offset);
        }
    }

    /**
     * The background fades in gradually, but the title text appears only once alpha reaches 1. It
     * stays fully hidden for any partial value.
     */
    private void updateTitleAlpha(float alpha) {
        ILog.i("DialRecordDetailActivity updateTitleBar alpha: " + alpha);
        mTitleLayout.setAlpha(alpha);
        if (alpha >= 1) {
            mTitleName.setAlpha(1f);
        } else {
            mTitleName.setAlpha(0);
        }
    }

    /**
     * Must run after the presenter exists, because every field goes through it. Values are shown
     * only when setTextIfValid accepts them. Counters are stored totals, and badge numbers are the
     * difference from the last seen values. For example, upNum 20 and lastUp 17 put 3 on the
     * contact badge.
     */
    private void bindUserInfo(AccountManager user) {

        presenter.setTextIfValid(mEmailTextView, user.getEmail());
        presenter.setTextIfValid(mPhoneNumberTextView, user.getPhone());
        presenter.setTextIfValid(mCompanyAddressTextView, user.getAddress());
        // Without a valid nickname, both the header and the title show the phone number as grouped
        // by DisplayUtils.groupDigits with the country code.
        if (presenter.isValid(user.getNickname())) {
            presenter.setTextIfValid(mTitleName, user.getNickname());
            presenter.setTextIfValid(mNameTextView, user.getNickname());
        } else {
            presenter.setTextIfValid(mNameTextView, DisplayUtils.groupDigits(user.getPhone(),user.getCountryCode()));
            presenter.setTextIfValid(mTitleName, DisplayUtils.groupDigits(user.getPhone(),user.getCountryCode()));
        }

        presenter.setTextIfValid(mCompanyNameTextView, user.getCompany());
        presenter.setTextIfValid(mJobTextView, user.getBusiness());
        presenter.setTextIfValid(mExplainTextView, user.getDetail());
        presenter.setTextIfValid(mCountTextView, "" + user.getUpNum());
        setBeFocusBadgeCount(user.getFans() - user.getLastFans());

        presenter.setTextIfValid(mFocusTextView, "" + user.getFollows());
        presenter.setTextIfValid(mBeFocusTextView, "" + user.getFans());

        setContactBadgeCount(user.getUpNum() - user.getLastUp());

        presenter.setTextIfValid(mLookCountTextView, "" + user.getVisitNum());
        setLookCountBadgeCount(user.getVisitNum() - user.getLastVisit());

        if (presenter.isValid(user.getAvatar())) {
            presenter.loadAvatar(mAvatarImageView, user.getAvatar());
        }

        //top5
        if (presenter.isValid(user.getExtraLabel())) {
            // extraLabel holds a JSON array of visitor objects, each with user_id, user_name and
            // user_avatar.
            try {
                // The list is filled completely before any adapter is made. A JSONException
                // partway through therefore leaves the grid's previous adapter untouched rather
                // than showing a partial list.
                ArrayList<VisiterBean> visiterBeen = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(user.getExtraLabel());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    VisiterBean bean = new VisiterBean();
                    bean.setUserId(JsonUtils.getInt(jsonObject, "user_id"));
                    bean.setUserName(JsonUtils.getString(jsonObject, "user_name"));
                    bean.setUserAvatar(JsonUtils.getString(jsonObject, "user_avatar"));
                    visiterBeen.add(bean);
                }

                // A new adapter replaces the old one on every bind. This object is passed as the
                // OnVisitorClickListener, which routes taps to onVisitorClick.
                VisitorTopAdapter topAdapter = new VisitorTopAdapter(this,this, visiterBeen);
                mDetailsGridView.setAdapter(topAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // find sub items
        ArrayList<LinearLayout> subItemLayouts = new ArrayList<LinearLayout>();
        // The order added here defines the index each purpose entry refers to.
        subItemLayouts.add(mAffairsLinearLayout);
        subItemLayouts.add(mDateLinearLayout);
        subItemLayouts.add(mReadLinearLayout);
        subItemLayouts.add(mMusicLinearLayout);
        subItemLayouts.add(mTravelLinearLayout);
        subItemLayouts.add(mDrawLinearLayout);
        // hide sub items
        for (int i = 0; i < subItemLayouts.size(); i++) {
            // All rows are hidden before the purpose entries are applied. A hobby removed since
            // the last resume therefore does not stay visible.
            subItemLayouts.get(i).setVisibility(View.GONE);
        }

        //设置爱好
        List<String> purposeStringList = presenter.parseJsonList(user.getPurpose());

        // Each purpose entry is an index into subItemLayouts, in order 0 to 5: affairs, date,
        // read, music, travel, draw. A non-numeric entry or an index outside that range is
        // skipped.
        for (int i = 0; i < purposeStringList.size(); i++) {
            try {
                // For example, the entries "2" and "4" show the read and travel rows. An entry "9"
                // raises IndexOutOfBoundsException, which is logged and skipped.
                subItemLayouts.get(Integer.parseInt(purposeStringList.get(i))).setVisibility(View.VISIBLE);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                ILog.i("PersonalInformationActivity invalid purpose: " + purposeStringList.get(i));
            }
        }

        // The language section is only ever made visible in this method. Any valid mother tongue,
        // study language or spoken language reveals it.
        if (presenter.isValid(user.getTongue())) {
            mLanguageLinearLayout.setVisibility(View.VISIBLE);
            ArrayList<String> languageList = new ArrayList<>();
            languageList.add(user.getTongue());
            presenter.setupRecycler(mMotherTongueLanguageRecyclerView, languageList);
        }
        if (presenter.isValid(user.getStudyLang())) {
            mLanguageLinearLayout.setVisibility(View.VISIBLE);
            ArrayList<String> noticeList = presenter.parseStringList(user.getStudyLang());
            presenter.setupRecycler(mStudyLanguageRecyclerView, noticeList);
        }
        if (presenter.isValid(user.getCanLang())) {
            mLanguageLinearLayout.setVisibility(View.VISIBLE);
            ArrayList<String> wannaList = presenter.parseStringList(user.getCanLang());
            presenter.setupRecycler(mWillSayLanguageRecyclerView, wannaList);
        }

        // The flag drawable name comes from the country code. For example, "US" looks up ic_us in
        // the application's package, using EotuApplication.packageName.
        if (presenter.isValid(user.getCountry())) {
            int resId = getResources().getIdentifier("ic_" + user.getCountry().toLowerCase(),
                    "drawable", EotuApplication.packageName);
            mCountryImageView.setImageResource(resId);
        }
        setLanguage(user.getLang());

        // Only sex value 1 selects the men icon. Any other value, including 0, shows the women
        // icon.
        if (user.getSex() != 1) {
            mSexImageView.setImageResource(R.mipmap.di_women);
        } else {
            mSexImageView.setImageResource(R.mipmap.fragment_men_up);
        }

        // The scroll is reset before updateBottomView, which measures mContentLayout's current
        // height to size the spacer.
        mScrollView.scrollTo(0,0);
        updateBottomView();
    }

    /**
     * PersonalInfoView callback that receives the loaded account. A null account shows an error
     * toast and leaves the page as it was.
     */
    @Override
    public void showUserInfo(AccountManager user) {
        if (user == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        mScrollView.scrollTo(0,0);
        bindUserInfo(user);
    }

    /**
     * The grid position is passed through unchanged, so it has to match the order in which
     * bindUserInfo built the visitor list.
     */
    @Override
    public void onVisitorClick(int position) {
        ContactsDetailsActivity.start(this,position);
    }
}
