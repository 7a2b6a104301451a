/*
 * Password recovery screen. The user picks a country, enters a phone number, requests a
 * verification code, then submits the new password twice together with the code. Country name,
 * code and dialing code arrive in the start Intent and can be replaced by the result of
 * CountryActivity under request code 2. Both network calls are RxJava Observables that run on the
 * io scheduler and deliver on the Android main thread: to VerificationCodeSubscriber for the code
 * request and to ResetPasswordSubscriber for the reset. A dialing code of "-1" marks a country
 * that cannot be used.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.TitleBar;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.task.TTimerTask;

import me.grantland.widget.AutofitTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener{

    private TitleBar titleBar;

    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText rePwdEdit;
    private EditText codeEdit;

    private ImageView pwdSeeIcon;
    private TextView countryCodeTxt;
    private CheckBox lookCheck;
    AutofitTextView getCodeBtn;
    /**
     * When this is non-null, a tap on the get-code button is ignored.
     */
    TTimerTask timer;

    /**
     * This is the current country selection. countryNumeric is the dialing code placed in front of
     * the phone number on submit.
     */
    private String countryName;
    private String countryCode;
    private String countryNumeric;

    /**
     * Call this when the country is already known. The three extras are read back by initCountry
     * under the same keys.
     */
    public static void start(Activity activity, String countryName,String countryCode,String countryNumeric) {
        Intent intent = new Intent();
        intent.putExtra("countryName",countryName);
        intent.putExtra("countryCode",countryCode);
        intent.putExtra("countryNumeric",countryNumeric);
        intent.setClass(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // initViews must run first because initCountry writes into countryCodeTxt.
        initViews();
        initCountry();
    }

    //初始化国家信息
    private void initCountry() {
        Intent intent = getIntent();
        countryName = intent.getStringExtra("countryName");
        countryCode = intent.getStringExtra("countryCode");
        countryNumeric = intent.getStringExtra("countryNumeric");
        // An empty or "-1" dialing code leaves the field blank. Otherwise, name Chile with code 56
        // shows "Chile(+56)".
        if(!TextUtils.isEmpty(countryNumeric)&&!"-1".equals(countryNumeric)){
            countryCodeTxt.setText(countryName+"(+"+countryNumeric+")");
        }else{
            countryCodeTxt.setText("");
        }

        // Black, left-aligned text is applied in both cases, the same styling onActivityResult
        // gives a fresh pick.
        countryCodeTxt.setTextColor(getResources().getColor(R.color.black));
        countryCodeTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }


    //初始化布局
    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.getTitleLayout().setBackgroundColor(getResources().getColor(R.color.color_blue2));
        titleBar.getTitleView().setText(R.string.retrieve_password);
        // The back button is recognised in onClick by reference rather than by id.
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getLeftButton().setImageResource(R.mipmap.back);

        phoneEdit= findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        getCodeBtn = findViewById(R.id.tv_get_phone_code);

        countryCodeTxt = findViewById(R.id.tv_country_code);
        pwdEdit = findViewById(R.id.et_pwd);
        // Both password fields start masked, and the eye icon toggles them together.
        pwdEdit.setTransformationMethod(new PasswordTransformationMethod());
        rePwdEdit = findViewById(R.id.et_repwd);
        rePwdEdit.setTransformationMethod(new PasswordTransformationMethod());
        pwdSeeIcon = findViewById(R.id.img_pwd_see);
        pwdSeeIcon.setOnClickListener(this);
        lookCheck = findViewById(R.id.cb_look);
        // The submit button is matched by id in onClick; the other clickable views are matched by
        // reference.
        findViewById(R.id.btn_sub).setOnClickListener(this);

        getCodeBtn.setOnClickListener(this);
        countryCodeTxt.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                // 2 is the request code used when countryCodeTxt opens CountryActivity.
                case 2:
                    String numberCode = data.getStringExtra("countryNumeric");
                    // A pick without a usable dialing code (empty or "-1") is ignored, and the
                    // previous country stays in place.
                    if(!TextUtils.isEmpty(numberCode)&&!"-1".equals(numberCode)){
                        countryNumeric = numberCode;
                        countryCode = data.getStringExtra("countryCode");
                        countryName = data.getStringExtra("countryName");
                        countryCodeTxt.setText(countryName+"(+"+countryNumeric+")");
                        countryCodeTxt.setTextColor(getResources().getColor(R.color.black));
                        countryCodeTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view==titleBar.getLeftButton()){
            finish();
        } else if(view.getId()==R.id.btn_sub){
            // Phone and code are trimmed, but the passwords are compared exactly as typed, so a
            // trailing space counts.
            final String phone = phoneEdit.getText().toString().trim();
            String code=codeEdit.getText().toString().trim();
            final String password = pwdEdit.getText().toString();
            String confirmPwd = rePwdEdit.getText().toString();
            if (StringUtils.isBlank(phone)) {
                ToastHelper.getInstance().show(getString(R.string.pls_edit_phone));
                return;
            }

            if (StringUtils.isBlank(code)) {
                ToastHelper.getInstance().show(getString(R.string.pls_edit_code));
                return;
            }

            if (StringUtils.isBlank(password)) {
                ToastHelper.getInstance().show(getString(R.string.pls_edit_password));
                return;
            }

            // The length must be 6 to 20 inclusive: 5 characters fail, 6 and 20 pass, 21 fails.
            if (password.length() < 6 || password.length() > 20) {
                ToastHelper.getInstance().show(getString(R.string.inconformity_password));
                return;
            }
            if (!password.equals(confirmPwd)) {
                ToastHelper.getInstance().show(getString(R.string.atypism_password));
                return;
            }
            // The country is checked last, so messages about a missing phone, code or password
            // come first.
            if (StringUtils.isEmpty(countryNumeric)) {
                ToastHelper.getInstance().show(getString(R.string.pls_edit_country));
                return;
            }
            if ("-1".equals(countryNumeric)) {
                ToastHelper.getInstance().show(getString(R.string.nonsupport_country));
                return;
            }
            // The dialing code is joined to the phone digits with no separator: "34" and "600"
            // give "34600".
            resetPassword(countryNumeric+phone, password, code);
        }else if(view == getCodeBtn){
            if(timer != null){
                return;
            }

            // Unlike on submit, the phone value here is not trimmed.
            String phone = phoneEdit.getText().toString();
            if(TextUtils.isEmpty(phone)){
                ToastHelper.getInstance().show(getString(R.string.nonull_phone));
                return;
            }

            if(TextUtils.isEmpty(countryNumeric)){
                ToastHelper.getInstance().show(R.string.pls_edit_country);
                return;
            }

            DialogManager.getInstance().showDialog(this, getString(R.string.find_password), getString(R.string.get_checkcode), false);
            // The button is disabled before the request is sent, so another tap cannot start a
            // second request while this one runs.
            getCodeBtn.setEnabled(false);
            requestPhoneCode(phone, countryNumeric);
        }
        else if(view==countryCodeTxt){
            CountryActivity.start(this, "country", 2);
        }
        else if(view==pwdSeeIcon){
            // The icon's selected state tracks visibility: selected means both fields show plain
            // text, unselected means both are masked.
            if(pwdSeeIcon.isSelected()){
                pwdSeeIcon.setSelected(false);
                pwdSeeIcon.setImageResource(R.mipmap.icon_unsee);
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                rePwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                pwdSeeIcon.setSelected(true);
                pwdSeeIcon.setImageResource(R.mipmap.icon_see);
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                rePwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    public void resetPassword(String phone, String password, String code){
        // The ForgetPasswordSubscribe constructor takes the code before the password, which is the
        // reverse of this method's parameter order.
        Observable.create(new ForgetPasswordSubscribe(this, phone, code, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResetPasswordSubscriber(this));
    }

    public void requestPhoneCode(String phone, String countryNumeric){
        // The threading matches resetPassword: the request runs on io, and the result goes to
        // VerificationCodeSubscriber on the main thread.
        Observable.create(new VerificationCodeRequest(this, phone, countryNumeric))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerificationCodeSubscriber(this));
    }

}
