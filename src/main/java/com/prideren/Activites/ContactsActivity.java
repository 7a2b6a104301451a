/*
 * Hosts three paged tabs, directory, contacts and blacklist, each with a text header, a search box
 * shown only on the contacts tab, and a popup menu entry for adding a contact. Contacts and the
 * blacklist are loaded with RxJava: a helper function runs on the io scheduler, and an action
 * object receives the result on the main thread. Each subscription is added to one shared
 * CompositeSubscription, which hideKeyboard cancels when the activity ends. Reload and refresh
 * events clear the search text and run both loads again. selectTab keeps the pager page, the
 * header colours and the search box in step.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.ui.CoreAppActivity;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Fragments.BlackListFragment;
import com.prideren.Fragments.ContactsFragment;
import com.prideren.Fragments.DirectoryFragment;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.SearchEditText;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactsActivity extends CoreAppActivity implements View.OnClickListener {
    private AutofitTextView directoryTxt, contactsTxt, blacklistTxt;
    private ViewPager viewPager;
    ImageView newContactsIcon;
    private Toolbar toolbar;
    private ImageView backIcon;
    private TextView addContactTxt;
    private SearchEditText searchEdit;

    EasyPopup popupMenu;
    LinearLayout searchLayout;
    private CompositeSubscription subscriptions;
    /**
     * The order of insertion fixes the page index: 0 directory, 1 contacts, 2 blacklist, matching
     * selectTab and onClick.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private DirectoryFragment directoryFragment;

    /**
     * Ensures hideKeyboard does its work only once, although both onPause and onDestroy can call
     * it.
     */
    private boolean keyboardHidden = false;

    ContactsFragment contactsFragment;
    BlackListFragment blackListFragment;
    /**
     * While this is null, filterContacts returns without starting a search.
     */
    ArrayList<ContactNodeBean> contactNodes;
    ArrayList<ContactNodeBean> searchResults;
    /**
     * Set to true by the reload and refresh events before both lists load again.
     */
    boolean needRefresh = false;

    /**
     * Serves the fragments held in mFragments by their position.
     */
    private class ContactsPagerAdapter extends FragmentPagerAdapter {
        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Returns the stored fragment when one exists at that position. Otherwise it pads the list
         * with nulls up to the position and returns null. For example, with three entries and
         * position 4, two nulls are added, giving a size of 5. A null entry inside the list also
         * returns null without padding.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (mFragments.size() > position) {
                fragment = mFragments.get(position);
                if (fragment != null) {
                    return fragment;
                }
            }
            while (position >= mFragments.size()) {
                mFragments.add(null);
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are empty because the tab labels are separate text views.
            return "";
        }
    }

    /**
     * Besides hiding the soft keyboard, this cancels all pending loads and searches; the flag
     * stops a second run.
     */
    private void hideKeyboard() {
        if (keyboardHidden) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token targets the whole window, whichever view holds focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        cancelSubscriptions();
        keyboardHidden = true;
    }

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        newContactsIcon = (ImageView) findViewById(R.id.icon_newContacts);
        newContactsIcon.setOnClickListener(new ContactsAddClickListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 标题的文字需在setSupportActionBar之前，不然会无效
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // ContactsFragment is created with the argument 1, passed as is.
        directoryFragment = DirectoryFragment.newInstance();
        contactsFragment = ContactsFragment.newInstance(1);
        blackListFragment = BlackListFragment.newInstance();

        mFragments.add(directoryFragment);
        mFragments.add(contactsFragment);
        mFragments.add(blackListFragment);

        directoryTxt = (AutofitTextView) findViewById(R.id.directory_txt);
        contactsTxt = (AutofitTextView) findViewById(R.id.contacts_txt);
        blacklistTxt = (AutofitTextView) findViewById(R.id.blacklist_txt);
        viewPager = (ViewPager) findViewById(R.id.vp_2);
        // setupPager calls selectTab, which needs searchLayout and the three header views, so
        // those must be found first.
        setupPager();

        searchEdit = (SearchEditText) findViewById(R.id.query);
        searchEdit.addTextChangedListener(new ContactsSearchWatcher(this));

        EasyPopup popup = new EasyPopup(this);
        popup.setContentView(R.layout.layout_right_pop);
        popup.setAnimationStyle(R.style.PopAnim);
        popup.setFocusAndOutsideEnable(true);
        // The popup must be created before getView can return its text_add_contact view.
        popup.createPopup();
        popupMenu = popup;
        addContactTxt = (TextView) popupMenu.getView(R.id.text_add_contact);
        addContactTxt.setOnClickListener(this);

        backIcon = (ImageView) findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new ContactsFinishClickListener(this));
        // Both loads start as soon as the views are ready; each one adds its own subscription.
        loadBlacklist();
        loadContacts();
    }

    private void loadContacts() {
        // subscribeOn moves the map step onto an io thread, and observeOn delivers the result to
        // the subscriber on the main thread.
        Subscription subscription = Observables.just(true)
                .subscribeOn(Schedulers.io())
                .map(new LoadContactsFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactsFriendListAction(this));
        addSubscription(subscription);

    }

    private void loadBlacklist() {
        Subscription subscription = Observables.just(true)
                .subscribeOn(Schedulers.io())
                .map(new LoadBlackListFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactsBlackListAction(this));
        addSubscription(subscription);
    }

    private void setupPager() {
        viewPager.setAdapter(new ContactsPagerAdapter(getSupportFragmentManager()));
        directoryTxt.setText(getString(R.string.menu_directory));
        contactsTxt.setText(getString(R.string.title_contact));
        blacklistTxt.setText(getString(R.string.title_blacklist));

        directoryTxt.setOnClickListener(this);
        contactsTxt.setOnClickListener(this);
        blacklistTxt.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ContactsPageChangeListener(this));

        // Without an intent or an index extra, the activity opens on the contacts tab.
        int index = 1;
        if (getIntent() != null) {
            index = getIntent().getIntExtra("index", 1);
        }
        selectTab(index);
    }

    final void selectTab(int index) {
        // The search box appears only on the contacts tab.
        if (index == 1) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        viewPager.setCurrentItem(index);
        if (index == 0) {
            directoryTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
            contactsTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
            blacklistTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));

            directoryTxt.setSelected(true);
            contactsTxt.setSelected(false);
            blacklistTxt.setSelected(false);
        } else if (index == 1) {
            contactsTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
            blacklistTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
            directoryTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));

            contactsTxt.setSelected(true);
            blacklistTxt.setSelected(false);
            directoryTxt.setSelected(false);
        } else {
            blacklistTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
            contactsTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
            directoryTxt.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));

            blacklistTxt.setSelected(true);
            contactsTxt.setSelected(false);
            directoryTxt.setSelected(false);
        }
    }

    final void filterContacts(String key) {
        // Until the contacts have loaded there is nothing to filter.
        if (contactNodes == null) return;
        Subscription subscription = Observables.just(key)
                .subscribeOn(Schedulers.io())
                .map(new SearchContactsFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactsSearchResultAction(this, key));
        addSubscription(subscription);

    }

    // unsubscribes all pending loads and searches
    public void cancelSubscriptions() {
        CompositeSubscription current = this.subscriptions;
        // In RxJava 1 an unsubscribed composite unsubscribes anything later added to it, so loads
        // or searches started after this call do not deliver.
        if (current != null && !current.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }


    @Override
    public void onClick(View v) {
        // The click source is matched by identity against the stored views.
        if (v == addContactTxt) {
            ILog.i("ContactsActivity text_add_contact click!");
            // If the user is not logged in, nothing opens and the popup stays shown.
            if (!BrowserUtils.ensureLoggedIn(this)) return;

            startActivity(new Intent(this, NewContactsActivity.class));
            popupMenu.dismiss();
        } else if (v == directoryTxt) {
            selectTab(0);
        } else if (v == contactsTxt) {
            selectTab(1);
        } else if (v == blacklistTxt) {
            selectTab(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // FLAG_TRANSLUCENT_STATUS is OR-ed into the existing window flags, so other flags are
        // kept.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard only when the activity is leaving for good, not on a temporary pause.
        if (isFinishing()) {
            hideKeyboard();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);
        // CONTACTS_RELOAD and CONTACTS_REFRESH are handled the same way: the search is cleared,
        // needRefresh is set, and both lists load again.
        if (event.getCode() == CodeConstants.CONTACTS_RELOAD) {
            needRefresh = true;
            searchEdit.setText("");
            loadBlacklist();
            loadContacts();
        }
        if (event.getCode() == CodeConstants.CONTACTS_REFRESH) {
            searchEdit.setText("");
            needRefresh = true;
            loadBlacklist();
            loadContacts();
        }

    }

    // stores in each group the position at which it starts in the flattened list
    ArrayList<MultiItemEntity> updateContactGroups(ArrayList<MultiItemEntity> data) {
        // A null or empty list is returned unchanged.
        if (data == null || data.size() == 0) {
            return data;
        }
        int position = 0;
        // The cast assumes every element is a ContactGroupBean; any other element type fails at
        // runtime.
        for (ContactGroupBean item : (ArrayList<ContactGroupBean>) (ArrayList<?>) data) {
            // An expanded group advances the position by its number of sub-items, and a collapsed
            // group advances it by one. For example, A expanded with 3, B collapsed and C expanded
            // with 2 get positions 0, 3 and 4.
            if (item.isExpanded()) {
                item.setPos(position);
                ArrayList<ContactNodeBean> users = (ArrayList<ContactNodeBean>) item.getSubItems();
                // An expanded group with null sub-items leaves the position unchanged.
                if (users != null) {
                    position += users.size();
                }
            } else {
                item.setPos(position);
                position += 1;
            }
        }
        return data;
    }

    /**
     * The index chooses the starting tab, read by setupPager.
     */
    public static void start(Context ctx, int index) {
        Intent intent = new Intent();
        intent.setClass(ctx, ContactsActivity.class);
        intent.putExtra("index", index);
        ctx.startActivity(intent);
    }

    protected void addSubscription(Subscription subscription) {
        // The composite is created lazily on the first load or search.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
