/*
 * The form keeps three country fields, set by the country picker and register results, alongside
 * the phone and password fields. startLogin validates the form and shows a progress dialog, then
 * login builds an Rx chain. LoginRequestFunc sends the request on an io thread, and
 * LoginResultAction or LoginErrorAction handle the outcome on the main thread. A register result
 * fills the form and logs in straight away. The subscription is kept so onDestroy can drop a login
 * still in flight.
 */
package com.prideren.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页面：国家区号、手机号和密码。登录成功后由 LoginResultAction 打开主页面。
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView countryCodeView;
    private String countryName = "";
    private String countryCode = "";
    /**
     * Empty until a country is picked, and startLogin refuses an empty value, so a country must be
     * chosen before logging in.
     */
    private String countryNumeric = "";

    /**
     * Holds only the latest login; a second login overwrites this reference.
     */
    private Subscription loginSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        // The keyboard action on the password field goes to LoginEditorActionListener, which holds
        // this activity.
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        countryCodeView.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    /**
     * Checks the form and sends the first login attempt.
     */
    void startLogin() {
        // The phone is trimmed but the password is not, so spaces in a password are kept.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // "-1" is refused like an empty value, the same rule the country picker result passes
        // through.
        if (TextUtils.isEmpty(countryNumeric) || "-1".equals(countryNumeric)) {
            ToastHelper.getInstance().show(getString(R.string.pls_edit_country));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.getInstance().show(getString(R.string.pls_edit_phone));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.getInstance().show(getString(R.string.pls_edit_password));
            return;
        }
        DialogManager.getInstance().showDialog(this, "", getString(R.string.logining), false);
        login(phone, password, countryNumeric, false);
    }

    /**
     * Sends the login; the request prefixes the area code to the phone. check is false on the
     * first attempt and true when a 423 reply makes LoginResultAction send it again.
     */
    void login(String phone, String password, String countryNumeric, boolean check) {
        // subscribeOn moves the map step, the request itself, onto an io thread. observeOn brings
        // its result back to the main thread before either action runs.
        loginSubscription = Observables.justImmediate(phone).subscribeOn(Schedulers.io())
                .map(new LoginRequestFunc(this, phone, password, countryNumeric, check))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResultAction(this, phone, password, countryNumeric), new LoginErrorAction(this));
    }

    private void setCountry(String name, String code, String numeric) {
        countryName = name;
        // A null code is stored as empty, while name and numeric are stored as given.
        countryCode = code == null ? "" : code;
        countryNumeric = numeric;
        // Example: name "France" with numeric "33" shows "France(+33)".
        countryCodeView.setText(countryName + "(+" + countryNumeric + ")");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            startLogin();
        }
        else if (view.getId() == R.id.tv_register) {
            // Request code 1 is the register screen and 2 the country picker; onActivityResult
            // dispatches on these values.
            RegisterActivity.start(this, countryName, countryCode, countryNumeric, 1);
        }
        else if (view.getId() == R.id.tv_forget_password) {
            ForgetPasswordActivity.start(this, countryName, countryCode, countryNumeric);
        }
        else if (view == countryCodeView) {
            CountryActivity.start(this, "country", 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 2) {
            String numeric = data.getStringExtra("countryNumeric");
            // An empty or "-1" numeric keeps the previously chosen country.
            if (!TextUtils.isEmpty(numeric) && !"-1".equals(numeric)) {
                setCountry(data.getStringExtra("countryName"), data.getStringExtra("countryCode"), numeric);
            }
        }
        else if (requestCode == 1) {
            // A new account comes back as the full number (area code first), its password and its
            // area code; it is logged in straight away.
            String numeric = data.getStringExtra("code");
            String phone = data.getStringExtra("phone");
            // Example: code "33" and phone "33612345" leave "612345". A phone that does not start
            // with the code is used whole.
            if (!TextUtils.isEmpty(numeric) && phone.startsWith(numeric)) {
                phone = phone.substring(numeric.length());
                // Only the numeric value and the label change here; countryName and countryCode
                // keep their old values, and the label shows just "(+numeric)".
                if (!numeric.equals(countryNumeric)) {
                    countryNumeric = numeric;
                    countryCodeView.setText("(+" + numeric + ")");
                }
            }
            phoneEdit.setText(phone);
            passwordEdit.setText(data.getStringExtra("pwd"));
            // startLogin validates again and uses the countryNumeric that was just set.
            startLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the result and error actions from running against the destroyed
        // activity.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
