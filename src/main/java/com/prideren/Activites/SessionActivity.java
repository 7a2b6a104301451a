/*
 * Lists SMS conversation sessions in a swipe-menu RecyclerView where a swipe reveals a delete
 * item. The list reloads on every onResume and on each REFRESH_SESSIONS event: SessionLoadFunc
 * runs on the io scheduler, SessionInitDataAction applies the result on the main thread, and every
 * Rx subscription is kept in one CompositeSubscription. Deleting a session removes its messages in
 * Realm, refreshes the unread counter, starts a server delete by phone number and removes the row.
 * When the activity finishes or is destroyed, hideKeyboard cancels pending work and hides the soft
 * keyboard once.
 */
package com.prideren.Activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import app.sms.HttpUtil;
import app.util.UnreadCounter;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.adpater.DeleteMenuFactory;
import com.ixberia.libcore.ui.CoreAppActivity;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.zenvalix.broadcast.EventMessage;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.prideren.Adapters.SessionAdapter;
import com.prideren.Beans.SessionBean;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.Helps.SearchEditText;

import io.realm.Realm;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SessionActivity extends CoreAppActivity implements View.OnClickListener, OnSwipeMenuItemClickListener
{
    ArrayList<SessionBean> sessionList;

    ArrayList<SessionBean> displayedSessions = new ArrayList<>();

    private Toolbar toolbar;
    private ImageView backIcon;
    private ImageView newSmsIcon;
    private SwipeMenuRecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SessionAdapter adapter;
    SearchEditText searchEdit;

    /**
     * Created lazily by addSubscription; once it is unsubscribed, an RxJava CompositeSubscription
     * unsubscribes anything added later right away.
     */
    private CompositeSubscription subscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        initViews();
    }

    private void loadSessions()
    {
        // Loads sessions on the thread supplied by Schedulers.io() and delivers them on the thread
        // supplied by AndroidSchedulers.mainThread(); the subscription is kept so it can be cancelled.
        addSubscription(
                Observables.just("")
                           .subscribeOn(Schedulers.io())
                           .map(new SessionLoadFunc(this))
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(new SessionInitDataAction(this))
        );
    }
    /**
     * Makes hideKeyboard run at most once, whether it is reached from onPause or onDestroy.
     */
    private boolean keyboardHidden = false;
    private void hideKeyboard()
    {
        if (keyboardHidden)
            return;
        // Cancels pending session loads and server deletes together.
        unsubscribe();

        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (null != inputMethodManager)
        {
            // The decor view's token identifies the window whose input method is closed; flag 0
            // adds no extra hide conditions.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        keyboardHidden = true;
    }
    private void initViews()
    {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|localLayoutParams.flags);
        }
        recyclerView = (SwipeMenuRecyclerView)findViewById(R.id.recyclerView_session);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SessionAdapter(this);
        adapter.setOnSessionClickListener(new SessionItemClickListener(this));
        // Installs the layout manager, animator, swipe menu and adapter, so it must run after
        // adapter and layoutManager are created above.
        setSwipeMenuEnabled(true);

        searchEdit = (SearchEditText)findViewById(R.id.query);
        searchEdit.addTextChangedListener(new SessionSearchWatcher(this));

        backIcon = (ImageView)findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);

        newSmsIcon = (ImageView)findViewById(R.id.icon_newSms);
        newSmsIcon.setOnClickListener(this);
    }
    private void unsubscribe()
    {
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
        }
    }
    /**
     * Both branches set the adapter; disabling also removes the menu creator, the item click
     * listener and long-press drag.
     */
    final void setSwipeMenuEnabled(boolean enabled)
    {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (enabled)
        {
            // 80 and 80 are the width and height, in dp, of the delete item that
            // DeleteMenuFactory adds.
            recyclerView.setSwipeMenuCreator(new DeleteMenuFactory(this, 80, 80));
            recyclerView.setSwipeMenuItemClickListener(this);
            recyclerView.setLongPressDragEnabled(true);
            recyclerView.setAdapter(adapter);
        }else
        {
            recyclerView.setSwipeMenuCreator(null);
            recyclerView.setSwipeMenuItemClickListener(null);
            recyclerView.setLongPressDragEnabled(false);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.icon_back:
            {
                finish();
                break;
            }


            case R.id.icon_newSms:
            {

                // The new-SMS screen opens only when ensureLoggedIn returns true; this is the last
                // case, so it needs no break.
                if (BrowserUtils.ensureLoggedIn(this))
                    startActivity(new Intent(this, NewSMSActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard and cancels work only when the activity is leaving for good, not on a
        // temporary pause.
        if(isFinishing())
            hideKeyboard();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloads on every resume, so coming back from another screen shows fresh sessions.
        loadSessions();
    }
    @Override
    public void processEvent(EventMessage event)
    {
        super.processEvent(event);
        // Other event codes are left to the superclass handling above.
        if (event.getCode() == CodeConstants.REFRESH_SESSIONS)
        {
            loadSessions();
        }
    }

    private void addSubscription(Subscription aSubscription)
    {
        if (subscription == null)
            subscription = new CompositeSubscription();

        subscription.add(aSubscription);
    }


    /**
     * Handles a tap on the swipe-menu delete item. The position is checked against the item count
     * first. A null item is still removed from the adapter, but nothing is deleted in Realm or on
     * the server for it. The local delete runs synchronously here, while the subscription from
     * HttpUtil.deleteSms is kept so hideKeyboard can cancel it. The menu is closed even when the
     * adapter is null or the position is out of range.
     */
    @Override
    public void onItemClick(final Closeable menuBridge, final int adapterPosition, final int menuPosition, final int direction)
    {

        if (adapter != null)
        {
            if (adapter.getItemCount() > adapterPosition)
            {
                SessionBean item = adapter.getItem(adapterPosition);
                if (item != null)
                {
                    handleSessionAction(item.getUser_id(), "delete");
                    addSubscription(HttpUtil.deleteSms(item.getPhone()));
                }

                adapter.removeItem(adapterPosition);
            }
        }
        menuBridge.smoothCloseMenu();

    }

    /**
     * Opens its own Realm, applies the action for userId, then refreshes the global unread count
     * from that Realm. actionCode is delete or clearAllUnread; any other value only refreshes the
     * count. Exceptions are printed, not thrown, and the Realm is closed in finally even when the
     * work fails.
     */
    public static void handleSessionAction(int userId, String actionCode)
    {
        Realm realm = null;
        try
        {
            realm = RealmHelper.getRealm();
            if ("delete".equals(actionCode))
            {
                RealmDBUtil.deleteSessionMessages(realm, userId);
            }
            else if ("clearAllUnread".equals(actionCode))
            {
                RealmDBUtil.clearUnreadCount(realm, userId);

            }
            UnreadCounter.getInstance().refreshUnread(realm);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            if (null != realm && !realm.isClosed())
                realm.close();
        }
    }
}
