/*
 * Saves a received SMS chat bean when run. The id is passed both directly and in a Bundle under
 * "id", and the entry is marked "receive".
 */
package com.prideren.service;

import android.os.Bundle;

import app.sms.HttpUtil;

import com.prideren.Beans.SmsChatDBBean;

class SmsReceiveRunnable implements Runnable {
        final YTService service;
        final int smsId;
        final SmsChatDBBean smsBean;

        SmsReceiveRunnable(YTService service, int smsId, SmsChatDBBean smsBean) {
            this.service = service;
            this.smsId = smsId;
            this.smsBean = smsBean;
        }

        @Override
        public void run(){
            Bundle bundle = new Bundle();
            bundle.putInt("id",smsId);
            HttpUtil.saveChat(smsBean,smsId,"receive",true,bundle);
        }
    }
