/*
 * Adds a home screen, a HomeLayout with a grid, to the web page fragment, driven by HomePresenter,
 * which is also stored as the base presenter. Setup goes initPresenter, then initViews (the home
 * layout before the base views), then loadData, which loads the home content. processEvent handles
 * home-specific EventBus codes and returns early; every other code goes to the base class, and
 * only an active fragment then opens links from EVENT_41. Back, pause and menu taps first leave
 * the grid's edit state. Presenter position 0 is treated specially: no view state is saved there
 * and back is not consumed.
 */
package com.ixberia.browser.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixberia.browser.adpater.HomeGridAdapter;
import com.ixberia.browser.core.DeepLinkRouter;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.listener.ListItemListener;
import com.ixberia.browser.model.SelectionState;
import com.ixberia.browser.presenter.HomePresenter;
import com.ixberia.browser.view.EotuBottomLayout;
import com.ixberia.browser.view.HomeLayout;
import com.ixberia.browser.view.HomeView;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;
import com.prideren.Activites.PersonalInformationActivity;
import com.prideren.Helps.CodeConstants;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeFragment extends WebFragment implements HomeView
{
	/**
	 * The same object as the inherited presenter field, kept with the HomePresenter type for
	 * home-only calls.
	 */
	HomePresenter homePresenter;
	HomeLayout homeLayout;
	private HomeGridAdapter homeAdapter;

	/**
	 * Creates the home layout once and reuses it. Each call re-applies full-size params, tag 0 and
	 * the listener, refreshes the layout, adds it through the presenter and refreshes the pager.
	 * It also runs when the home URI is opened again.
	 */
	private void initHomeLayout()
	{
		if (homeLayout == null)
		{
			homeLayout = new HomeLayout(getActivity());
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		homeLayout.setLayoutParams(params);
		homeLayout.setTag(Integer.valueOf(0));
		homeLayout.setHomeListener(homeEventListener);
		homeLayout.onRefresh();
		if (homePresenter != null)
		{
			homePresenter.addView(homeLayout);
		}
		refreshPager();
	}

	/**
	 * The initializer runs at construction, so the listener exists before initHomeLayout reads it.
	 */
	private ListItemListener homeEventListener = new HomeListListener(this);

	/**
	 * Leaves the edit state of the home layout, if active, and syncs
	 * the edited grid.
	 *
	 * @return true if the edit state was left
	 */
	final boolean closeHomeDialogs()
	{
		if (homeLayout == null || !homeLayout.isGridAnimating())
		{
			return false;
		}

		homeLayout.exitEditMode();

		// The presenter sync runs only if the adapter was editing, and the adapter's edit flag is
		// then turned off.
		if (homeAdapter != null && homeAdapter.isEditMode())
		{
			if (homePresenter != null)
			{
				homePresenter.refreshIfLoggedIn();
			}
			homeAdapter.setEditing(false);
		}

		// This fragment's own processEvent also routes EVENT_30 back into this method.
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_30));
		return true;
	}

	/**
	 * Leaves the edit state of the home layout, if active.
	 *
	 * @return true if the edit state was left
	 */
	private boolean closeHomeLayout()
	{
		if (homeLayout == null || !homeLayout.isGridAnimating())
		{
			return false;
		}

		homeLayout.exitEditMode();
		return true;
	}

	/**
	 * Creates a new home fragment.
	 *
	 * @param query the title of the new fragment
	 * @return the newly created fragment
	 */
	public static HomeFragment showFindDialog(final String query)
	{
		final HomeFragment dialog = new HomeFragment();
		dialog.title = query;
		dialog.lastTime = System.currentTimeMillis();
		return dialog;
	}

	/**
	 * handle the back key pressed and update the UI if necessary
	 *
	 * @return true if the event was handled
	 */
	@Override
	public boolean onBackPressed()
	{
		// The bars are shown on every back press, even one that is not consumed.
		showBars();
		if (homePresenter == null)
		{
			return false;
		}

		if (closeHomeLayout())
		{
			return true;
		}

		// Past position 0 the base class handles back and the press counts as consumed. At
		// position 0 it is left to the activity.
		if (homePresenter.getPosition() > 0)
		{
			super.onBackPressed();
			return true;
		}
		return false;
	}

	@Override
	public JSONObject saveViewsState()
	{
		// Returns null at position 0; at any other position the base class builds the state.
		if (presenter.getPosition() == 0)
		{
			return null;
		}
		return super.saveViewsState();
	}

	/**
	 * Only moves the pager to its first item.
	 */
	public void addBookmark()
	{
		if (mViewPager != null)
		{
			mViewPager.setCurrentItem(0);
		}
	}

	/**
	 * Makes the same postSourceEvent call that onResume makes.
	 */
	public void scheduleDelayedUpdate()
	{
		if (homePresenter != null)
		{
			homePresenter.postSourceEvent();
		}
	}

	/**
	 * Fills the home grid with the presenter's items.
	 */
	@Override
	public void refreshItems()
	{
		// The adapter is created on the first refresh and attached to homeLayout, so
		// initHomeLayout must have run first.
		if (homeAdapter == null)
		{
			homeAdapter = new HomeGridAdapter(getActivity(), 4);
			homeLayout.setAdapter(homeAdapter);
		}
		homeAdapter.setData(homePresenter.getDeduplicatedItems(), homePresenter.getDefaultItems());
		homeAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Syncs an edited grid through the presenter and then leaves edit state. Unlike
		// closeHomeDialogs, it leaves the adapter's edit flag as it is.
		if (homeAdapter != null && homeAdapter.isEditMode())
		{
			if (homePresenter != null)
			{
				homePresenter.refreshIfLoggedIn();
			}
		}
		closeHomeLayout();
	}

	/**
	 * Called when the activity is resumed.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (homePresenter == null)
			return;
		// When a reminder is due, home is re-enabled in HomeConfig and reloaded before the source
		// event is posted.
		if (homePresenter.isReminderDue())
		{
			HomeConfig.setHomeEnabled(true);
			homePresenter.loadHome();
		}
		homePresenter.postSourceEvent();
	}

	@Override
	public void processEvent(EventMessage message)
	{
		// Home-only codes are handled here and return without reaching the base class.
		if (message.getCode() == EventCodes.EVENT_37)
		{
			if (homePresenter != null)
			{
				homePresenter.onRefresh();
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_30)
		{
			closeHomeDialogs();
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_31)
		{
			if (homePresenter != null)
			{
				homePresenter.initHomeItems();
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_38)
		{
			String json = String.valueOf(message.getExtra());
			if (homePresenter != null)
			{
				homePresenter.addItemFromJson(json);
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_39)
		{
			String[] item = (String[]) message.getExtra();
			if (homePresenter != null)
			{
				homePresenter.addItemFromArray(item);
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_40)
		{
			String[] ids = (String[]) message.getExtra();
			if (homePresenter != null)
			{
				homePresenter.removeItemFromArray(ids);
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_05)
		{
			if (homePresenter != null)
			{
				homePresenter.markOnboardingDone();
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_42)
		{
			if (homeAdapter != null)
			{
				homeAdapter.notifyDataSetInvalidated();
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_RECREATE_ACTIVITY)
		{
			homePresenter.onRefresh();
			return;
		}
		else if (message.getCode() == CodeConstants.BOTTOM_UPDATE)
		{
			if (mBottomLayout != null)
			{
				mBottomLayout.refreshMenuCount();
			}
			return;
		}
		else if (message.getCode() == CodeConstants.BOTTOM_SHOW_TIP)
		{
			if (mBottomLayout != null)
			{
				mBottomLayout.refreshUnreadBadge();
			}
			return;
		}
		else if (message.getCode() == CodeConstants.BOTTOM_HIDE_TIP)
		{
			if (mBottomLayout != null)
			{
				mBottomLayout.refreshMissCallBadge();
			}
			return;
		}

		else if (message.getCode() == EventCodes.EVENT_56)
		{
			if (EotuSettings.isFullscreen())
			{
				showBars();
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_57)
		{
			if (mBottomLayout != null)
			{
				mBottomLayout.setType(presenter.getCurrentTag());
			}
			return;
		}
		else if (message.getCode() == EventCodes.EVENT_28)
		{
			onReaderTypeChanged();
			return;
		}

		// Any code not matched above reaches the base class. The link handling below runs only
		// while this fragment is active.
		super.processEvent(message);

		if (!active)
			return;

		// item holds the url, page type and target id as strings; for example {url, "2", "5"}
		// gives pageType 2 and nTargetId 5. A parse failure or a missing entry keeps the values
		// set so far and leaves the rest at 0.
		if (message.getCode() == EventCodes.EVENT_41)
		{
			String[] item = (String[]) message.getExtra();
			if (item == null || item.length <= 0)
			{
				return;
			}

			int pageType = 0, nTargetId = 0;
			String url = "";
			try
			{
				url = item[0];
				pageType = Integer.parseInt(item[1]);
				nTargetId = Integer.parseInt(item[2]);
			}
			catch (Exception e)
			{
			}

			ILog.i("Home EotuEvent.HomeItem_Link url : " + url);

			if (StringUtils.isBlank(url))
			{
				return;
			}

			// The display mode is set first, and addWebPage then reads the type and target id back
			// from the presenter rather than using the parsed values.
			setDisplayMode(pageType, nTargetId);

			// App URIs open through DeepLinkRouter; any other URL loads as a web page.
			if (DeepLinkRouter.isEotuUri(url))
			{
				DeepLinkRouter.openUri(getActivity(), url);
			}
			else
			{
				addWebPage(url, homePresenter.getType(), homePresenter.getTargetId());
			}
		}
	}

	@Override
	public void loadData()
	{
		super.loadData();
		if (homePresenter != null)
		{
			homePresenter.loadHome();
		}
	}

	@Override
	public void initPresenter(Bundle savedInstanceState)
	{
		// Both fields point to one presenter, so base-class code that uses presenter acts on the
		// home presenter.
		homePresenter = new HomePresenter(getActivity(), this);
		presenter = homePresenter;
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		initHomeLayout();
		super.initViews(savedInstanceState);
	}

	@Override
	public void onMenuClick(EotuBottomLayout.MenuType type)
	{
		// Leaves grid edit state first. Home menu actions apply only while the current tag is 0;
		// otherwise, or with no presenter, the base class handles the tap.
		closeHomeLayout();
		if (homePresenter == null || homePresenter.getCurrentTag() != 0)
		{
			super.onMenuClick(type);
			return;
		}
		switch (type)
		{
			case MENU_TYPE1:
				homePresenter.onSmsClick();
				break;
			case MENU_TYPE2:
				homePresenter.onDialClick();
				break;
			case MENU_TYPE3:
				homePresenter.onTranslationClick();
				break;
			case MENU_TYPE4:
				homePresenter.onContactsClick();
				break;
			case MENU_TYPE5:
				resetHost();
				break;
			case MENU_TYPE6:
				startActivity(new Intent(getContext(), PersonalInformationActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void setRefreshing(boolean refreshing)
	{
		if (homeLayout != null)
		{
			homeLayout.setRefreshing(refreshing);
		}
	}

	@Override
	public SelectionState findInPage(final String query, final int direction)
	{
		// While the current tag is 0 the presenter searches the home content; otherwise the base
		// class searches the page.
		if (homePresenter == null || homePresenter.getCurrentTag() != 0)
		{
			return super.findInPage(query, direction);
		}
		return homePresenter.search(query, direction);
	}

	@Override
	public void addWebPage(String url, int pageType, int nTargetId)
	{
		// The home URI, matched ignoring case, rebuilds the home layout instead of opening a page.
		// Empty URLs and all other URLs go to the base class.
		if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase(DeepLinkRouter.homeUri))
		{
			initHomeLayout();
		}
		else
		{
			super.addWebPage(url, pageType, nTargetId);
		}
	}
}
