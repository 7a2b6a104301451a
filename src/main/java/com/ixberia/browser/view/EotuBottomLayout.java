/*
 * Bottom toolbar whose buttons change role with the page type. On native pages (type 0) they open
 * SMS, dial, translation, contacts and account, with unread and missed-call badges. On web pages
 * (types 1 and 2) they become back, forward, more, home and a window switcher. Clicks are mapped
 * from view ids to MenuType values for a single registered listener. The badges are created lazily
 * in setType(0), so the badge refresh methods need that call first. Height changes go through one
 * shared HeightAnimation used by expandTo and collapse.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.UnreadCounter;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.libcore.notification.NotificationHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.DensityUtils;
import com.prideren.service.YTService;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class EotuBottomLayout extends RelativeLayout implements View.OnClickListener {

	// 0: native pages; 1, 2: web pages
	private int pageType;

	/**
	 * Receives every menu click; while it is null, clicks are ignored.
	 */
	private MenuClickListener menuClickListener;
	private ImageView menu1;
	private ImageView menu2;
	private ImageView menu3;
	private ImageView menu4;
	private ImageView menu5;
	/**
	 * Shows the number of open windows on the window switcher.
	 */
	private TextView windowCountView;
	/**
	 * Shows the info change count on the account button.
	 */
	private TextView menuCountView;
	private RelativeLayout windowMenu;
	private RelativeLayout menu5Layout;
	/**
	 * Each badge is created once, on the first setType(0), and reused afterwards; the refresh
	 * methods use them without a null check.
	 */
	private Badge unreadBadge,missCallBadge;
	/**
	 * One animation is shared by expandTo and collapse, and a new run starts only when it is not
	 * already animating.
	 */
	private HeightAnimation animation;

	public EotuBottomLayout(Context context) {
		this(context, null);
	}

	public enum MenuType {
		MENU_TYPE1, // 0: SMS - WEB打开时，为后退
		MENU_TYPE2, // 1: CALL - WEB打开时，为前进
		MENU_TYPE3, // 2: TRANS - WEB打开时，为更多菜单
		MENU_TYPE4, // 3: CONTACTS - WEB打开时，为返回主页
		MENU_TYPE5, // 4: WINDOW - 切换窗口(此菜单不受WEB和ANDROID界面的影响，始终执行切换窗口操作)
		MENU_TYPE6, // 5: 账户信息(信息列表界面显示)
	}

	public interface MenuClickListener {
		public void onMenuClick(MenuType type);
	}

	/**
	 * Clears any children, inflates the toolbar layout, caches its views and routes all six
	 * clickable views to this onClick, then adds the layout at full size.
	 */
	private void initViews(Context context) {
		removeAllViews();
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_bottom_menu, null);
		menu1 = (ImageView) view.findViewById(R.id.menu_1);
		menu2 = (ImageView) view.findViewById(R.id.menu_2);
		menu3 = (ImageView) view.findViewById(R.id.menu_3);
		menu4 = (ImageView) view.findViewById(R.id.menu_4);
		menu5 = (ImageView) view.findViewById(R.id.menu_5);
		windowMenu = (RelativeLayout) view.findViewById(R.id.menu_window5);
		windowCountView = (TextView) view.findViewById(R.id.txt_window_count);
		menuCountView = (TextView) view.findViewById(R.id.menu_count5);
		menu5Layout = (RelativeLayout) view.findViewById(R.id.menu5_layout);

		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);
		menu4.setOnClickListener(this);
		menu5.setOnClickListener(this);
		windowMenu.setOnClickListener(this);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Type 0 creates the unread badge on menu_1 once and refreshes it; any other type hides it
	 * with animation.
	 */
	private void setBadgeView(int type){
		if(type == 0){
			if(unreadBadge == null){
				unreadBadge = new QBadgeView(getContext()).bindTarget(findViewById(R.id.menu_1)).setShowShadow(false);
				unreadBadge.setBadgeGravity(Gravity.END|Gravity.TOP)
						.setOnDragStateChangedListener(new UnreadBadgeDragListener(this));
			}
			refreshUnreadBadge();
		}else{
			if(unreadBadge != null){
				unreadBadge.hide(true);
			}
		}
	}

	/**
	 * Same pattern as setBadgeView, for the missed-call badge on menu_2.
	 */
	private void setMissCallBadgeView(int type){

		if(type == 0) {
			if(missCallBadge == null){
				missCallBadge = new QBadgeView(getContext()).bindTarget(findViewById(R.id.menu_2)).setShowShadow(false);
				missCallBadge.setBadgeGravity(Gravity.END|Gravity.TOP)
						.setOnDragStateChangedListener((index,badge,view) -> {
							// A drag state change with index 5 clears the missed-call count in
							// UnreadCounter.
							if(index == 5) {
								UnreadCounter.getInstance().clearMissCalls();
							}
						});
			}
			refreshMissCallBadge();
		}else{
			if(missCallBadge != null){
				missCallBadge.hide(true);
			}
		}
	}

	/**
	 * A zero or negative count from HomeConfig hides the counter; otherwise the number is shown,
	 * for example 3 becomes "3".
	 */
	public void refreshMenuCount(){
			int count=HomeConfig.getInfoChangeCount();

			if (count<=0){
				menuCountView.setVisibility(View.GONE);
		    }
			else{
				menuCountView.setVisibility(View.VISIBLE);
				menuCountView.setText(""+count);
			}
	}

	/**
	 * Any non-zero missed-call count is set on the badge; zero hides it without animation.
	 */
	public void refreshMissCallBadge(){
		int missCallCount= UnreadCounter.getInstance().getMissCallCount();
		ILog.i("Main missCallCount : "+missCallCount);
		if(missCallCount != 0) {
			missCallBadge.setBadgeGravity(Gravity.END|Gravity.TOP).setBadgeNumber(missCallCount);
		}else{
			missCallBadge.hide(false);
		}
	}

	public void refreshUnreadBadge(){
		int unreadCount= UnreadCounter.getInstance().getUnreadCount();
		ILog.i("Main unreadCount : "+unreadCount);
		// A zero unread count hides the badge and also cancels the incoming notification.
		if(unreadCount != 0) {
			unreadBadge.setBadgeGravity(Gravity.END|Gravity.TOP).setBadgeNumber(unreadCount);
		}else{
			unreadBadge.hide(false);
			NotificationHelper.cancel(YTService.incomingNotificationId);
		}
	}



	public int getPageType() {
		return pageType;
	}

	@Override
	public void onClick(View v) {
		if (menuClickListener != null) {
			switch (v.getId()) {
			case R.id.menu_1:
				menuClickListener.onMenuClick(MenuType.MENU_TYPE1);
				break;
			case R.id.menu_2:
				menuClickListener.onMenuClick(MenuType.MENU_TYPE2);
				break;
			case R.id.menu_3:
				menuClickListener.onMenuClick(MenuType.MENU_TYPE3);
				break;
			case R.id.menu_4:
				menuClickListener.onMenuClick(MenuType.MENU_TYPE4);
				break;
			case R.id.menu_window5:
				menuClickListener.onMenuClick(MenuType.MENU_TYPE5);
				break;
			// menu_5 is the account button and maps to MENU_TYPE6, while the window button maps to
			// MENU_TYPE5.
			case R.id.menu_5:
				menuClickListener.onMenuClick(MenuType.MENU_TYPE6);
				break;

			default:
				break;
			}
		}
	}

	public void setMenuClickListener(MenuClickListener listener) {
		this.menuClickListener = listener;
	}

	/**
	 * Sets the icons and visibility for the page type, applies the incognito or normal window
	 * background, then sets up or hides both badges. A type other than 0, 1 or 2 keeps the current
	 * icons but still hides the badges.
	 */
	public void setType(int pageType) {
		this.pageType = pageType;
		if (this.pageType == 0) {
			menu1.setImageResource(R.mipmap.btn_sms);
			menu2.setImageResource(R.mipmap.btn_dial);
			menu3.setImageResource(R.mipmap.btn_translation);
			menu4.setImageResource(R.mipmap.btn_contacts);
			windowMenu.setVisibility(View.GONE);
			menu5Layout.setVisibility(View.VISIBLE);
			menu5.setImageResource(R.mipmap.btn_account);
			refreshMenuCount();

			// On native pages the first two buttons are always enabled. On web pages they start
			// disabled and are switched by setMenuEnabled.
			menu1.setEnabled(true);
			menu2.setEnabled(true);
		} else if (pageType == 1 || pageType == 2) {
			menu1.setImageResource(R.drawable.btn_toolbar_back);
			menu2.setImageResource(R.drawable.btn_toolbar_forward);
			menu3.setImageResource(R.mipmap.icon_more_white);
			menu4.setImageResource(R.drawable.btn_toolbar_home);
			windowMenu.setVisibility(View.VISIBLE);
			menu5Layout.setVisibility(View.GONE);

			menu1.setEnabled(false);
			menu2.setEnabled(false);
		}

		if (EotuSettings.isIncognitoMode()) {
			windowCountView
					.setBackgroundResource(R.mipmap.toolbar_window_ingo);
		} else {
			windowCountView
					.setBackgroundResource(R.mipmap.toolbar_window_normal);
		}

		setBadgeView(pageType);
		setMissCallBadgeView(pageType);
	}

	/**
	 * On a native page with at most one window, the account button replaces the window switcher.
	 * Otherwise the switcher is shown with the count; for example, 3 shows "3", and a negative
	 * count leaves the old text.
	 */
	public void setWindowCount(int num) {
		if (pageType == 0 && num <= 1) {
			windowMenu.setVisibility(View.GONE);
			menu5Layout.setVisibility(View.VISIBLE);
			menu5.setImageResource(R.mipmap.btn_account);
			refreshMenuCount();
		} else {
			windowMenu.setVisibility(View.VISIBLE);
			menu5Layout.setVisibility(View.GONE);
			if (windowCountView != null && num >= 0) {
				windowCountView.setText(num + "");
			}
		}
	}

	public EotuBottomLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * Both shorter constructors end here, so the toolbar views are always inflated before any
	 * setter runs.
	 */
	public EotuBottomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Ignored on native pages so the SMS and dial buttons stay enabled; on web pages it enables
	 * back and forward independently.
	 */
	public void setMenuEnabled(boolean enable1, boolean enable2) {
		if (pageType == 0) {
			return;
		}
		this.menu1.setEnabled(enable1);
		this.menu2.setEnabled(enable2);
	}

	/**
	 * Animates the height to the dp value converted to pixels. Nothing happens if the view is
	 * already that height or an animation is running, so a request made mid-animation is dropped
	 * rather than queued.
	 */
	public void expandTo(float dp) {
		if (this.getHeight() != (int) DensityUtils.dpToPx(dp)) {
			if (this.animation == null || !this.animation.isAnimating()) {
				if (this.animation == null) {
					this.animation = new HeightAnimation();
				}
				this.animation.start(this, (int) DensityUtils.dpToPx(dp));
				// A new listener is attached for each run before startAnimation, so it receives
				// this run's callbacks.
				ExpandAnimationListener al = new ExpandAnimationListener(this);
				this.animation.setAnimationListener(al);
				startAnimation(this.animation);
			}
		}
	}

	/**
	 * Shrinks to 1 px rather than 0, and does nothing when the view is already 1 px or an
	 * animation is running.
	 */
	public void collapse() {
		if (this.getHeight() != 1) {
			if (this.animation == null || !this.animation.isAnimating()) {
				if (this.animation == null) {
					this.animation = new HeightAnimation();
				}
				this.animation.start(this, 1);
				CollapseAnimationListener al = new CollapseAnimationListener(this);
				this.animation.setAnimationListener(al);
				startAnimation(this.animation);
			}
		}
	}
}
