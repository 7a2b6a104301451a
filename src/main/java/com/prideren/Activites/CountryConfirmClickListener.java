/*
 * Handles the confirm button of the country picker. When a row has been picked, it builds a result
 * Intent with the name, the lower-cased code and the dialing code, returns it with RESULT_OK and
 * closes the picker. When nothing has been picked yet, the tap does nothing and the picker stays
 * open.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prideren.Helps.CountryHelper;

class CountryConfirmClickListener implements View.OnClickListener {
    private final CountryActivity activity;

    CountryConfirmClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.selectedBean != null){
            // Only the country picker clears the previous selection. Other picker types leave
            // CountryHelper untouched.
            if("country".equals(activity.pickerType) && activity.lastSelectedCode != null){
                CountryHelper.getInstance(activity).deselectCountry(activity.lastSelectedCode);
            }

            Intent data = new Intent();
            // The Chinese name is sent only for the country picker under zh-CN. Every other
            // combination sends the default name.
            if("country".equals(activity.pickerType) && "zh-CN".equals(activity.lang)){
                data.putExtra("countryName", activity.selectedBean.getName_cn());
            }else {
                data.putExtra("countryName", activity.selectedBean.getName());
            }
            data.putExtra("countryCode", activity.selectedBean.getCode().toLowerCase());
            data.putExtra("countryNumeric", activity.selectedBean.getDialingCode());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
