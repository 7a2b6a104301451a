/*
 * Screen that shows a contact's flag summary and lets the user tag the number. start packs the
 * contact into the Intent. initContentView inflates the layout, binds the views and hands the
 * Intent to ContactDetailPresenter. The activity implements FlagView, whose showContactInfo,
 * showBlacklistDialog and close methods fill, prompt or end the screen. Taps on the tag rows are
 * routed to the presenter's addFriend or requestCode methods, and the close icon or the outside
 * area finishes the activity.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.base.AppConfig;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.CountryHelper;
import com.prideren.presenter.ContactDetailPresenter;

import app.util.DisplayUtils;
import app.core.view.FlagView;

public class FlagActivity extends BaseAppActivity<ContactDetailPresenter> implements FlagView, View.OnClickListener{

    @Bind(R.id.txt_title)
    TextView mTitleTxt;
    @Bind(R.id.icon_close)
    ImageView mCloseIcon;
    @Bind(R.id.ic_country)
    ImageView mCountryIcon;
    @Bind(R.id.txt_name)
    TextView mNameTxt;
    @Bind(R.id.txt_phone)
    TextView mPhoneTxt;
    @Bind(R.id.txt_flag)
    TextView mFlagTxt;
    @Bind(R.id.layout_tag)
    LinearLayout mTagLayout;
    @Bind(R.id.other_view)
    View mOtherView;

    @Override
    protected void initPresenter(Bundle state) {
        // The presenter receives this activity both as its Context and as its FlagView.
        presenter = new ContactDetailPresenter(this, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flag_layout);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout. handleIntent comes after binding, so anything the presenter triggers finds the
        // fields already set.
        ButterKnife.bind(this);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // Without an Intent there is no contact to load, so the screen closes at once.
        if(intent == null){
            finish();
            return;
        }
        presenter.loadContact(intent);
    }

    public static void start(Context context, ContactDBBean contactDBBean){
        Intent intent = new Intent(context, FlagActivity.class);
        // The extra is a new ContactDBBean filled through setData from the given one, stored under
        // the key contactDBBean.
        ContactDBBean bean = new ContactDBBean();
        bean.setData(contactDBBean);
        intent.putExtra("contactDBBean", bean);
        context.startActivity(intent);
    }

    private View createCallInView(){
        // The view is inflated without a parent; showContactInfo supplies the LayoutParams when it
        // adds it. Each tag row uses this activity as its click listener, so onClick dispatches on
        // the row's id.
        View view = LayoutInflater.from(this).inflate(R.layout.view_flag_call_in, null);
        view.findViewById(R.id.layout_contact).setOnClickListener(this);
        view.findViewById(R.id.layout_ad).setOnClickListener(this);
        view.findViewById(R.id.layout_fraud).setOnClickListener(this);
        view.findViewById(R.id.layout_harass).setOnClickListener(this);
        view.findViewById(R.id.layout_middle).setOnClickListener(this);
        view.findViewById(R.id.layout_insurance).setOnClickListener(this);
        view.findViewById(R.id.layout_proxy).setOnClickListener(this);
        view.findViewById(R.id.layout_trans).setOnClickListener(this);
        return view;
    }

    @Override
    public void close(){
        this.finish();
    }

    @Override
    public void showBlacklistDialog() {
        // This is a light-themed yes/no dialog. The positive button goes to
        // FlagConfirmDialogListener and the negative one to FlagCloseDialogListener, and both are
        // given this activity.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.dialog_title_blacklist));
        builder.content(getString(R.string.dialog_msg_blacklist));
        builder.positiveText(getString(R.string.dialog_btn_yes));
        builder.negativeText(getString(R.string.dialog_btn_no));
        builder.theme(Theme.LIGHT);
        builder.onPositive(new FlagConfirmDialogListener(this));
        builder.onNegative(new FlagCloseDialogListener(this));
        builder.show();
    }

    @Override
    public void showContactInfo() {
        if(mTagLayout != null){
            // Clearing first keeps repeated calls from stacking a second call-in view into the tag
            // layout.
            mTagLayout.removeAllViews();
        }

        mTitleTxt.setText(getString(R.string.tip_flag_title));
        // The flag line is hidden when either the tag count or the tag type is 0. Otherwise, a
        // count of 3 shows "3", then the flag label, then the formatted tag type.
        if(presenter.getTagNum() == 0 || presenter.getTagType() == 0){
            mFlagTxt.setVisibility(View.GONE);
        }else{
            mFlagTxt.setVisibility(View.VISIBLE);
            mFlagTxt.setText(presenter.getTagNum()+getString(R.string.label_flag)+ AppConfig.TagFormatter.formatTagType(getResources(), presenter.getTagType()));
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTagLayout.addView(createCallInView(), lp);

        mCountryIcon.setImageResource(CountryHelper.getInstance(this).getFlagResId(presenter.getCountry()));
        mNameTxt.setText(presenter.getName());
        // The phone number is shown with its digits grouped by DisplayUtils according to the
        // contact's country code.
        mPhoneTxt.setText(DisplayUtils.groupDigits(presenter.getPhone(), presenter.getCountryCode()));

        mCloseIcon.setOnClickListener(this);
        mOtherView.setOnClickListener(this);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Override
    public void onClick(View v) {
        // other_view and icon_close both close the screen. Note that layout_trans maps to
        // requestCode6 and layout_proxy to requestCode7, the reverse of the order in which
        // createCallInView registers them.
        switch (v.getId()){
            case R.id.other_view:
            case R.id.icon_close:
                close();
                break;
            case R.id.layout_contact:
                presenter.addFriend();
                break;
            case R.id.layout_ad:
                presenter.requestCode1();
                break;
            case R.id.layout_fraud:
                presenter.requestCode2();
                break;
            case R.id.layout_harass:
                presenter.requestCode3();
                break;
            case R.id.layout_middle:
                presenter.requestCode4();
                break;
            case R.id.layout_insurance:
                presenter.requestCode5();
                break;
            case R.id.layout_trans:
                presenter.requestCode6();
                break;
            case R.id.layout_proxy:
                presenter.requestCode7();
                break;

        }
    }

}
