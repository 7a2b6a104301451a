/*
 * Handles a tap on a row of the country list. It stores the tapped bean on the activity, adds it
 * to the history, and returns the name, lower-cased code and dialing code to the caller with
 * RESULT_OK before finishing. Outside the zh-CN country case, a code found in the activity's
 * langCode string blocks the pick with a toast, and the activity stays open.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Adapters.CountryListAdapter;
import com.prideren.Beans.CountryBean;
import com.prideren.Helps.CountryHelper;

//重写组件监听接口
class CountryItemClickListener implements CountryListAdapter.OnCountrySelectListener {
    private final CountryActivity activity;

    CountryItemClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountrySelected(int position, CountryBean bean) {
        activity.selectedBean = bean;
        // lastSelectedCode is set to the Chinese name here, and that same value is what
        // deselectCountry receives below.
        activity.lastSelectedCode = bean.getName_cn();
        if(activity.selectedBean != null){
            activity.addToHistory(activity.selectedBean);

            if("country".equals(activity.pickerType) && activity.lastSelectedCode != null){
                CountryHelper.getInstance(activity).deselectCountry(activity.lastSelectedCode);
            }

            Intent data = new Intent();
            if("country".equals(activity.pickerType) && "zh-CN".equals(activity.lang)){
                data.putExtra("countryName", activity.selectedBean.getName_cn());
            }else{
                //语言禁选
                if(activity.langCode != null && activity.langCode.indexOf(activity.selectedBean.getCode())>=0){
                    ToastHelper.getInstance().show(activity.getString(R.string.pls_no_select_lang));
                    return;
                }
                data.putExtra("countryName", activity.selectedBean.getName());
            }

            data.putExtra("countryCode", activity.selectedBean.getCode().toLowerCase());
            data.putExtra("countryNumeric", activity.selectedBean.getDialingCode());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
