/*
 * Shows contacts in an expandable RecyclerView list, built by ExpandableAdapter with this
 * fragment's type. setData stores new data and, once the view exists, passes the search keyword
 * and list to the adapter and expands the first group. While the view exists, a Timer sends
 * message 1 every second to ContactsHandler, which redraws the list. The timer starts in
 * onCreateView and stops in onDestroyView.
 */
package com.prideren.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Adapters.ExpandableAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ContactsFragment extends Fragment {
    ExpandableAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<MultiItemEntity> contacts = new ArrayList<>();
    /**
     * ContactsHandler uses the no-argument Handler constructor, so it is bound to the looper of
     * the thread that builds this fragment. The timer task runs on the Timer's own thread, so it
     * sends the redraw here instead of touching the adapter itself.
     */
    Handler handler = new ContactsHandler(this);
    private Timer timer;
    /**
     * Must be set before onCreateView, because initView passes it to the adapter constructor;
     * newInstance sets it directly on the new instance.
     */
    public int type;

    public static ContactsFragment newInstance(int type) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.type = type;
        return fragment;
    }

    /**
     * First tick comes 1000 ms after the call, then one every 1000 ms. An existing Timer is reused
     * only if stopTimer has not cancelled and nulled it.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new RefreshTimerTask(), 1000, 1000);//延时1000ms，循环间隔1000ms
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer rejects new tasks with IllegalStateException, so dropping it lets the
        // next startTimer create a fresh one.
        timer = null;
    }

    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            ILog.i("ContactsFragment MyTimerTask is timing!!!");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        initView(view);
        startTimer();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the list held at this moment; later lists reach it through
        // setData's setNewData.
        adapter = new ExpandableAdapter(contacts, getContext(), type);

        adapter.setExpandListener(new ContactsAdapterListener(this));
        recyclerView.setAdapter(adapter);
    }

    public void setData(ArrayList<MultiItemEntity> contacts, String searchText) {
        ILog.i("ContactsFragment setData datas: " + contacts);
        this.contacts = contacts;
        if (adapter != null) {
            adapter.setSearchKeyword(searchText);
            adapter.setNewData(contacts);
            // Opens the group at position 0 after each data change.
            adapter.expandGroup(0);
        }
    }

}
