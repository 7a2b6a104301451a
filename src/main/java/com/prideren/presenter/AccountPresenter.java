package com.prideren.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.prideren.Activites.CountryActivity;
import com.prideren.Adapters.PriderenListAdapter;
import com.prideren.Helps.locale.LocaleMapper;
import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.network.TNetWorkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.module.view.PersonalInfoView;
import app.user.AccountManager;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the own-profile screen (PersonalInformationActivity). It shows the stored account
 * at once, then fetches the account's visit data from the server (HttpBodyFunc), stores it in
 * AccountManager and shows it again (StringResultAction). The language is picked with the
 * language picker and sent with the account data (PostRequestFunc, BooleanResultAction).
 */
public class AccountPresenter extends BasePresenter {
    /**
     * Must match the request code checked in onActivityResult.
     */
    static final int REQUEST_LANGUAGE = 100;

    Activity activity;
    PersonalInfoView view;
    private CompositeSubscription subscriptions;

    public AccountPresenter(Activity activity, PersonalInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Created on first use; once unsubscribe has run, RxJava unsubscribes anything added to it at
     * once.
     */
    void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void detachView() {
        // Replies can arrive after detach, so every use of view checks it for null.
        view = null;
    }

    /**
     * Shows the stored account, then refreshes it from the server when the network is up.
     */
    public void loadUserInfo() {
        if (view != null) {
            // The stored account is shown first, so the screen is filled when offline or while the
            // request runs.
            view.showUserInfo(AccountManager.getInstance());
        }
        if (!TNetWorkUtil.isNetworkAvailable()) {
            return;
        }
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the view may be touched.
        addSubscription(Observables.justImmediate(String.valueOf(AccountManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .map(new HttpBodyFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringResultAction(this)));
    }

    /**
     * Stores the profile fields of a visit-data reply in AccountManager and shows the account.
     * Throws when the reply is not a successful one.
     */
    void fillUserInfo(String body) throws JSONException {
        // Throws when the reply is not a successful one, so no field below is changed then; the
        // cast expects the data to be a JSON object.
        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(body);
        AccountManager user = AccountManager.getInstance();
        user.setPurpose(JsonUtils.getString(object, "purpose"));
        user.setCanLang(JsonUtils.getString(object, "can_lang"));
        user.setStudyLang(JsonUtils.getString(object, "study_lang"));
        user.setTongue(JsonUtils.getString(object, "tongue"));
        user.setLang(JsonUtils.getString(object, "lang"));
        user.setVisitNum(JsonUtils.getInt(object, "visit_num"));
        user.setLastVisit(JsonUtils.getInt(object, "last_visit"));
        user.setFans(JsonUtils.getInt(object, "fans"));
        user.setLastFans(JsonUtils.getInt(object, "last_fans"));
        user.setFollows(JsonUtils.getInt(object, "follows"));
        user.setUpNum(JsonUtils.getInt(object, "up_num"));
        user.setLastUp(JsonUtils.getInt(object, "last_up"));
        user.setAvatar(JsonUtils.getString(object, "avatar"));
        user.setCountry(JsonUtils.getString(object, "country"));
        user.setCountryCode(JsonUtils.getString(object, "country_code"));
        user.setEmail(JsonUtils.getString(object, "email"));
        user.setBusiness(JsonUtils.getString(object, "business"));
        user.setCompany(JsonUtils.getString(object, "company"));
        user.setDetail(JsonUtils.getString(object, "detail"));
        user.setPhone(JsonUtils.getString(object, "phone"));
        user.setNickname(JsonUtils.getString(object, "nickname"));
        user.setAddress(JsonUtils.getString(object, "address"));
        user.setSex(JsonUtils.getInt(object, "sex"));
        user.setIsOpen(JsonUtils.getInt(object, "is_open"));
        user.setExtraLabel(JsonUtils.getString(object, "visiters"));
        if (view != null) {
            view.showUserInfo(user);
        }
    }

    /**
     * Marks a counter as seen: 1 the fans, 2 the upvotes, 3 the visits. The seen total becomes
     * the current total, so its badge counts from zero again.
     */
    public void updateStatistic(int type) {
        AccountManager user = AccountManager.getInstance();
        // Any other type changes nothing.
        if (type == 1) {
            user.setLastFans(user.getFans());
        } else if (type == 2) {
            user.setLastUp(user.getUpNum());
        } else if (type == 3) {
            user.setLastVisit(user.getVisitNum());
        }
    }

    /**
     * Opens the language picker; the choice comes back through onActivityResult.
     */
    public void selectLanguage() {
        CountryActivity.start(activity, "language", REQUEST_LANGUAGE);
    }

    /**
     * A picked language is stored and sent to the server in the background.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK answer with data, to this presenter's own request, is taken.
        if (requestCode != REQUEST_LANGUAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String lang = data.getStringExtra("countryCode");
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        // The picker answers the code in lower case; the language names are keyed as "en-AU".
        for (String key : LocaleMapper.getInstance().getDisplayNames().keySet()) {
            // A code that matches no key is sent as it is; if several keys match, the last one
            // wins.
            lang = key.equalsIgnoreCase(lang) ? key : lang;
        }
        addSubscription(Observables.justImmediate(lang)
                .subscribeOn(Schedulers.io())
                .map(new PostRequestFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanResultAction(this, lang)));
    }

    /**
     * Treats the text "null" in any case like an empty value.
     */
    public boolean isValid(String data) {
        // Null, empty, "null" and "NULL" all count as invalid.
        return !TextUtils.isEmpty(data) && !"null".equalsIgnoreCase(data);
    }

    /**
     * Sets the text only when it is valid; otherwise the view keeps its text.
     */
    public void setTextIfValid(TextView textView, String text) {
        if (textView != null && isValid(text)) {
            textView.setText(text);
        }
    }

    public void loadAvatar(ImageView imageView, String avatar) {
        DrawableTypeRequest request = Glide.with(activity).load(avatar);
        request.placeholder(R.mipmap.icon_avatar_default_2);
        request.error(R.mipmap.icon_avatar_default_2);
        request.centerCrop();
        request.dontAnimate();
        request.bitmapTransform(new Transformation[]{new CropCircleTransformation(activity)});
        // Nothing is written to the disk cache, so a changed image at the same address is not
        // served from disk.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(imageView);
    }

    /**
     * Items of a JSON array as strings, e.g. [1, 2] gives ["1", "2"]; empty for text that is not
     * a JSON array.
     */
    public List<String> parseJsonList(String json) {
        ArrayList<String> list = parseStringList(json);
        // Never returns null, so callers need no check.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Items of a JSON array as strings; null for text that is not a JSON array.
     */
    public ArrayList<String> parseStringList(String json) {
        if (!isValid(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getString turns numbers into text, so [1, 2] gives "1" and "2".
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists the language codes in the recycler; a null or empty list leaves it as it is.
     */
    public void setupRecycler(RecyclerView recyclerView, ArrayList<String> languages) {
        if (recyclerView == null || languages == null || languages.isEmpty()) {
            return;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new PriderenListAdapter(languages, activity));
    }
}
