/*
 * Lets the user pick contacts from a grouped, expandable list with keyword search. onCreate reads
 * the selectType extra, wires the toolbar, the back and cancel listeners, the ExpandableAdapter
 * and the search watcher, then starts loading contacts. Loading and searching both run as Rx
 * Observables subscribed on Schedulers.io() and observed on the main thread. Search results reach
 * showResults through ContactSearchSubscriber, which swaps the adapter's data. searchContacts does
 * nothing while contactNodes is still null.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.prideren.Adapters.ExpandableAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Helps.SearchEditText;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class SelectContactsActivity extends AppCompatActivity
{
    private ImageView backIcon;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private SearchEditText searchEdit;

    private ArrayList<MultiItemEntity> entities = new ArrayList<>();
    private ExpandableAdapter adapter;
    ArrayList<ContactNodeBean> contactNodes;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        // Both static starters put selectType into an extras bundle; an intent without extras
        // makes getExtras return null and this line throw.
        selectType = getIntent().getExtras().getInt("selectType");
        initViews();
        loadContacts();
    }

    private void initViews()
    {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The translucent-status flag is OR-ed in so the window's existing flags are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|localLayoutParams.flags);
        }
        backIcon = (ImageView)findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new SelectContactsBackClickListener(this));

        cancelButton = (TextView)findViewById(R.id.Button_cancel);
        cancelButton.setOnClickListener(new SelectContactsCloseClickListener(this));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView_select_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts on the empty entities list; later results replace its data through
        // setNewData.
        adapter = new ExpandableAdapter(entities, this, 1);
        adapter.setExpandListener(new SelectContactsListener(this));
        recyclerView.setAdapter(adapter);

        searchEdit = (SearchEditText)findViewById(R.id.query);
        searchEdit.addTextChangedListener(new SelectContactsSearchWatcher(this));
    }

    private void loadContacts()
    {
        // Contacts load on the thread supplied by Schedulers.io(), and results are observed on the
        // thread supplied by AndroidSchedulers.mainThread().
        Observable.create(new SelectContactsOnSubscribe(this))
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new SelectContactsSubscriber(this));
    }

    final void searchContacts(final String keyword)
    {
        // A search made before contacts have loaded is dropped.
        if(contactNodes == null)
            return;

        // Each call starts its own Observable and earlier searches are not cancelled, so results
        // are shown in the order they arrive.
        Observable.create(new ContactSearchTask(this, keyword))
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new ContactSearchSubscriber(this, keyword));
    }

    /**
     * Gives each group the flat position where it starts. An expanded group takes the current
     * position, then the counter advances once per child. A collapsed group advances it by one.
     * Example: group A expanded with 3 children, then B collapsed: A gets 0, the counter goes to
     * 3, B gets 3, the counter ends at 4. Every item is cast to ContactGroupBean, so the list must
     * hold only groups.
     */
    ArrayList<MultiItemEntity> assignPositions(final ArrayList<MultiItemEntity> items)
    {
        int position = 0;
        for (ContactGroupBean groupBean : (ArrayList<ContactGroupBean>)(ArrayList)items)
        {
            if (groupBean.isExpanded())
            {
                groupBean.setPos(position);
                // an expanded group advances the position once per child
                for (ContactNodeBean node : (ArrayList<ContactNodeBean>)(ArrayList)groupBean.getSubItems())
                {
                    ++position;
                }
            }
            else
            {
                groupBean.setPos(position);
                ++position;
            }
        }
        return items;
    }
    /**
     * Runs on the main thread via ContactSearchSubscriber: replaces the backing list and the
     * adapter data, passes the keyword to the adapter, then expands the first group.
     */
    public void showResults(ArrayList<MultiItemEntity> entities, final String keyword)
    {
        this.entities = entities;
        adapter.setSearchKeyword(keyword);
        adapter.setNewData(entities);
        adapter.expandGroup(0);
    }

    /**
     * Copies the given contact into a fresh ContactDBBean through setData and sends the copy as a
     * Serializable extra alongside selectType.
     */
    public static void startWithContact(Activity context,int selectType, ContactDBBean contactDBBean) {
        Intent intent= new Intent();
        ContactDBBean tempContactDbBean = new ContactDBBean();
        tempContactDbBean.setData(contactDBBean);

        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        bundle.putSerializable("contactDBBean", tempContactDbBean);
        intent.putExtras(bundle);
        intent.setClass(context, SelectContactsActivity.class);
        context.startActivity(intent);


    }
    /**
     * Same launch as startWithContact but without a contact, with the result delivered under
     * requestCode.
     */
    public static void startForResult(Activity context,int selectType, int requestCode) {
        Intent intent= new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        intent.putExtras(bundle);
        intent.setClass(context, SelectContactsActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Set from the selectType extra in onCreate.
     */
    int selectType = 0;
}
