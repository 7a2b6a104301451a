/*
 * Shows a searchable picker of either countries or languages, chosen by the "PikerType" extra, and
 * keeps a short list of recently picked countries. onCreate builds the data first and only then
 * the views: initData fills allCountries, sorts the countries and loads saved history from
 * preferences, and initViews then reads the title and puts the history rows in front of the
 * displayed list. Each search edit rebuilds the displayed list from allCountries and hands it to
 * CountryListAdapter together with the query. addToHistory updates the in-memory history, and
 * onDestroy saves it as JSON under "history_country".
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.libcore.utils.LocaleUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Adapters.CountryListAdapter;
import com.prideren.Beans.CountryBean;
import com.prideren.Helps.CountryHelper;
import com.prideren.Helps.SearchEditText;
import com.prideren.Helps.TopLayoutManager;
import com.prideren.Helps.locale.LocaleMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择国家界面
 */
public class CountryActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Either "country" or "language". Any other value, including a missing extra, leaves both
     * lists empty and turns off history loading, filtering and saving.
     */
    String pickerType; //页面显示类型
    String lastSelectedCode; //上次选择的国家码
    CountryBean selectedBean;
    /**
     * Read from the "langCode" extra. A language code that appears anywhere inside this string is
     * left out of the language list.
     */
    String langCode; //已介入的语言
    String lang;
    /**
     * Maps each first letter to the position of its first country in the order CountryHelper
     * returned. Positions are counted before sorting and before history rows are put in front.
     * letters keeps the same letters in the order they were first seen.
     */
    HashMap<String, Integer> firstLetterIndex = new HashMap<>(); //国家首字符第一个字符下班索引
    ArrayList<String> letters = new ArrayList<>();
    /**
     * Newest first and capped at 10 by addToHistory. Only the country picker uses it.
     */
    private ArrayList<CountryBean> historyList; //历史国家列表
    private RecyclerView recyclerView;
    private CountryListAdapter adapter;
    /**
     * The list handed to the adapter. It is cleared and refilled on every search edit.
     */
    private ArrayList<CountryBean> countries; //显示的国家列表
    /**
     * The unfiltered source that countries is rebuilt from. It never contains history rows.
     */
    private ArrayList<CountryBean> allCountries; //所有的国家列表
    private Toolbar toolbar; //头部标题栏
    private TextView titleText;//标题
    private TextView successText;//成功按钮
    private SearchEditText searchEdit;//搜索框
    private String title;//头部标题
    /**
     * Passed to the adapter with each setCountries call. It is true only while the trimmed query
     * is non-empty.
     */
    private boolean isSearching = false;

    /**
     * Reads back the array that saveHistory wrote under the same key. The list is cleared first so
     * that a second load does not duplicate entries. Elements that are not objects are skipped,
     * and if parsing fails partway the entries read so far are kept.
     */
    private void loadHistory() {
        if (!"country".equals(pickerType)) {
            return;
        }
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        historyList.clear();
        try {
            String jsonStr = PreferenceManager.getInstance().getString("history_" + pickerType, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject v = array.optJSONObject(i);
                if (v == null) {
                    continue;
                }
                CountryBean newCountry = new CountryBean("history_");
                newCountry.parseJson(v);
                newCountry.setCountryBeanType("history_");
                historyList.add(newCountry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both lists are created before the pickerType check, so initViews and afterTextChanged get
     * empty lists rather than null when the extra is missing.
     */
    private void initData() {
        Intent in = getIntent();
        lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        pickerType = in.getStringExtra("PikerType");
        langCode = in.getStringExtra("langCode");
        countries = new ArrayList<>();
        allCountries = new ArrayList<>();
        if (TextUtils.isEmpty(pickerType)) {
            return;
        }
        if ("country".equals(pickerType)) {
            title = this.getString(R.string.select_country);
            List<CountryBean> countryList = CountryHelper.getInstance(this).getCountries();
            countries.addAll(countryList);
            allCountries.addAll(countries);
            int position = 0;
            // Example: if CountryHelper returns countries with first letters A, A, B, this records
            // A→0 and B→2 and fills letters with [A, B].
            for (CountryBean countryBean : countryList) {
                if (!firstLetterIndex.containsKey(countryBean.getFirstLetter())) {
                    firstLetterIndex.put(countryBean.getFirstLetter(), position);
                    letters.add(countryBean.getFirstLetter());
                }
                position++;
            }
            // Passes "0" to getSortType. For the country picker that gives type 0 (dialing code)
            // when StringUtils.isDigits accepts the code.
            Collections.sort(countries, new CountrySortComparator(getSortType("0")));
        }
        if ("language".equals(pickerType)) {
            title = this.getString(R.string.select_lang);
            Map<String, String> langMap = LocaleMapper.getInstance().getDisplayNames();
            Set<String> localTotal = langMap.keySet();
            // Language entries have no dialing code. They keep the iteration order of the
            // display-name map and are not sorted here.
            for (String code : localTotal) {
                if (isExcludedLanguage(code)) {
                    continue;
                }
                CountryBean countryBean = new CountryBean("language");
                countryBean.setLanguageName(langMap.get(code));
                countryBean.setCode(code);
                countryBean.setDialingCode(null);
                countries.add(countryBean);
            }
            allCountries.addAll(countries);
        }
        loadHistory();
    }

    /**
     * Relies on initData having already set title and countries. History rows from
     * filterHistory("") go in front of the countries, so the first screen lists recent picks
     * first. The text watcher is attached last, so setting up the list triggers no search.
     */
    private void initViews() {
        //初始化Actionbar
        toolbar = (Toolbar) findViewById(R.id.Toolbar_country);
        // The toolbar's built-in title is blanked because the title is shown in text_title
        // instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CountryBackClickListener(this));
        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(title);
        //初始化国家列表
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_country);
        recyclerView.setLayoutManager(new TopLayoutManager(this));
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        adapter = new CountryListAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnCountrySelectListener(new CountryItemClickListener(this));
        successText = (TextView) findViewById(R.id.text_success);
        // The confirm button starts hidden. Its clicks go to CountryConfirmClickListener.
        successText.setVisibility(View.GONE);
        successText.setOnClickListener(new CountryConfirmClickListener(this));
        setSearching(false);
        ArrayList<CountryBean> histories = filterHistory("");
        if (histories != null && histories.size() > 0) {
            countries.addAll(0, histories);
        }
        adapter.setCountries(countries, isSearching, "");
        searchEdit = (SearchEditText) findViewById(R.id.query);
        searchEdit.addTextChangedListener(this);
    }

    /**
     * Writes only when the history has entries, so an empty list leaves the stored value
     * unchanged. A bean whose toJson throws is left out of the saved array.
     */
    private void saveHistory() {
        if (!"country".equals(pickerType)) {
            return;
        }
        if (historyList != null && historyList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (CountryBean v : historyList) {
                if (v == null) {
                    continue;
                }
                try {
                    JSONObject object = v.toJson();
                    jsonArray.put(object);
                } catch (Exception e) {
                }
            }
            PreferenceManager.getInstance().putString("history_" + pickerType, jsonArray.toString());
        }
    }

    private void setSearching(boolean arg) {
        this.isSearching = arg;
    }

    /**
     * Returns null for non-country pickers and historyList itself, not a copy, for an empty query.
     * Otherwise it returns a new list of entries whose Chinese name or name contains the query
     * case-insensitively, or whose dialing code contains it. Example: the query "86" keeps every
     * entry whose dialing code contains "86".
     */
    private ArrayList<CountryBean> filterHistory(String query) {
        if (!"country".equals(pickerType)) {
            return null;
        }
        if (!TextUtils.isEmpty(query) && historyList != null && historyList.size() != 0) {
            ArrayList<CountryBean> result = new ArrayList<>();
            for (CountryBean v : historyList) {
                if ((v.getName_cn().toLowerCase().contains(query.toLowerCase())) || (v.getName().toLowerCase().contains(query.toLowerCase())) || (v.getDialingCode().contains(query.toLowerCase()))) {
                    result.add(v);
                }
            }
            return result;
        }
        return historyList;
    }

    /**
     * The language picker always gets 2 (by name). Otherwise a code accepted by
     * StringUtils.isDigits gets 0 (dialing code). Failing that, the saved "lang" preference,
     * defaulting to the current locale, decides: "zh-CN" gives 1 (pinyin) and anything else gives
     * 2.
     */
    private int getSortType(String code) {
        if ("language".equals(pickerType)) {
            return 2;
        } else if (StringUtils.isDigits(code)) {
            return 0;
        } else if ("zh-CN".equals(PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage()))) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * A substring test. With langCode "en,fr" the code "fr" is excluded. An empty langCode or an
     * empty code excludes nothing.
     */
    private boolean isExcludedLanguage(String language) {
        if (!TextUtils.isEmpty(langCode) && !TextUtils.isEmpty(language) && langCode.indexOf(language) != -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Uses the trimmed field text rather than the Editable, so input made only of spaces counts as
     * empty and brings back the full list. Language search matches only getName. Country search
     * also matches the Chinese name and the dialing code. The rebuilt list comes from
     * allCountries, so the history rows added in initViews are not in it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        countries.clear();
        String work = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(work) && work.length() > 0) {
            setSearching(true);
            for (CountryBean v : allCountries) {
                if ("language".equals(pickerType)) {
                    if (v.getName().toLowerCase().contains(work.toLowerCase())) {
                        countries.add(v);
                    }
                } else if ("country".equals(pickerType)) {
                    if ((v.getName_cn().toLowerCase().contains(work.toLowerCase())) || (v.getName().toLowerCase().contains(work.toLowerCase())) || (v.getDialingCode().contains(work.toLowerCase()))) {
                        countries.add(v);
                    }
                }
            }
        } else {
            setSearching(false);
            countries.addAll(allCountries);
        }
        if ("country".equals(pickerType)) {
            // Country results are sorted by dialing code (type 0) after every edit, whatever
            // getSortType would return.
            Collections.sort(countries, new CountrySortComparator(0));
        }
        adapter.setCountries(countries, isSearching, work);
    }

    /**
     * On each finger-down, if an EditText has focus and the touch lands outside it, focus is
     * cleared and the keyboard hidden. The event still goes to super, so the touched view receives
     * it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (clearFocusIfOutside(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // History is written once per activity instance, when it is destroyed.
        saveHistory();
        if ("country".equals(pickerType) && lastSelectedCode != null) {
            CountryHelper.getInstance(this).deselectCountry(lastSelectedCode);
        }
        super.onDestroy();
    }

    /**
     * Returns true only for a focused EditText touched outside its bounds. The bounds come from
     * getLocationInWindow and are compared with strict inequalities, so a touch exactly on an edge
     * counts as outside. Example: left 0 and width 300 give right 300, so x = 300 is outside.
     */
    private boolean clearFocusIfOutside(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            boolean result = true;
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                result = false;
            } else {
                EditText et = (EditText) v;
                et.clearFocus();
            }
            return result;
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS does not hide a keyboard that was forced open. A null window token does
     * nothing.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets only "PikerType", so no language is excluded when the picker is opened this way. The
     * result comes back to the caller's onActivityResult with requestCode.
     */
    public static void start(Activity activity, String pickerType, int requestCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("PikerType", pickerType);
        intent.putExtras(bundle);
        intent.setClass(activity, CountryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An existing entry with the same code is moved to the front instead of being duplicated. When
     * 10 or more entries remain, the last one is dropped first. Example: with 10 entries and a new
     * code, the last entry is dropped and the new one inserted at the front, leaving 10. If the
     * code is already present, its entry is removed (9 left) and the country is inserted at the
     * front, giving 10.
     */
    void addToHistory(CountryBean country) {
        if (!"country".equals(pickerType)) {
            return;
        }
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        for (int i = 0; i < historyList.size(); i++) {
            if (country.getCode().equals(historyList.get(i).getCode())) {
                historyList.remove(i);
                break;
            }
        }
        if (historyList.size() >= 10) {
            historyList.remove(historyList.get(historyList.size() - 1));
        }
        historyList.add(0, country);
    }

    // 自定义Comperator
    class CountrySortComparator implements Comparator {
        /**
         * 排序类型。0按照拨号代码，1按照中文拼音，2按照名称
         */
        private int sortType = 0;

        CountrySortComparator(int sortType) {
            this.sortType = sortType;
        }

        /**
         * Compares the codes as numbers via StringUtils.toInt, so "86" sorts before "852", while a
         * string comparison would put "852" first.
         */
        public int compareByDialingCode(CountryBean o1, CountryBean o2) {
            int d1 = StringUtils.toInt(o1.getDialingCode());
            int d2 = StringUtils.toInt(o2.getDialingCode());
            if (d1 > d2) {
                return 1;
            } else if (d1 == d2) {
                return 0;
            } else {
                return -1;
            }
        }

        /**
         * Uses plain String.compareTo on the pinyin, with the result reduced to -1, 0 or 1.
         */
        public int compareByPinyin(CountryBean o1, CountryBean o2) {
            if (o1.getPinyin().compareTo(o2.getPinyin()) > 0) {
                return 1;
            } else if (o1.getPinyin().compareTo(o2.getPinyin()) == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        /**
         * String.compareTo compares UTF-16 code units and is case-sensitive, so "Zambia" sorts
         * before "albania".
         */
        public int compareByName(CountryBean o1, CountryBean o2) {
            if (o1.getName().compareTo(o2.getName()) > 0) {
                return 1;
            } else if (o1.getName().compareTo(o2.getName()) == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            CountryBean o1 = (CountryBean) lhs;
            CountryBean o2 = (CountryBean) rhs;
            switch (sortType) {
                case 0:
                    return compareByDialingCode(o1, o2);
                case 1:
                    return compareByPinyin(o1, o2);
                case 2:
                    return compareByName(o1, o2);
                default:
                    return 0;
            }
        }
    }
}
