package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.DialRecordBean;

/**
 * Click handler that reports the bound DialRecordBean to the SearchContactAdapter's listener with
 * action code 102. The listener is read at click time, and nothing happens when none is set.
 */
class SearchContactAction102AltListener implements View.OnClickListener {


    final SearchContactAdapter adapter;
    final DialRecordBean bean;


    SearchContactAction102AltListener(SearchContactAdapter adapter, DialRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }


    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(bean, 102);
        }
    }


}
