/*
 * Reacts to a change in the gender radio group on the account update screen. It stores the chosen
 * gender in the AccountManager singleton and sets the backgrounds of both radio buttons, so that
 * each button's image matches the new selection.
 */
package com.prideren.Activites;

import android.widget.RadioGroup;

import com.ixberia.browser.R;

import app.user.AccountManager;

class GenderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
    final PriderenAccountUpdateActivity activity;
    GenderCheckedChangeListener(PriderenAccountUpdateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including the -1 a radio group reports when its selection is
        // cleared, matches no case and changes nothing.
        switch (checkedId) {
            case R.id.fragment_men_radioButton:
                //设置性别=男
                AccountManager.getInstance().setGender(1);
                //设置以上、以下图片的显示
                activity.mMenRadioButton.setBackgroundResource(R.mipmap.fragment_men_up);
                activity.mWoMenRadioButton.setBackgroundResource(R.mipmap.fragment_women_down);
                break;
            case R.id.fragment_women_radioButton:
                //设置性别=女
                AccountManager.getInstance().setGender(2);
                //设置以上、以下图片的显示
                activity.mMenRadioButton.setBackgroundResource(R.mipmap.fragment_men_down);
                activity.mWoMenRadioButton.setBackgroundResource(R.mipmap.di_women);
                break;
        }
    }
}
