/*
 * Finds where the presenter's current channel sits in a list of chat entries. It returns the index
 * of the first entry whose channel equals presenter.channelId, or -1 when nothing matches or the
 * list is empty.
 */
package com.prideren.presenter;

import com.prideren.Beans.SmsChatDBBean;

import java.util.ArrayList;
import rx.functions.Func1;

class ChannelIndexFunc implements Func1<ArrayList<SmsChatDBBean>, Integer> {

    final SMSPresenter presenter;

    ChannelIndexFunc(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Integer call(ArrayList<SmsChatDBBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (presenter.channelId.equals(list.get(i).getChannel())) {
                return i;
            }
        }
        return -1;
    }
}
