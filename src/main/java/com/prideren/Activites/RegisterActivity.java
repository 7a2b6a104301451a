/*
 * Registration screen that checks the phone, code and password fields, then registers on an IO
 * thread and handles the response on the main thread. The country comes from the starting Intent
 * or, later, from CountryActivity through request code 2. Its numeric prefix is prepended to the
 * phone number, and an empty prefix or "-1" counts as no usable country. Both background requests
 * are kept as Subscriptions so that onDestroy can cancel them.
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

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.ui.Web;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.TitleBar;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.task.TTimerTask;

import me.grantland.widget.AutofitTextView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册页面，处理手机号验证、密码设置和注册流程。
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    EditText phoneEdit;
    private EditText phoneCodeEdit;
    private EditText passwordEdit;
    private EditText repasswordEdit;
    private ImageView passwordToggleView;
    private TextView countryCodeView;
    private CheckBox agreeCheckBox;
    private TitleBar titleBar;
    private String countryName = "";
    /**
     * countryCode is stored lower-cased; countryNumeric is the prefix that register() joins to the
     * typed number.
     */
    String countryCode = "";
    String countryNumeric = "";

    AutofitTextView getCodeButton;
    /**
     * While this is non-null, taps on the get-code button return without sending a request.
     */
    TTimerTask countdownTimer;

    /**
     * Held only so that onDestroy can unsubscribe requests that are still running.
     */
    private Subscription phoneCodeSubscription;
    private Subscription registerSubscription;

    /**
     * 切换密码输入框的明文/暗文显示状态。
     */
    private void togglePasswordVisibility() {
        // The selected state means plain text is shown. Both password fields switch together, so
        // they never differ in masking.
        if (passwordToggleView.isSelected()) {
            passwordToggleView.setSelected(false);
            passwordToggleView.setImageResource(R.mipmap.icon_unsee);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            repasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else {
            passwordToggleView.setSelected(true);
            passwordToggleView.setImageResource(R.mipmap.icon_see);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            repasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 从 Intent 获取国家信息并更新界面显示。
     */
    private void loadCountryFromIntent() {
        Intent intent = getIntent();
        countryName = intent.getStringExtra("countryName");
        // The countryCode extra must not be null, because it is lower-cased directly.
        countryCode = intent.getStringExtra("countryCode").toLowerCase();
        countryNumeric = intent.getStringExtra("countryNumeric");
        // For example, name "Chile" with numeric "56" displays as "Chile(+56)"; an empty or "-1"
        // numeric leaves the label blank.
        if (TextUtils.isEmpty(countryNumeric) || "-1".equals(countryNumeric)) {
            countryCodeView.setText("");
        }
        else {
            countryCodeView.setText(countryName + "(+" + countryNumeric + ")");
        }
        countryCodeView.setTextColor(getResources().getColor(R.color.black));
        countryCodeView.setGravity(Gravity.CENTER | Gravity.LEFT);
    }

    /**
     * 初始化标题栏和所有视图组件，绑定点击事件。
     */
    private void initViews() {
        // The activity itself is the listener for every clickable view, and onClick tells them
        // apart by reference or id.
        titleBar = new TitleBar(this);
        titleBar.getTitleLayout().setBackgroundColor(getResources().getColor(R.color.color_blue2));
        titleBar.getTitleView().setText(R.string.reg);
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getLeftButton().setImageResource(R.mipmap.back);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_intro).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        phoneCodeEdit = (EditText) findViewById(R.id.et_phone_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // Both fields start masked and the toggle view starts unselected, matching the state that
        // togglePasswordVisibility expects.
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        repasswordEdit = (EditText) findViewById(R.id.et_repassword);
        repasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordToggleView = (ImageView) findViewById(R.id.img_pwd_see);
        passwordToggleView.setOnClickListener(this);
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        getCodeButton = (AutofitTextView) findViewById(R.id.tv_get_phone_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_looked);
        countryCodeView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    /**
     * 获取手机验证码。
     */
    public void sendPhoneCode() {
        // Emits 1 on an IO thread, maps it through RegisterResultFunc, and delivers the result on
        // the main thread to RegisterResultCallback. The dialog and disabled button set up in
        // onClick are not undone in this method.
        phoneCodeSubscription = Observables.justImmediate(1).subscribeOn(Schedulers.io()).map(new RegisterResultFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterResultCallback(this));
    }

    /**
     * 验证表单后提交注册请求。
     */
    public void register() {
        String password = passwordEdit.getText().toString();
        String repassword = repasswordEdit.getText().toString();
        String code = phoneCodeEdit.getText().toString();
        // Built before validation as a bare concatenation: "56" plus "912345678" gives
        // "56912345678", with no plus sign or separator.
        String phone = countryNumeric + phoneEdit.getText().toString();

        // Checks run in order and the first failure shows one toast and returns. Here an empty
        // prefix and "-1" get the same message, unlike in the get-code path.
        if (TextUtils.isEmpty(countryNumeric) || "-1".equals(countryNumeric)) {
            ToastHelper.getInstance().show(getString(R.string.pls_edit_country));
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastHelper.getInstance().show(getString(R.string.nonull_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.getInstance().show(getString(R.string.nonull_code));
            return;
        }
        if (TextUtils.isEmpty(repassword) || TextUtils.isEmpty(password)) {
            ToastHelper.getInstance().show(getString(R.string.nonull_password));
            return;
        }
        if (!password.equals(repassword)) {
            ToastHelper.getInstance().show(getString(R.string.atypism_password));
            return;
        }
        // The password length must be between 6 and 18 inclusive; this is checked only after both
        // entries are known to match.
        if (password.length() < 6) {
            ToastHelper.getInstance().show(getString(R.string.password_short));
            return;
        }
        if (password.length() > 18) {
            ToastHelper.getInstance().show(getString(R.string.passwrod_long));
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastHelper.getInstance().show(getString(R.string.eotu_ua_tip));
            return;
        }
        // The progress dialog is shown before the request, and this method does not close it.
        DialogManager.getInstance().showDialog(this, "", getString(R.string.reging), false);

        // RegisterRequestFunc runs on the IO thread with the phone, password and code;
        // RegisterResultAction receives its output on the main thread with the phone and password.
        registerSubscription = Observables.justImmediate(phone).subscribeOn(Schedulers.io()).map(new RegisterRequestFunc(this, phone, password, code)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterResultAction(this, phone, password));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only request code 2 is handled, which is the code onClick uses to open CountryActivity.
        if (requestCode != 2) {
            return;
        }
        String countryNumeric = data.getStringExtra("countryNumeric");
        // An empty or "-1" country in the result keeps the previous selection and label unchanged.
        if (!TextUtils.isEmpty(countryNumeric) && !"-1".equals(countryNumeric)) {
            this.countryNumeric = countryNumeric;
            countryName = data.getStringExtra("countryName");
            countryCode = data.getStringExtra("countryCode").toLowerCase();
            countryCodeView.setText(countryName + "(+" + this.countryNumeric + ")");
            countryCodeView.setTextColor(getResources().getColor(R.color.black));
            countryCodeView.setGravity(Gravity.CENTER | Gravity.LEFT);
        }
    }

    @Override
    public void onClick(View view) {
        // The title-bar button is matched by reference because it is created in code rather than
        // found by id.
        if (view == titleBar.getLeftButton()) {
            finish();
        }
        else if (view.getId() == R.id.btn_register) {
            register();
        }
        else if (view.getId() == R.id.tv_intro) {
            Web.start(this, AppConfig.getBaseUrl() + "/agreement/user", getString(R.string.eotu_ua_title),
                      false);
        }
        else if (view == countryCodeView) {
            CountryActivity.start(this, "country", 2);
        }
        else if (view == getCodeButton) {
            if (countdownTimer != null) {
                return;
            }
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastHelper.getInstance().show(R.string.please_input_phone);
                return;
            }
            // Unlike register(), the get-code path gives empty and "-1" separate messages: a
            // missing country versus an unsupported one.
            if (TextUtils.isEmpty(countryNumeric)) {
                ToastHelper.getInstance().show(R.string.pls_edit_country);
                return;
            }
            else if ("-1".equals(countryNumeric)) {
                ToastHelper.getInstance().show(R.string.nonsupport_country);
                return;
            }
            DialogManager.getInstance().showDialog(this, "", getString(R.string.get_checkcode), false);
            // The button is disabled before the request goes out so that repeat taps cannot start
            // a second one.
            getCodeButton.setEnabled(false);
            sendPhoneCode();
        }
        else if (view == passwordToggleView) {
            togglePasswordVisibility();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initViews must run first, because loadCountryFromIntent writes to countryCodeView.
        initViews();
        loadCountryFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops RxJava from delivering late results to this activity after it is
        // destroyed.
        if (phoneCodeSubscription != null && !phoneCodeSubscription.isUnsubscribed()) {
            phoneCodeSubscription.unsubscribe();
        }
        if (registerSubscription != null && !registerSubscription.isUnsubscribed()) {
            registerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * -1 is the value of RESULT_OK; the caller reads the extras "phone", "pwd" and "code".
     */
    final void finishWithResult(String phone, String password, String code) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", password);
        intent.putExtra("code", code);
        setResult(-1, intent);
        finish();
    }

    /**
     * 启动注册页面。
     * @param activity 请求页面
     * @param countryName 国家名称
     * @param countryCode 国家代码
     * @param countryNumeric 国家电话区号
     * @param requestCode 请求码
     */
    public static void start(Activity activity, String countryName, String countryCode,
            String countryNumeric, int requestCode) {
        // loadCountryFromIntent reads these extras, and the caller gets the result in
        // onActivityResult under requestCode.
        Intent i = new Intent();
        i.putExtra("countryName", countryName);
        i.putExtra("countryNumeric", countryNumeric);
        i.putExtra("countryCode", countryCode);
        i.setClass(activity, RegisterActivity.class);
        activity.startActivityForResult(i, requestCode);
    }
}
