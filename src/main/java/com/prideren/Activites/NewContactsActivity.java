/*
 * Screen state lives in the view fields: the chosen dialing code sits in the tag of
 * countryNumberText, and searchContact reads it back with the typed phone to build the query.
 * onCreate wires the views and the two input listeners, then applies the extras passed to start.
 * onActivityResult applies a country picked in CountryActivity the same way, through setCountry. A
 * found contact is written to the local Realm store before its details open and this screen
 * closes.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.libcore.ui.CoreAppActivity;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;
import app.util.DisplayUtils;

/**
 * Adds a contact by number: the user picks a country, types the phone and gets a preview row;
 * the search (IME send, Enter, or a tap on the row) looks the number up on the server, stores the
 * contact found and opens its details, where it can be added as a friend.
 */
public class NewContactsActivity extends CoreAppActivity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult, so only the country picker's answer changes the
     * country.
     */
    static final int REQUEST_COUNTRY = 2;

    /**
     * Preview row; it is hidden at start, and a tap on it runs the search.
     */
    View searchLayout;
    /**
     * Resource id of the current flag, 0 when no drawable matched.
     */
    int countryImageId;
    ImageView searchCountryIcon;
    TextView searchNumberText;
    TextView countryNumberText;
    TextView searchPhoneText;
    EditText searchPhoneEdit;
    ImageView countryIcon;

    /**
     * Every extra is optional: code and numric set the country only when both are non-empty, and
     * phone prefills the number box.
     */
    public static void start(Activity activity, String phone, String code, String numric) {
        Intent intent = new Intent(activity, NewContactsActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("numric", numric);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contacts);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.layout_country).setOnClickListener(this);
        countryIcon = (ImageView) findViewById(R.id.image_countryicon);
        countryNumberText = (TextView) findViewById(R.id.text_country_number);
        searchPhoneEdit = (EditText) findViewById(R.id.edit_phone);
        searchLayout = findViewById(R.id.search_layout);
        searchCountryIcon = (ImageView) findViewById(R.id.search_country_icon);
        searchNumberText = (TextView) findViewById(R.id.search_number_text);
        searchPhoneText = (TextView) findViewById(R.id.search_phone_text);
        searchLayout.setOnClickListener(this);
        searchLayout.setVisibility(View.GONE);

        // Added before the prefill below, so setting the starting phone already passes through the
        // watcher.
        searchPhoneEdit.addTextChangedListener(new NewContactsSearchWatcher(this));
        searchPhoneEdit.setOnEditorActionListener(new NewContactsEditorActionListener(this));

        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        String numric = intent.getStringExtra("numric");
        // A code without a dialing code, or the reverse, leaves the country unset, so the search
        // later falls back to 86.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(numric)) {
            setCountry(code, numric);
        }
        String phone = intent.getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            // The stored number carries the dialing code, which is shown separately.
            searchPhoneEdit.setText(TextUtils.isEmpty(numric) ? phone : DisplayUtils.removePrefix(phone, numric));
        }
    }

    /**
     * Shows the flag named "ic_" plus the lower-case country code and the dialing code.
     */
    private void setCountry(String code, String numric) {
        // getIdentifier returns 0 when there is no such drawable (code "CN" looks up ic_cn); in
        // that case the previous flag stays on screen.
        countryImageId = getResources().getIdentifier("ic_" + code.toLowerCase(), "drawable", getPackageName());
        if (countryImageId != 0) {
            countryIcon.setImageResource(countryImageId);
        }
        countryNumberText.setText("+" + numric);
        // The tag holds the bare digits without the plus sign, and searchContact reads it back as
        // the prefix.
        countryNumberText.setTag(numric);
    }

    /**
     * Looks the typed number, prefixed with the chosen dialing code (86 when none was chosen), up
     * on the server.
     */
    void searchContact() {
        // Trimmed, so a box holding only spaces counts as empty.
        String phone = searchPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.getInstance().show(R.string.err_null_phone);
            return;
        }
        // No request goes out unless ensureLoggedIn reports true.
        if (!BrowserUtils.ensureLoggedIn(this)) {
            return;
        }
        // Only a missing tag falls back to 86; an empty tag sends the phone with no prefix.
        // Example: tag "44" and phone "7700900000" query "447700900000".
        String numric = countryNumberText.getTag() != null ? countryNumberText.getTag().toString() : "86";
        ILog.i("NewContactsActivity searchContact: " + numric + phone);
        HttpUtil.searchContact(numric + phone, "1", "1", new HttpUtil.ContactSearchCallback() {
            @Override
            public void onContact(ContactDBBean contact) {
                if (contact == null) {
                    ToastHelper.getInstance().show(R.string.no_search_result);
                    return;
                }
                // The contact is written with 0 as the second argument, and the Realm instance is
                // closed before navigating; finish() then drops this screen, so back does not
                // return to the search.
                RealmDBUtil db = new RealmDBUtil();
                db.updateContact(contact, 0);
                db.closeRealm();
                ContactsDetailsActivity.start(NewContactsActivity.this, contact.getUser_id());
                finish();
            }

            @Override
            public void onError(String msgString) {
                // The server's message is shown as is, and the screen stays open for another try.
                ToastHelper.getInstance().show(msgString);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_back) {
            finish();
        } else if (id == R.id.layout_country) {
            // The result comes back to onActivityResult under REQUEST_COUNTRY.
            CountryActivity.start(this, "country", REQUEST_COUNTRY);
        } else if (id == R.id.search_layout) {
            searchContact();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancels, other request codes and answers without a country code.
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null
                && data.getStringExtra("countryCode") != null) {
            // A missing numeric code becomes "", which shows "+" alone and makes the next search
            // use no prefix.
            String numric = data.getStringExtra("countryNumeric");
            setCountry(data.getStringExtra("countryCode"), numric == null ? "" : numric);
            // Refreshes the preview row with the new country.
            searchPhoneEdit.setText(searchPhoneEdit.getText());
        }
    }
}
