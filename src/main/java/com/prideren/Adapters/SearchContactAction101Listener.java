package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.DialRecordBean;

/**
 * On tap, passes the bound DialRecordBean and action code 101 to the SearchContactAdapter
 * listener's onItemSelected, looked up at click time. It is skipped if that listener is null.
 */
class SearchContactAction101Listener implements View.OnClickListener {


    final SearchContactAdapter adapter;
    final DialRecordBean bean;


    SearchContactAction101Listener(SearchContactAdapter adapter, DialRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }


    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(bean, 101);
        }
    }


}
