/*
 * Serves country data from a static, lazily loaded list read from the app assets, with lookups by
 * country code and by resource names for flags and short names. Every code lookup loads the list
 * on first use and shares it through a static field with every later caller. Only the application
 * context of the first context passed in is kept. Codes are compared case-insensitively, and a
 * miss gives null, an empty string or the cn fallback resource.
 */
package com.prideren.Helps;

import android.content.Context;
import android.text.TextUtils;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.prideren.Beans.CountryBean;

import java.util.ArrayList;

/**
 * 从资源文件中读取国家信息的工具类
 */
public class CountryHelper {
    private static CountryHelper instance;
    private static ArrayList<CountryBean> countries;
    private static Context appContext;

    private CountryHelper(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Later calls ignore the context argument, since only the first context is kept.
     */
    public static CountryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CountryHelper(context);
        }
        return instance;
    }

    // 根据国家码查找国家对象
    public CountryBean getCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return null;
        }

        if (countries == null) {
            countries = CountryXmlParser.loadCountries(appContext);
        }

        try {
            // Linear scan where the first entry whose code matches wins, e.g. "cn" matches "CN".
            for (CountryBean bean : countries) {
                if (bean != null && country.equalsIgnoreCase(bean.getCode())) {
                    return bean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 根据国家码查找国旗资源ID
    public int getFlagResId(String country) {
        if (TextUtils.isEmpty(country) && appContext != null && appContext.getResources() != null) {
            return R.drawable.ic_cn;
        }

        // Builds the drawable name from the lowercased code, e.g. "US" gives ic_us; a missing
        // drawable (id 0) falls back to ic_cn.
        String resName = "ic_" + country.toLowerCase();
        int id = appContext.getResources().getIdentifier(resName, "drawable", EotuApplication.packageName);
        return id == 0 ? R.drawable.ic_cn : id;
    }

    // 根据国家码查找国家简称资源ID
    public int getNameResId(String country) {
        if (TextUtils.isEmpty(country) && appContext != null && appContext.getResources() != null) {
            return R.string.country_cn;
        }

        // Same scheme for strings: "US" gives country_us, falling back to country_cn.
        String resName = "country_" + country.toLowerCase();
        int id = appContext.getResources().getIdentifier(resName, "string", EotuApplication.packageName);
        return id == 0 ? R.string.country_cn : id;
    }

    // 根据国家码查找时区
    public String getTimeZone(String country) {
        if (TextUtils.isEmpty(country)) {
            return "";
        }

        if (countries == null) {
            countries = CountryXmlParser.loadCountries(appContext);
        }

        try {
            for (CountryBean bean : countries) {
                if (bean != null && country.equalsIgnoreCase(bean.getCode())) {
                    return bean.getTime_zone();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取支持的国家信息
    public ArrayList<CountryBean> getCountries() {
        if (countries == null) {
            countries = CountryXmlParser.loadCountries(appContext);
        }
        // Returns the shared list itself, so changes by a caller, such as selection flags, are
        // seen by every later lookup.
        return countries;
    }

    // 标记某个国家为未选中状态
    public void deselectCountry(String text) {
        if (countries != null) {
            // Finds the entry that indexOf reports as equal to a probe bean holding only the given
            // name_cn, then clears its selected flag.
            CountryBean key = new CountryBean("country");
            key.setName_cn(text);
            int index = countries.indexOf(key);
            CountryBean target = countries.get(index);
            target.setSelected(false);
        }
    }
}
