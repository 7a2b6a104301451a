/*
 * Shows a grid of contacts handed in through setData, turning each ContactNodeBean entry into a
 * HistoryBean for HistoryAdapter. setData may be called before the view exists; it then only
 * stores the list, and initView (from onCreateView) and onResume build the adapter from it. Once
 * the adapter exists, setData rebuilds the bean list and hands it to that adapter. Tapping an item
 * opens ContactsDetailsActivity with that item's user id.
 */
package com.prideren.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Adapters.HistoryAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Beans.HistoryBean;

import java.util.ArrayList;

public class BlackListFragment extends Fragment implements HistoryAdapter.OnHistoryItemClickListener {
    private GridView gridView;
    private HistoryAdapter adapter;
    /**
     * Every element must be a ContactNodeBean, because both conversion loops cast each element and
     * any other MultiItemEntity type throws ClassCastException; an empty list gives an empty grid.
     */
    private ArrayList<MultiItemEntity> contacts = new ArrayList<>();

    private void initView(View v) {
        gridView = (GridView) v.findViewById(R.id.contacts_blacklist_gridView);

        setupAdapter();
    }

    public static BlackListFragment newInstance() {
        return new BlackListFragment();
    }

    /**
     * Builds a new adapter on each call and replaces the old one, keeping list order: three nodes
     * become three HistoryBeans in the same positions. gridView must already be set, which
     * initView does just before calling this.
     */
    private void setupAdapter() {
        ArrayList<HistoryBean> list = new ArrayList<>();

        for (int i = 0; i < contacts.size(); i++) {
            ContactDBBean contact = ((ContactNodeBean) contacts.get(i)).getContactDBBean();

            HistoryBean historyBean = new HistoryBean();
            historyBean.setUserId(contact.getUser_id());
            historyBean.setUserName(contact.getName());
            historyBean.setPhone(contact.getPhone());
            historyBean.setAvatar(contact.getAvatar());
            historyBean.setCountyCode(contact.getCountry_code());

            list.add(historyBean);
        }

        adapter = new HistoryAdapter(getActivity(), this, list);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int userId) {
        // Passes the clicked contact's user id to the details screen.
        ContactsDetailsActivity.start(getActivity(), userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contacts_blacklist, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs right after onCreateView's call, so the adapter is built
        // twice; each later resume rebuilds the grid from the current contacts.
        setupAdapter();
    }

    /**
     * Keeps the passed list reference for later rebuilds. With no adapter yet, nothing else
     * happens. Otherwise it repeats setupAdapter's conversion and updates the existing adapter
     * instead of creating a new one.
     */
    public void setData(ArrayList<MultiItemEntity> contacts) {
        ILog.i("ContactsFragment setData datas: " + contacts);
        this.contacts = contacts;
        if (adapter != null) {
            ArrayList<HistoryBean> list = new ArrayList<>();

            for (int i = 0; i < contacts.size(); i++) {
                ContactDBBean contact = ((ContactNodeBean) contacts.get(i)).getContactDBBean();

                HistoryBean historyBean = new HistoryBean();
                historyBean.setUserId(contact.getUser_id());
                historyBean.setUserName(contact.getName());
                historyBean.setPhone(contact.getPhone());
                historyBean.setAvatar(contact.getAvatar());
                historyBean.setCountyCode(contact.getCountry_code());

                list.add(historyBean);
            }
            adapter.setHistoryList(list);
        }
    }
}
