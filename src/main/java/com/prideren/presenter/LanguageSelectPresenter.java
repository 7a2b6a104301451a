/*
 * Presenter for a language picker. readIntent reads the current selection from the launching
 * intent, builds the language list from LocaleMapper's display-name keys and sorts it by localized
 * name, then hands both to the view. After that, filterLanguages narrows the list shown and
 * toggleSelection edits the selection. readIntent must run first, because the languages list is
 * null until then.
 */
package com.prideren.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import pinyin.helper.text.util.PinyinUtils;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.libcore.utils.LocaleUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Beans.LanguageBean;
import com.prideren.Helps.locale.LocaleMapper;
import app.util.DisplayUtils;
import app.mvp.view.SelectLanguageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageSelectPresenter extends BasePresenter {

    private SelectLanguageView view;
    private Context context;
    private List<LanguageBean> languages;
    private ArrayList<String> selectedCodes;
    /**
     * 0 means a picker that starts from a comma-separated code string and hides codes already
     * chosen; any other value takes a ready list of codes and shows every language.
     */
    private int selectType;

    public LanguageSelectPresenter(Context context, SelectLanguageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    protected void unsubscribe() {
    }

    @Override
    protected void detachView() {
        view = null;
    }

    /**
     * With type 0, a code already in selectedCodes is skipped. For example, with a selection of
     * [en] the list holds every mapped language except en.
     */
    private List<LanguageBean> loadLanguages(int type) {
        List<LanguageBean> datas = new ArrayList<>();
        for (String code : LocaleMapper.getInstance().getDisplayNames().keySet()) {
            if (type == 0 && isSelected(code)) {
                continue;
            }
            LanguageBean lang = new LanguageBean();
            lang.lang_code = code;
            lang.lang_name = DisplayUtils.getLanguageName(context, code);
            datas.add(lang);
        }
        return datas;
    }

    private boolean isSelected(String code) {
        // False for a null or empty selection or an empty code, so nothing is filtered out before
        // a selection exists.
        return (selectedCodes != null && selectedCodes.size() > 0)
                && (!TextUtils.isEmpty(code))
                && selectedCodes.contains(code);
    }

    public void readIntent(Intent intent) {
        if (intent != null) {
            // If the intent is null, both selectType and selectedCodes keep their earlier values,
            // which start as 0 and null.
            selectType = intent.getIntExtra("select_type", 0);
            if (selectType == 0) {
                selectedCodes = new ArrayList<>();
                String code = intent.getStringExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    // Split on commas with no trimming: "en,fr" gives [en, fr], while "en, fr"
                    // keeps the leading space in " fr".
                    String[] codes = code.split(",");
                    for (int i = 0; i < codes.length; i++) {
                        selectedCodes.add(codes[i]);
                    }
                }
            } else {
                // The list comes straight from the extra and may be null when the extra is
                // missing.
                selectedCodes = intent.getStringArrayListExtra("languageList");
            }
        }
        languages = loadLanguages(selectType);
        Collections.sort(languages, (bean1, bean2) -> {
            String name1 = bean1.lang_name;
            String name2 = bean2.lang_name;
            // The preference is read on every comparison. When the app language is zh-CN, names
            // are compared through their pinyin spelling so Chinese names sort alphabetically;
            // otherwise plain String order is used.
            if ("zh-CN".equals(PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage()))) {
                name1 = PinyinUtils.toPinyin(name1, " ");
                name2 = PinyinUtils.toPinyin(name2, " ");
            }
            if (name1.compareTo(name2) > 0) {
                return 1;
            } else if (name1.compareTo(name2) == 0) {
                return 0;
            } else {
                return -1;
            }
        });
        if (view != null) {
            view.initLanguages(selectType, languages, selectedCodes);
        }
    }

    public ArrayList<String> getSelectedCodes() {
        return selectedCodes;
    }

    public void filterLanguages(String key) {
        // An empty key restores the full sorted list. Otherwise the filter keeps names that
        // contain the key, matching case and keeping the sorted order.
        if (key == null || key.length() == 0) {
            if (view != null) {
                view.showLanguages(languages);
            }
        } else {
            if (languages == null || languages.size() <= 0) {
                return;
            }
            List<LanguageBean> filteredLanguages = new ArrayList<>();
            for (LanguageBean lang : languages) {
                if (lang.lang_name.contains(key)) {
                    filteredLanguages.add(lang);
                }
            }
            if (view != null) {
                view.showLanguages(filteredLanguages);
            }
        }
    }

    public int getFlagResource(String code) {
        try {
            // The language code is mapped to a country key, and the drawable is looked up by the
            // name "ic_" plus that key.
            String key = LocaleMapper.getInstance().getCountryCodes().get(code);
            return context.getResources().getIdentifier("ic_" + key, "drawable", context.getPackageName());
        } catch (Exception e) {
        }
        // Returned only when an exception is thrown; getIdentifier itself answers 0 when no
        // drawable has that name.
        return R.drawable.ic_cn;
    }

    public void toggleSelection(String langCode, boolean remove) {
        if (selectedCodes == null) {
            selectedCodes = new ArrayList<>();
        }
        try {
            if (!remove) {
                // Adding does not check for duplicates, and removing deletes only the first
                // matching code.
                selectedCodes.add(langCode);
            } else {
                selectedCodes.remove(langCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.onSelectedLanguagesChanged(selectedCodes);
        }
    }
}
