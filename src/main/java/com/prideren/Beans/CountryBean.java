/*
 * Describes one country or language entry in a selectable list: display name, code, dialing code,
 * names in three languages, pinyin, time zone, a type tag and a section letter. The section letter
 * depends on the "lang" preference. Under "zh-CN" it comes from the pinyin of name_cn in
 * setName_cn; otherwise it comes from the name in setCountryName, and setLanguageName clears it.
 * toJson and parseJson exchange every field except firstLetter, which parseJson resets to "", so a
 * restored bean gets its letter back only through the name setters.
 */
package com.prideren.Beans;

import pinyin.helper.text.util.PinyinUtils;

import com.ixberia.libcore.utils.LocaleUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryBean extends SelectBean implements Serializable, Comparable<CountryBean> {
    String name;
    String code;
    String dialingCode;
    String firstLetter;

    String name_cn;
    String name_en;
    String name_tw;
    String pinyin;
    String countryBeanType;
    String time_zone;


    /**
     * The only constructor, so a type is always given up front; parseJson later overwrites it.
     */
    public CountryBean(String countryBeanType) {
        this.countryBeanType = countryBeanType;
    }

    public String getCode() {
        return code;
    }

    public String getCountryBeanType() {
        return countryBeanType;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_tw() {
        return name_tw;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTime_zone() {
        return time_zone;
    }

    /**
     * optString yields "" for a missing key, so absent entries become "" rather than null, and
     * firstLetter is cleared.
     */
    public void parseJson(JSONObject contactJSON) {
        this.name = contactJSON.optString("name");
        this.code = contactJSON.optString("code");
        this.dialingCode = contactJSON.optString("dialingCode");
        this.firstLetter = "";

        this.name_cn = contactJSON.optString("name_cn");
        this.name_en = contactJSON.optString("name_en");
        this.name_tw = contactJSON.optString("name_tw");
        this.pinyin = contactJSON.optString("pinyin");
        this.countryBeanType = contactJSON.optString("countryBeanType");
        this.time_zone = contactJSON.optString("time_zone");

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryBeanType(String countryBeanType) {
        this.countryBeanType = countryBeanType;
    }

    /**
     * Reads the preference on every call, with the current locale as its default. Under "zh-CN" it
     * stores only the name and leaves firstLetter as setName_cn set it. Otherwise "Japan" gives
     * "J", while "Åland" gives "#" because "Å" is outside A to Z.
     */
    public void setCountryName(String name) {
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());

        this.name = name;
        if ("zh-CN".equals(lang))
            return;
        if (!StringUtils.isEmpty(name))
            this.firstLetter = name.toUpperCase().substring(0, 1);
        if (this.firstLetter == null || !this.firstLetter.matches("[A-Z]"))
            this.firstLetter = "#";
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    /**
     * Language entries get no section letter at all.
     */
    public void setLanguageName(String name) {
        this.name = name;
        this.firstLetter = "";
    }

    /**
     * Under "zh-CN", the name is converted to space-separated pinyin, and its upper-cased first
     * character becomes the letter when it is A to Z, otherwise "#". Under any other language,
     * pinyin and the letter are left unchanged.
     */
    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        if ("zh-CN".equals(lang)) {
            this.pinyin = PinyinUtils.toPinyin(this.name_cn, " ");
            if (!StringUtils.isEmpty(pinyin))
                this.firstLetter = pinyin.toUpperCase().substring(0, 1);
            if (this.firstLetter == null || !this.firstLetter.matches("[A-Z]"))
                this.firstLetter = "#";
        }
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_tw(String name_tw) {
        this.name_tw = name_tw;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    /**
     * Null fields are dropped by put rather than written as null, and firstLetter is never
     * included.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject contactJSON = new JSONObject();
        contactJSON.put("name", this.name);
        contactJSON.put("code", this.code);
        contactJSON.put("dialingCode", this.dialingCode);

        contactJSON.put("name_cn", this.name_cn);
        contactJSON.put("name_en", this.name_en);
        contactJSON.put("name_tw", this.name_tw);
        contactJSON.put("pinyin", this.pinyin);
        contactJSON.put("countryBeanType", this.countryBeanType);
        contactJSON.put("time_zone", this.time_zone);
        return contactJSON;
    }

    /**
     * Equal when name_cn matches, whatever the code or display name; the receiver's name_cn must
     * be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CountryBean) {
            CountryBean node = (CountryBean) obj;
            return getName_cn().equals(node.getName_cn());
        }
        return false;
    }

    /**
     * Orders by plain string comparison of code, so "CN" comes before "US"; the receiver's code
     * must be non-null.
     */
    @Override
    public int compareTo(CountryBean o) {
        return this.code.compareTo(o.getCode());
    }
}
