/*
 * Dialog confirmation for resending an SMS. It resets the message's send status to 0, refreshes
 * that row in the list if an adapter exists, and asks the presenter to send it again with the
 * value 2.
 */
package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prideren.Beans.SmsChatDBBean;

// 重写组件监听接口
class SmsResendClickListener implements MaterialDialog.SingleButtonCallback {
    final SMSActivity activity;
    final SmsChatDBBean bean;

    SmsResendClickListener(SMSActivity activity, SmsChatDBBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The status is reset and the row redrawn before the send starts, so the list shows the
        // new state at once.
        bean.setSend_status(0);
        if(activity.adapter != null){
            activity.adapter.updateItem(bean);
        }

        if(activity.presenter != null){
            activity.presenter.sendSms(bean, 2);
        }
    }
}
