/*
 * Runs a browser screen as a ViewPager over the presenter's list of pages: EotuWebView pages, a
 * reader home grid and a book reader. The current page's tag decides which top and bottom bars
 * show and what their buttons do. Pages are appended through addWebPage, openReaderHome and
 * showReaderLayout, and each of these ends in refreshPager, which rebuilds the adapter, moves to
 * the presenter's position and redraws the bars. Input arrives from clicks, touches, the bottom
 * menu, top menu items, the URL editor, EventBus messages and activity results, and several
 * buttons post an EventMessage that processEvent then handles. Open tab URLs are saved as JSON by
 * saveViewsState and rebuilt from pageTitle by restoreViews on resume.
 */
package com.ixberia.browser.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garralia.webview.BrowserChromeClient;
import com.garralia.webview.EotuWebView;
import com.garralia.webview.js.EotuJavaScript;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.EotuPagerAdapter;
import com.ixberia.browser.adpater.ReaderHomeAdapter;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.listener.ExtendedListListener;
import com.ixberia.browser.listener.PlaybackCallback;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.model.SelectionState;
import com.ixberia.browser.presenter.ViewHistory;
import com.ixberia.browser.providers.AdLogStore;
import com.ixberia.browser.providers.SearchLogStore;
import com.ixberia.browser.ui.AddBookMarkActivity;
import com.ixberia.browser.ui.BookHistoryActivity;
import com.ixberia.browser.ui.Download;
import com.ixberia.browser.ui.EotuSetting;
import com.ixberia.browser.ui.WebSeniorSetting;
import com.ixberia.browser.ui.fragment.dialog.ReaderDeleteDialog;
import com.ixberia.browser.ui.fragment.dialog.TopMenu;
import com.ixberia.browser.ui.fragment.dialog.UrlEdit;
import com.ixberia.browser.view.EotuBottomLayout;
import com.ixberia.browser.view.HistoryView2;
import com.ixberia.browser.view.ReaderHomeLayout;
import com.ixberia.browser.view.ReaderLayout;
import com.ixberia.browser.view.UrlTextView;
import com.ixberia.browser.view.WebPagerView;
import com.ixberia.logger.ILog;
import com.reader.data.Book;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.broadcast.IdGenerator;
import com.zenvalix.storage.StorageUtils;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.DeviceUtils;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.ToastUtils;
import com.prideren.Activites.PersonalInformationActivity;
import app.reader.page.BrightnessUtils;
import app.reader.page.FilePathUtils;
import app.view.capture.ViewCapture;
import app.web.event.WebLoadEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Browser fragment holding a pager of web pages and reader views, with a top bar and a bottom bar.
 */

public abstract class WebFragment extends BrowserFragment<ViewHistory>
	implements HistoryView2, View.OnClickListener, View.OnTouchListener, EotuBottomLayout.MenuClickListener,
	ViewPager.OnPageChangeListener, TopMenu.OnItemSelectedListener, UrlEdit.OnResultListener,
	ExtendedListListener, PlaybackCallback {

	/**
	 * Each code comes from IdGenerator when the class loads rather than being a literal, so
	 * compare results against these fields. Of these, only REQUEST_BOOK_HISTORY,
	 * REQUEST_SEARCH_URL, REQUEST_INPUT_URL and REQUEST_FILE_PICK have a branch in
	 * onActivityResult.
	 */
	public static final int REQUEST_BOOK_HISTORY = IdGenerator.nextId();
	public static final int REQUEST_SEARCH_URL = IdGenerator.nextId();
	public static final int REQUEST_INPUT_URL = IdGenerator.nextId();
	public static final int REQUEST_FILE_PICK = IdGenerator.nextId();
	public static final int REQUEST_FILE_UPLOAD = IdGenerator.nextId();
	public static final int REQUEST_TTS_SETTINGS = IdGenerator.nextId();

	// ****************************************************************************
	// VARIABLES
	// ****************************************************************************

	@Bind(R.id.layout_top)
	View mTopLayout;//顶部布局
	@Bind(R.id.ImageView_search_icon)
	ImageView mSearchImageView;//搜索按钮
	@Bind(R.id.UrlTextView_web_search)
	UrlTextView mUrlTextView;//网页URL标签
	@Bind(R.id.ImageView_refresh_stop)
	ImageView mStopRefreshImageView;//顶部栏停止按钮
	@Bind(R.id.ImageView_more)
	ImageView mMoreImageView;//顶部菜单按钮
	@Bind(R.id.ImageView_trans)
	ImageView mTransImageView;//顶部翻译按钮
	/**
	 * Its adapter is replaced in updatePagerAdapter, and onPageSelected uses setSlide to stop
	 * swiping while the reader page is current.
	 */
	@Bind(R.id.ViewPager)
	WebPagerView mViewPager;
	@Bind(R.id.layout_bottom)
	EotuBottomLayout mBottomLayout;

	/**
	 * dispatchTouch records the down point here and locks onto whichever axis first moves past
	 * touchSlop. Both flags are cleared again on the next down or up event.
	 */
	private int touchDownX, touchDownY, touchSlop;
	private boolean isHorizontalScroll, isVerticalScroll;

	/**
	 * Created on the first pager update and reused afterwards, receiving the presenter's current
	 * view list on every later update.
	 */
	private EotuPagerAdapter pagerAdapter;
	/**
	 * All three are created lazily on first use. readerLayout returns to null through
	 * releaseReaderLayout, so the next book gets a fresh layout.
	 */
	private ReaderHomeLayout readerHomeLayout;
	private ReaderHomeAdapter readerAdapter;
	private ReaderLayout readerLayout;

	/**
	 * Holds at most one delete dialog: showDeleteDialog dismisses a showing one before creating
	 * another, and onBackPressed and onDestroyView dismiss it.
	 */
	private ReaderDeleteDialog popupDialog;
	
	/**
	 * findText prefills the find dialog when no search text is given. handler runs the delayed
	 * presenter update. findQuery keeps the last search term so that a find-next call can reuse
	 * it.
	 */
	String findText = "";
	Handler handler = new Handler();
	/**
	 * Reset before each search so that the find listener reports only the first callback that has
	 * finished counting.
	 */
	boolean findFinished = false;
	String findQuery = "";
	/**
	 * Kept so onOpenFailed shows only one error dialog at a time, and so the back key and
	 * onDestroyView can dismiss it.
	 */
	private MaterialDialog errorDialog;

	//显示底部编辑栏
	private void expandBottomLayout() {
		// The target height comes from the presenter, and nothing happens before the binder or the
		// presenter is ready.
		if (mBottomLayout != null && presenter != null)
			mBottomLayout.expandTo(presenter.getCollapsedHeight());
	}

	//底部编辑栏折叠
	private void collapseBottomLayout() {
		if (mBottomLayout != null) {
			mBottomLayout.collapse();
		}
	}

	/**
	 * A true flag selects the button and shows the close-translation icon, while false shows the
	 * open one. Callers pass the page's isOriginalLanguage value or the button's new selected
	 * state.
	 */
	private void setTransSelected(boolean flag) {
		if (!flag) {
			mTransImageView.setSelected(false);
			mTransImageView.setImageResource(R.mipmap.ic_trans_open);
		} else {
			mTransImageView.setSelected(true);
			mTransImageView.setImageResource(R.mipmap.ic_trans_close);
		}
	}

	//释放网页
	private void releaseWebViews() {
		// Destroys each web page first, because clearing the list afterwards drops the only
		// references. The pager children are then removed and a garbage collection is requested.
		for (View view : presenter.getViews()) {
			if (view instanceof EotuWebView) {
				((EotuWebView) view).destroyWebView();
			}
		}
		presenter.getViews().clear();
		mViewPager.removeAllViews();
		System.gc();
	}

	private void releaseReaderLayout() {
		if (readerLayout != null) {
			// Reading is paused before the reference is dropped, so that speech does not keep
			// running from a layout nothing points to.
			readerLayout.pauseReading();
		}
		readerLayout = null;
	}

	//网页停止
	private void stopWebLoading() {
		// Clears the page cache, stops the load and pauses the page. Any exception is printed and
		// ignored so the button never crashes the screen.
		try {
			if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
				EotuWebView webview = (EotuWebView) presenter.getCurrentView();
				webview.getWebView().clearCache(true);
				webview.getWebView().stopLoading();
				webview.getWebView().doOnPause2();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//刷新或停止
	private void onStopRefreshClick() {
		// Posts an event instead of acting directly: processEvent turns EVENT_18 into
		// stopWebLoading and EVENT_17 into refreshWebView(false). Pages other than web pages
		// ignore the button.
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			//判断是否正在加载
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			if (webview.getWebView().isLoading()) {
				EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_18));
			} else {
				EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_17));
			}

		}
	}

	private void addBookmark() {
		// Only a web page can be bookmarked.
		if (!(presenter.getCurrentView() instanceof EotuWebView)) {
			return;
		}
		// Both title and source URL are read from the current web page, and the presenter's type
		// and target id are passed along with them.
		String title = ((EotuWebView) presenter.getCurrentView()).getWebView().getTitle();
		String url = ((EotuWebView) presenter.getCurrentView()).getWebView().getSourceUrl();
		AddBookMarkActivity.startWithExtras(getContext(), title, url,
			presenter.getType(), presenter.getTargetId());
	}

	/**
	 * After 500 ms the presenter posts its source event. The bottom menu's refresh item, page
	 * selection and showView all schedule this after a view change.
	 */
	private void scheduleDelayedUpdate(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.postSourceEvent();
			}
		}, 500);
	}

	/**
	 * Opens the advanced web settings only when the bar shows the same URL as the page's source
	 * URL and inputText is not empty. Otherwise the click does nothing.
	 */
	private void onSearchClick() {
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			if (mUrlTextView.getUrl().toString().equals(webview.getWebView().getSourceUrl())
				&& !StringUtils.isEmpty(inputText)) {
				KeyboardUtils.hideKeyboard(getActivity());
				WebSeniorSetting.start(getActivity());
			}
		}
	}

	/**
	 * Returns true only when the page's own history moved forward, in which case the bars are
	 * shown first. A false result lets onMenuClick step the presenter forward instead.
	 */
	private boolean webGoForward() {
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			if (webview != null && webview.getWebView().canGoForward()) {
				showBars();
				webview.getWebView().goForward();
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as webGoForward without navigating. updateBottomLayout uses it to decide whether
	 * the forward button is enabled.
	 */
	private boolean canWebGoForward() {
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			if (webview != null && webview.getWebView().canGoForward()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when the page's own history handled the step back. Both onMenuClick and
	 * onBackPressed fall back to the presenter when this returns false.
	 */
	private boolean webGoBack() {
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			if (webview != null && webview.getWebView().canGoBack()) {
				showBars();
				webview.getWebView().goBack();
				return true;
			}
		}
		return false;
	}

	/**
	 * Called once from initViews, so onPageSelected and onPageScrollStateChanged start receiving
	 * pager events.
	 */
	private void initPagerView() {
		ILog.i("WebFragemnt initPagerView!");
		mViewPager.addOnPageChangeListener(this);
	}

	/**
	 * Only opens on a web page. The box is prefilled with the given text, or with findText when
	 * that text is empty, and OK hands the EditText to FindInPageListener.
	 */
	private void showFindDialog(String search) {
		if(presenter != null){
			if(presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView){
				EditText editText = new EditText(getContext());
				editText.setText(TextUtils.isEmpty(search) ? findText : search);
				editText.setSelection(editText.length());
				new AlertDialog.Builder(getContext())
					.setTitle(R.string.hint_find)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(editText)
					.setPositiveButton(R.string.ok, new FindInPageListener(this, editText))
					.setNegativeButton(R.string.cancel, new DialogCancelListener(this))
					.show();
			}
		}
	}

	/**
	 * Any showing delete dialog is dismissed and replaced. Confirming passes the dialog's delete
	 * flag and the URI to presenter.deleteDocumentFile.
	 */
	private void showDeleteDialog(final String uri) {
		if (null != popupDialog && popupDialog.isShowing()) {
			popupDialog.dismiss();
			popupDialog = null;
		}
		popupDialog = new ReaderDeleteDialog(getActivity());
		popupDialog.setOnConfirmListener(new com.ixberia.browser.listener.ToggleListener() {
			@Override
			public void onToggled(boolean ifDelete) {
				if (null != presenter) {
					presenter.deleteDocumentFile(uri, ifDelete);
				}
			}
		});
		popupDialog.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_browser_layout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	//恢复网页
	public void restoreViews() throws JSONException {
		// Reads the saved tab state from pageTitle, which uses the JSON shape written by
		// saveViewsState. Malformed JSON throws to onResume, which then leaves pageTitle set so
		// the next resume tries again.
		if(TextUtils.isEmpty(pageTitle)){
			return;
		}
		JSONObject jsonObject = new JSONObject(pageTitle);
		if (presenter == null) {
			return;
		}
		JSONArray jsonArray = jsonObject.optJSONArray("views");
		if (jsonArray != null && jsonArray.length() > 0) {
			// Trims the presenter list down to its first view before appending the saved pages.
			// For example, four open views and two saved URLs give three views.
			while (presenter.getViews().size() > 1) {
				presenter.getViews().removeLast();
			}
			for (int index = 0; index < jsonArray.length(); index++) {
				String url = jsonArray.optString(index);
				if (!TextUtils.isEmpty(url)) {
					addWebPage(url, presenter.getType(), presenter.getTargetId());
				}
			}
			setDisplayMode(jsonObject.optInt("is_pc"),jsonObject.optInt("is_h"));
			// optInt yields 0 when the key is absent. The index is clamped to the last view: a
			// saved 5 with three views becomes 2.
			int tempIndex = jsonObject.optInt("cur_index");
			if (presenter.getViews().size() <= tempIndex) {
				tempIndex = presenter.getViews().size() - 1;
			}
			if(mViewPager != null){
				mViewPager.setCurrentItem(tempIndex);
			}
		}
	}

	/**
	 * Returns null in incognito mode, with no views, when no web page has a source URL, or on any
	 * exception. Only web pages with a URL are listed, but cur_index is the presenter position
	 * over all views, so restoreViews clamps it.
	 */
	public JSONObject saveViewsState() {
		if (EotuSettings.isIncognitoMode()) return null;
		try {
			if (presenter.getViews().size() > 0) {
				JSONArray jsonArray = new JSONArray();
				for (View view : presenter.getViews()) {
					if (view instanceof EotuWebView) {
						EotuWebView webview = (EotuWebView) view;
						String url = webview.getWebView().getSourceUrl();
						if (TextUtils.isEmpty(url)) continue;
						jsonArray.put(url);
					}
				}
				if (jsonArray.length() <= 0) {
					return null;
				}
				JSONObject obj = new JSONObject();
				obj.put("views", jsonArray);
				obj.put("cur_index", presenter.getPosition());
				obj.put("is_pc",presenter.getType());
				obj.put("is_h",presenter.getTargetId());
				return obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//隐藏底部顶部栏
	public void hideBars() {
		// Hides the bars only when the fullscreen setting is on and a web page (tag 1) is current.
		// Otherwise the bars stay as they are.
		if(!EotuSettings.isFullscreen()) return;
		if (presenter != null && presenter.getCurrentTag() == 1) {
			collapseView(mTopLayout);
			collapseBottomLayout();
		}
	}

	//在网页中查找文字
	public SelectionState findInPage(String query, final int control) {
		// Returns null unless a web page (tag 1) is current. Otherwise it returns new
		// SelectionState(false) at once, and the real result arrives later through the find
		// listener.
		if (presenter == null) {
			return null;
		}
		if (presenter.getCurrentTag() == 2
			|| presenter.getCurrentTag() == 3
			|| presenter.getCurrentTag() != 1) {
			return null;
		}
		//上一章 下一章
		if (!TextUtils.isEmpty(query) || control != 3) {
			findQuery = query;
		}
		// Several variant spellings are mapped onto four fixed phrases, so a search for any of
		// them looks for the same text on the page.
		if ("下一张".equals(findQuery) ) {
			findQuery = "下一章";
		} else if("上一张".equals(findQuery)) {
			findQuery = "上一章";
		} else if ("下一夜".equals(findQuery) || "下一叶".equals(findQuery) 
			|| "夏一夜".equals(findQuery)) {
			findQuery = "下一页";
		} else if("上一夜".equals(findQuery) || "上一叶".equals(findQuery)){
			findQuery = "上一页";
		}
		findFinished = false;
		final EotuWebView webview = (EotuWebView) presenter.getCurrentView();
		// Each call replaces the page's find listener. The WebView may report several times while
		// counting, and only the first done-counting report is used.
		webview.getWebView().setFindListener((activeMatchOrdinal, numberOfMatches, isDoneCounting) -> {
			System.out.println(activeMatchOrdinal + " find result is ---------- " + isDoneCounting + " ****** " + numberOfMatches);
			if (isDoneCounting && !findFinished) {
				findFinished = true;
				SelectionState data = new SelectionState();
				data.endIndex = control;
				data.text = findQuery;
				// startIndex is 0 when nothing matched and 1 otherwise, so seven matches give 1.
				data.startIndex = Math.min(1, numberOfMatches);
				// When there are matches and control is 0 or 2, the result goes out through
				// fetchAdjacentText and UrlLoadListener instead. Every other case posts EVENT_72
				// with the result directly.
				if (numberOfMatches != 0 && (control == 2 || control == 0)) {
					webview.fetchAdjacentText(findQuery, new UrlLoadListener(this, data, webview));
					return;
				}
				EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_72, data));
			}
		});
		// Control 3 moves the existing highlight forward. Any other control starts a new
		// asynchronous search for findQuery.
		if (control == 3) {
			webview.getWebView().findNext(true);
		} else {
			webview.getWebView().findAllAsync(findQuery);
		}
		return new SelectionState(false);
	}

	//添加页面
	public void addWebPage(String url, final int isPc,final int isH){
		ILog.i( "WebFragment  addWebPage url is " + url + ", isPc = " + isPc + "_" + isH);
		final EotuWebView eotuWebView = new EotuWebView(getContext());
		eotuWebView.setWebCallBack(() -> {
			if (presenter != null) {
				presenter.removeView(eotuWebView);
			}
			refreshPager();
		});
		if(!StringUtils.isEmpty(url)){
			eotuWebView.loadUrlWithFlags(url, isPc == 1,isH == 1);
		}
		addWebView(eotuWebView);
	}

	/**
	 * The pager's child views are removed before the adapter is set again, so pages are re-added
	 * from the presenter's current list.
	 */
	protected void updatePagerAdapter() {//更新Web界面
		ILog.i( "WebFragemnt notifyPageView!");
		mViewPager.removeAllViews();
		if (pagerAdapter == null) {
			pagerAdapter = new EotuPagerAdapter(presenter.getViews());
		}else{
			pagerAdapter.setViews(presenter.getViews());
		}
		mViewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Tag values here are the ones this class sets with setTag: 1 on web pages, 2 on the reader
	 * home, 3 on the reader. Tag 3 hides both bars and returns before the bottom layout update and
	 * showBars. Any type other than 0, 2 or 3 requires the current view to be an EotuWebView for
	 * the cast below.
	 */
	protected void updateStateForType(final int type) {//更新底部，顶部布局
		if (type == 3) {
			ILog.i( "WebFragemnt setWebState TYPE_READ_HOME!");
			mTopLayout.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.GONE);
			return;
		}
		updateBottomLayout();
		if (type == 2) {//阅读模式
			ILog.i( "WebFragemnt setWebState TYPE_READ!");
			mTopLayout.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.VISIBLE);
		} else if (type == 0) {//首页模式
			ILog.i("WebFragemnt setWebState TYPE_HOME!");
			mTopLayout.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.VISIBLE);
			updateTransAndMoreButtons();
			mUrlTextView.setUrlAndTitle("","");
			mStopRefreshImageView.setVisibility(View.GONE);
		} else {
			mTopLayout.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.VISIBLE);
			updateTransAndMoreButtons();
			ILog.i("WebFragemnt setWebState IS EotuWebView!");
			final EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			setTransSelected(webview.isOriginalLanguage());
			mUrlTextView.setUrlAndTitle(webview.getWebView().getSourceUrl(), webview.getWebView().getTitle());
			mStopRefreshImageView.setVisibility(View.VISIBLE);
			// The icon shows whether tapping will stop or refresh, matching the event
			// onStopRefreshClick posts for the same loading state.
			if (webview.getWebView().isLoading()) {
				mStopRefreshImageView.setImageResource(R.mipmap.icon_search_close_normal);
			} else {
				mStopRefreshImageView.setImageResource(R.mipmap.icon_refresh_normal);
			}
		}
		mUrlTextView.updateDisplay();
		showBars();
	}

	/**
	 * On a web page the translate button shows only when translated HTML exists, and the more
	 * button becomes a read-aloud toggle selected according to the read state. On other pages the
	 * more button opens the menu.
	 */
	protected void updateTransAndMoreButtons() {//顶部布局按钮
		if (presenter.getCurrentTag() == 1) {
			if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
				if(((EotuWebView) presenter.getCurrentView()).hasTranslatedHtml()){
					mTransImageView.setVisibility(View.VISIBLE);
					setTransSelected(((EotuWebView) presenter.getCurrentView()).isOriginalLanguage());
				} else {
					mTransImageView.setVisibility(View.GONE);
				}
			} else {
				mTransImageView.setVisibility(View.GONE);
			}
			mMoreImageView.setImageResource(R.drawable.btn_tts_selector);
			mMoreImageView.setSelected(WebViewSettings.isReadStateEnabled());
		} else {
			mTransImageView.setVisibility(View.GONE);
			mMoreImageView.setImageResource(R.mipmap.icon_more_normal);
		}
	}

	/**
	 * Forward is enabled when either the page history or the presenter can move forward. The
	 * bottom bar also gets the current tag and the window count.
	 */
	protected void updateBottomLayout(){//底部布局按钮
		if (mBottomLayout != null && presenter != null) {
			mBottomLayout.setType(presenter.getCurrentTag());
			mBottomLayout.setWindowCount(getHostMode());
			boolean flag = canWebGoForward() || presenter.hasNext();
			mBottomLayout.setMenuEnabled(presenter.hasMultipleViews(), flag);
		}
	}

	/**
	 * Leaving for a web page clears the read-aloud button and the reader's speak icon. Any other
	 * tag resumes the reader's speech.
	 */
	protected void onReaderTypeChanged(){//网页模式重置朗读按钮
		if (presenter.getCurrentTag() == 1) {
			mMoreImageView.setSelected(false);
			if(readerLayout != null){
				readerLayout.resetSpeakIcon();
			}
		} else {
			if(readerLayout != null){
				readerLayout.continueSpeaking();
			}
		}
	}

	/**
	 * Scans the views in order and returns the first web page with the given event id, or null
	 * when none matches.
	 */
	public EotuWebView findWebViewById(int eventId) {
		for (View view : presenter.getViews()) {
			if (view instanceof EotuWebView) {
				EotuWebView webview = (EotuWebView) view;
				if (webview.getEventId() == eventId) {
					return webview;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the presenter's position, or 0 when there is no presenter.
	 */
	public int getPageType() {
		if (presenter != null) {
			return presenter.getPosition();
		}
		return 0;
	}

	public String getCurrentUrl() {
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			return webview.getWebView().getSourceUrl();
		}
		return "";
	}

	/**
	 * Each web page's cache is cleared including disk files. Web databases are cleared only when
	 * clearDatabases is true.
	 */
	@Override
	protected void clearCache(boolean clearDatabases) {//清理网页缓存
		for (View view : presenter.getViews()) {
			if (view instanceof EotuWebView) {
				EotuWebView webview = (EotuWebView) view;
				webview.getWebView().clearCache(true);
			}
		}
		if (clearDatabases) {
			WebViewSettings.clearWebDatabases();
			System.gc();
		}
	}

	/**
	 * Clears saved form data on every web page and leaves other views alone.
	 */
	@Override
	protected void onRefreshEvent() {
		for (View view : presenter.getViews()) {
			if (view instanceof EotuWebView) {
				EotuWebView webview = (EotuWebView) view;
				webview.getWebView().clearFormData();
			}
		}
	}

	/**
	 * Runs after the binder has filled the views, so all these fields are set. The translate
	 * button starts unselected.
	 */
	@Override
	protected void setupListeners(Bundle savedInstanceState) {
		mSearchImageView.setOnClickListener(this);
		mStopRefreshImageView.setOnClickListener(this);
		mMoreImageView.setOnClickListener(this);
		mTransImageView.setOnClickListener(this);
		mTransImageView.setSelected(false);
		mUrlTextView.setOnTouchListener(this);
		mBottomLayout.setMenuClickListener(this);
	}

	// ****************************************************************************
	// INTERFACE Callbacks
	// ****************************************************************************

	@Override
	protected void onShowEvent() {//响应Web相关设置
		// Re-applies the current web settings to every open web page.
		for (View view : presenter.getViews()) {
			if (view instanceof EotuWebView) {
				EotuWebView webview = (EotuWebView) view;
				webview.configureWebSettings();
			}
		}
	}

	// ****************************************************************************
	// 触摸外部区域，隐藏底部编辑栏
	// ****************************************************************************

	public boolean dispatchTouch(MotionEvent event) {
		// Always returns true. The first axis to pass the slop decides the gesture: a horizontal
		// move shows the bars and a vertical move hides them. A release that never passed the slop
		// counts as a tap and shows the bars.
		final int action = event.getAction();
		int y = (int) event.getY();
		int x = (int) event.getX();
		touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
		switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				touchDownY = y;
				touchDownX = x;
				isHorizontalScroll = false;
				isVerticalScroll = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isHorizontalScroll && !isVerticalScroll) {
					// x is tested first, so with a slop of 8 a move of 10 across and 12 down
					// counts as horizontal.
					if (Math.abs(x - touchDownX) > touchSlop) {
						isHorizontalScroll = true;
						showBars();
					} else if (Math.abs(y - touchDownY) > touchSlop) {
						isVerticalScroll = true;
						hideBars();
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				if (!isHorizontalScroll && !isVerticalScroll) {
					showBars();
				}
				isHorizontalScroll = false;
				isVerticalScroll = false;
				break;
		}
		return true;
	}

	// ****************************************************************************
	// 底部编辑点击响应事件
	// ****************************************************************************

	@Override
	public void onPrepared() {
		// Resets the host as soon as the listener reports it is ready.
		resetHost();
	}

	@Override
	public void onMenuClick(EotuBottomLayout.MenuType item) {
		// Back and forward try the page history before the presenter. Every item ends with
		// showBars.
		switch (item) {
			case MENU_TYPE1:
				if (!webGoBack()) {
					presenter.goBack();
				}
				break;
			case MENU_TYPE2:
				if (!webGoForward()) {
					presenter.goForward();
				}
				break;
			case MENU_TYPE3:
				presenter.loadFolders();
				break;
			case MENU_TYPE4:
				refreshHost();
				scheduleDelayedUpdate();
				break;
			case MENU_TYPE5:
				resetHost();
				break;
			case MENU_TYPE6:
				Intent intent = new Intent(getContext(), PersonalInformationActivity.class);
				startActivity(intent);
				break;
		}
		showBars();
	}

	/**
	 * Returns true when this fragment used the key. Checks run in order: the reader (tag 3)
	 * consumes it when handleBackPressed returns false; on the reader home (tag 2) the delete
	 * dialog, then the error dialog, then edit mode; then web history; then the presenter.
	 */
	public boolean onBackPressed() {
		showBars();
		if(presenter == null){
			return false;
		}
		if (presenter.getCurrentTag() == 3) {
			if (readerLayout != null && !readerLayout.handleBackPressed()) {
				return true;
			}
		}

		if(presenter.getCurrentTag() == 2){
			if (null != popupDialog && popupDialog.isShowing()) {
				popupDialog.dismiss();
				return true;
			}

			if (null != errorDialog && errorDialog.isShowing()) {
				errorDialog.dismiss();
				return true;
			}

			if(readerAdapter != null && readerAdapter.isEditMode()){
				readerAdapter.setEditMode(false);
				return true;
			}
		}

		if(webGoBack()){
			return true;
		}
		presenter.goBack();
		// After presenter.goBack, a position of 0 returns false so the host handles the key
		// itself.
		return presenter.getPosition() > 0;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press starts the reader home's edit mode at that item, and does nothing before
		// the reader home exists.
		if(readerHomeLayout != null){
			readerHomeLayout.enterEditMode(position);
			return true;
		}
		return false;
	}

	@Override
	public void onLoadStart() {
		if (null != presenter) {
			presenter.goBack();
		}
	}

	@Override
	public void onLoadEnd() {
		// The picker is started from the activity, so its result reaches the activity's
		// onActivityResult first. The REQUEST_FILE_PICK branch below handles it when it is passed
		// on to this fragment.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// 通过获取文档uri，从而获取文档的绝对路径
		intent.setType("*/*"); // 文档一般设置为"*/*"
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		getActivity().startActivityForResult(intent, REQUEST_FILE_PICK);
	}

	@Override
	public void onUrlResolved(String uri, boolean isUnknownUri) {
		if (presenter != null) {
			presenter.goBack();
		}
		onScrollEnd();
		if (isUnknownUri) {
			ToastUtils.show(getContext().getResources().
				getString(R.string.reader_unknown_type));
			if (null != presenter) {
				presenter.deleteDocumentByPath(uri);
			}
		}
	}

	@Override
	public void onAtFirstView() {
		// Destroys all web pages and empties the view list, then posts EVENT_58 carrying the
		// title.
		releaseWebViews();
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_58, title));
	}

	@Override
	public void onDataLoaded(Book info) {
		if (presenter != null) {
			if(info != null){
				presenter.saveDocument(info);
			}
		}
	}

	@Override
	public void onScrollStart() {
		if(readerHomeLayout != null && readerHomeLayout.isGridAnimating()){
			readerHomeLayout.exitEditMode();
			if(readerAdapter != null && readerAdapter.isLoaded()){
				readerAdapter.setLoaded(false);
				onScrollEnd();
			}
		}
	}

	@Override
	public void onScrollEnd() {
		if (presenter != null) {
			presenter.loadRecentDocuments();
		}
	}

	@Override
	public void showFolders(List<ButtonConfig> items, boolean isCurrentReaderType) {//顶部文件按钮
		TopMenu menu = TopMenu.newInstance(items, this);
		menu.setFullMenu(isCurrentReaderType);
		menu.show(getActivity().getSupportFragmentManager(), "TopMenu");
	}

	// ****************************************************************************
	// 搜索框点击或滑动
	// ****************************************************************************

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Acts only on finger up. On a web page with an empty bar it falls back to inputText, and
		// it opens the shared UrlEdit unless one is already attached under the "urledit" tag or
		// added.
		if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
			String url = mUrlTextView.getUrl();
			if(StringUtils.isEmpty(url) && presenter.getCurrentTag() == 1){
				url = inputText;
			}
			if (getActivity() != null
				&& getActivity().getSupportFragmentManager() != null
				&& getActivity().getSupportFragmentManager().findFragmentByTag("urledit") == null) {
				if (!UrlEdit.getInstance().isAdded()) {
					UrlEdit.getInstance().withUrl(url).setOnResultListener(this).show(getActivity().getSupportFragmentManager(), "urledit");
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResult(boolean isUrl, String url, String text) {
		ILog.i("Main EotuEvent.MainSearch url: " + url + ", search : " + text);
		loadUrl(isUrl, url, text);
	}

	// ****************************************************************************
	// 按钮点击
	// ****************************************************************************

	@Override
	public void onClick(View v) {
		if (v == mStopRefreshImageView) {//刷新/停止
			onStopRefreshClick();
		} else if (v == mSearchImageView) {//搜索
			onSearchClick();
		} else if (v == mMoreImageView) {//顶部菜单
			if (presenter.getCurrentTag() == 1) {
				if (mMoreImageView.isSelected()) {
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_35));
				} else if(presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView){
					((EotuWebView) presenter.getCurrentView()).getWebContentAndRead();
				}
				mMoreImageView.setSelected(!mMoreImageView.isSelected());
			} else {
				presenter.loadFolders();
			}
		} else if (v == mTransImageView) {//顶部翻译/原文
			// Works only on a web page. The new selected state sets both the icon and the page's
			// language mode.
			if (presenter.getCurrentTag() == 1) {
				mTransImageView.setSelected(!mTransImageView.isSelected());
				setTransSelected(mTransImageView.isSelected());
				if(presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView){
					((EotuWebView) presenter.getCurrentView()).setLanguageMode(mTransImageView.isSelected());
				}
			}
		}
	}

	/**
	 * Reuses one reader home layout, tags it 2, adds it to the presenter and refreshes the pager.
	 * The file is opened only when a URI is given.
	 */
	public void openReaderHome(String uri) {//打开阅读首页模式
		if (readerHomeLayout == null) {
			readerHomeLayout = new ReaderHomeLayout(getActivity());
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		readerHomeLayout.setLayoutParams(params);
		readerHomeLayout.setTag(2);
		readerHomeLayout.setListener(this);
		readerHomeLayout.onRefresh();
		if (presenter != null) {
			presenter.addView(readerHomeLayout);
		}
		refreshPager();
		if(!TextUtils.isEmpty(uri) && presenter != null){
			presenter.openFile(uri);
		}
	}

	/**
	 * True only when a document record with a non-empty id exists, the last view is the reader
	 * (tag 3), and that reader shows the same book. Any exception gives false.
	 */
	public boolean isInReaderPage(String uri) {//判断是否当前阅读文件
		if(TextUtils.isEmpty(uri)){
			return false;
		}
		Book mInfo = null;
		try{
			if(presenter != null){
				mInfo = presenter.findDocument(uri);
			}
			if(mInfo == null || TextUtils.isEmpty(mInfo.realmGet$id())){
				return false;
			}
			if (presenter != null && presenter.getLastTag() == 3) {
				if(readerLayout != null && readerLayout.isSameBook(mInfo.realmGet$id())){
					return true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Routes by the last view's tag: 0 opens the reader home with the path; 2 jumps to the last
	 * page and opens the file; 3 reuses the reader for the same book; any other tag posts
	 * EVENT_70.
	 */
	public void openReader(String path) {//打开阅读页面
		if(presenter == null){
			return;
		}
		if (presenter.getLastTag() == 0) {
			openReaderHome(path);
		} else if (presenter.getLastTag() == 2) {
			mViewPager.setCurrentItem(presenter.getViewCount() - 1, true);
			presenter.openFile(path);
		} else if (presenter.getLastTag() == 3) {
			if(isInReaderPage(path)){
				mViewPager.setCurrentItem(presenter.getViewCount() - 1);
			} else {
				// With the read state off, the current reader is removed and released, and the
				// call repeats so the path is routed again against the updated view list. With it
				// on, EVENT_70 is posted instead.
				if(!WebViewSettings.isReadStateEnabled()){
					presenter.removeView(readerLayout);
					refreshPager();
					releaseReaderLayout();
					openReader(path);
				} else {
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_70, path));
				}
			}
		} else {
			EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_70, path));
		}
	}

	@Override
	public Bitmap getSnapshot() {
		if(getView() != null){
			return ViewCapture.capture(getView());
		}
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {//获取网页快照
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			return webview.getBitmap();
		}
		return null;
	}

	@Override
	public String getDefaultUrl() {//获取当前网页标题
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) presenter.getCurrentView();
			return webview.getWebView().getTitle();
		} else {
			return "";
		}
	}

	@Override
	public void onViewRemoved(View view){//释放view
		if(view == null){
			return;
		}
		if (view instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) view;
			webview.destroyWebView();
		} else if(view instanceof ReaderLayout){
			((ReaderLayout) view).pauseReading();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		presenter.setPosition(position);
		View currentView = presenter.getCurrentView();
		if (currentView != null) {
			pauseOtherViews(currentView);
		}
		final int type = presenter.getCurrentTag();
		if (type == 3 && null != readerLayout) {
			float rate = BrightnessUtils.getBrightness(getActivity());
			readerLayout.onBrightnessChanged(rate);
			mViewPager.setSlide(false);
		} else if (type == 2) {
			onScrollEnd();
			mViewPager.setSlide(true);
		} else {
			mViewPager.setSlide(true);
		}
		updateStateForType(type);
		scheduleDelayedUpdate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		showBars();
	}

	//暂停非当前网页声音，动画
	private void pauseOtherViews(View currentView) {
		if (presenter != null && presenter.getViews() != null) {
			for (View view : presenter.getViews()) {
				if (view == currentView) {
					continue;
				}
				if (view instanceof EotuWebView) {
					EotuWebView webview = (EotuWebView) view;
					webview.getWebView().doOnPause2();
				}
			}
		}
		if (currentView instanceof EotuWebView) {
			EotuWebView webview = (EotuWebView) currentView;
			webview.getWebView().doOnResume2();
		}
	}

	@Override
	public void processEvent(EventMessage eventMessage) {//处理事件总线消息
		super.processEvent(eventMessage);
		if(!active){
			return;
		}
		int code = eventMessage.getCode();
		if (code == EventCodes.EVENT_04) {
			updateStateForType(presenter.getCurrentTag());
		} else if (code == EventCodes.NETWORK_AVAILABLE_EVENT) {
			updateStateForType(presenter.getCurrentTag());
		} else if (code == EventCodes.EVENT_15) {
			refreshPager();
		} else if (code == EventCodes.EVENT_17) {
			refreshWebView(false);
		} else if (code == EventCodes.EVENT_18) {
			stopWebLoading();
		} else if (code == EventCodes.EVENT_07) {
			refreshWebView(true);
		} else if (code == EventCodes.EVENT_54){//存储访问权限
			// The extra is the four-string array posted for sharing, handed to the permission
			// callback together with the storage permission request.
			final String[] params = (String[]) eventMessage.getExtra();
			BrowserUtils.requestPermissions(new WebStoragePermissionCallback(this, params), "android.permission.WRITE_EXTERNAL_STORAGE");
		} else if (code == EventCodes.EVENT_16) {
			// nothing to do for this event here
		} else if (code == EventCodes.EVENT_51) {//点击广告
			// The extra holds the id at index 0 and the URL at index 1. An empty URL stops here,
			// and the click is recorded only after the URL is loaded.
			final String[] params = (String[]) eventMessage.getExtra();
			final String id = params[0];
			final String url = params[1];
			ILog.i("Web EotuEvent.Ad_Click id : "+ id + ", url : " + url);
			if(StringUtils.isEmpty(url)){
				return;
			}
			loadUrl(true, url, "");
			AdLogStore.getInstance().recordClick(id);
		} else if (code == EventCodes.NETWORK_UNAVAILABLE_EVENT){
			if (presenter != null) {
				presenter.loadDocuments();
			}
		} else if(code == EventCodes.EVENT_47) {//搜索当前网页内容
			showFindDialog(String.valueOf(eventMessage.getExtra()));
		} else if(eventMessage.getCode() == EventCodes.EVENT_68){//打开阅读首页
			openReaderHome(null);
		} else if (eventMessage.getCode() == EventCodes.EVENT_71){//删除阅读文件
			showDeleteDialog(String.valueOf(eventMessage.getExtra()));
		}
	}

	@Override
	public void onRateChanged(boolean isFollowSystem, float rate) {
		if(isFollowSystem){
			// The window gives the brightness back to the system, and shows the system's.
			BrightnessUtils.setBrightness(getActivity(), WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
			if(readerLayout != null){
				readerLayout.setBrightness(BrightnessUtils.getBrightness(getActivity()));
			}
			return;
		}
		BrightnessUtils.setBrightness(getActivity(), rate);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		showBars();
		updateTransAndMoreButtons();
		initPagerView();
		updateBottomLayout();
	}

	@Override
	public void onOpenFailed(final String filePath) {
		// Nothing happens while an earlier error dialog is still showing.
		if (null == errorDialog || !errorDialog.isShowing()) {
			MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
			// The resulting dialog deletes the file record only when OK is pressed.
			dialogBuilder.title(R.string.notify);
			dialogBuilder.content(R.string.tip_error_file);
			dialogBuilder.positiveText(R.string.ok);
			dialogBuilder.theme(Theme.LIGHT);
			dialogBuilder.cancelable(false);
			dialogBuilder.canceledOnTouchOutside(false);
			dialogBuilder.onPositive((dialog, dialogAction) -> {
				dialog.dismiss();
				if ( null != presenter) {
					presenter.deleteDocumentByPath(filePath);
				}
			});
			// Shown here and kept, so a second call while it is showing does nothing.
			errorDialog = dialogBuilder.show();
		}
	}

	@Override
	public void openReader(Book mInfo) {//获取数据，进阅读模式
		if (mInfo == null) return;
		showReaderLayout();
		try {
			if (null != readerLayout ) {
				readerLayout.setDataInfo(mInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (presenter != null) {
				// Removing the last view and moving to the new last index: with three views, index
				// 2 goes and the position becomes 1.
				presenter.removeViewAt(presenter.getViewCount() - 1);
				presenter.setPosition(presenter.getViewCount() - 1);
			}
			refreshPager();
			releaseReaderLayout();
		}
	}

	/**
	 * The layout is reused, tagged 3, given the window count and listener, appended to the
	 * presenter, and the pager is refreshed.
	 */
	protected void showReaderLayout() {//显示阅读页面
		if (readerLayout == null) {
			readerLayout = new ReaderLayout(getActivity());
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		readerLayout.setLayoutParams(params);
		readerLayout.setTag(3);
		readerLayout.setWindowCount(getHostMode());
		readerLayout.setListener(this);
		if (presenter != null) {
			presenter.addView(readerLayout);
		}
		refreshPager();
	}

	/**
	 * Pauses every web page in the presenter's list and leaves other views alone.
	 */
	public void stopAllWebViews() {
		if(presenter != null){
			if(presenter.getViews() != null){
				for(View view : presenter.getViews()){
					if(view != null && view instanceof EotuWebView){
						((EotuWebView) view).getWebView().doOnPause2();
					}
				}
			}
		}
	}

	@Override
	public void onStopEvent(){
		if(mBottomLayout != null){
			mBottomLayout.setWindowCount(getHostMode());
		}
		if(readerLayout != null){
			readerLayout.setWindowCount(getHostMode());
		}
	}

	//显示顶部栏和底部栏
	public void showBars() {
		ILog.i("WebFragemnt showBar!");
		if (presenter != null && presenter.getCurrentTag() == 1) {
			if (presenter.getBarHeight() == 0.0F) {
				presenter.setBarHeight(mTopLayout.getHeight());
			}
			animateHeightTo(mTopLayout, presenter.getBarHeight());
			expandBottomLayout();
		}
	}

	/**
	 * The adapter is rebuilt before setCurrentItem so the stored position exists in the pager. The
	 * bars are updated for the new tag afterwards.
	 */
	protected void refreshPager() {
		updatePagerAdapter();
		mViewPager.setCurrentItem(presenter.getPosition(), true);
		updateStateForType(presenter.getCurrentTag());
	}

	//朗读当前网页
	public void reload() {
		if (presenter.getCurrentTag() == 1) {
			if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
				((EotuWebView) presenter.getCurrentView()).getWebContentAndRead();
			}
			mMoreImageView.setSelected(!mMoreImageView.isSelected());
		} else {
			EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_72, new SelectionState()));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(resultCode, resultCode, intent);
		// -1 is Activity.RESULT_OK; any other result is ignored, except for the camera and the
		// file choosers, which still deliver a result to the page.
		if (resultCode != -1 && requestCode != EventCodes.REQUEST_CAMERA
			&& requestCode != EventCodes.REQUEST_FILE_CHOOSER && requestCode != EventCodes.REQUEST_FILE_SELECT) {
			return;
		}
		String path = "";
		Cursor cursor = null;
		try {
			// History and search results carry a "url" extra. An empty one is ignored, and any
			// other value is loaded.
			if (requestCode == REQUEST_BOOK_HISTORY || requestCode == REQUEST_SEARCH_URL) {
				String url = intent.getStringExtra("url");
				ILog.i("Main onActivityResult url : " + url + ", requestCode" + requestCode);
				if (StringUtils.isEmpty(url)) {
					return;
				}
				loadUrl(true, url, "");
				return;
			}
			if (requestCode == REQUEST_INPUT_URL) {
				String url = intent.getStringExtra("url");
				ILog.i("Main onActivityResult url : " + url + ", requestCode" + requestCode);
				if (StringUtils.isEmpty(url)) {
					return;
				}
				loadUrl(true, url, "");
				return;
			}
			if (requestCode != EventCodes.REQUEST_FILE_CHOOSER) {
				// OK delivers the camera file in external storage named by cameraFileName. Any
				// other result delivers null so the page's request ends.
				if (requestCode == EventCodes.REQUEST_CAMERA) {
					if (resultCode == -1) {
						BrowserChromeClient.deliverResult(new Uri[]{Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
							BrowserChromeClient.cameraFileName))});
						return;
					}
					BrowserChromeClient.deliverResult(null);
					return;
				}
				// No URI, or a result other than OK, sets the page's chosen files to a single
				// empty string.
				if (requestCode == EventCodes.REQUEST_FILE_SELECT) {
					Uri uri;
					if (intent != null && resultCode == -1) {
						uri = intent.getData();
					} else {
						uri = null;
					}
					if (uri == null) {
						if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
							((EotuWebView) presenter.getCurrentView()).setChosenFiles(new String[]{""});
						}
						return;
					}
					// A content URI is resolved through its _data column. If the query fails the
					// path stays empty, and the cursor is closed whenever it was opened.
					if ("content".equals(uri.getScheme())) {
						try {
							cursor = getActivity().getContentResolver()
								.query(uri, new String[]{"_data"}, null, null, null);
							cursor.moveToFirst();
							path = cursor.getString(0);
						} catch (Exception e) {
							// path stays empty
						}
						if (cursor != null) {
							cursor.close();
						}
					} else {
						path = uri.getPath();
					}
					// On KitKat and later the path is replaced by StorageUtils.getPath, whatever
					// the branch above found.
					if (DeviceUtils.hasKitKat()) {
						path = StorageUtils.getPath(uri);
					}
					if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
						((EotuWebView) presenter.getCurrentView()).setChosenFiles(new String[]{path});
					}
					return;
				}
				// Only a file in the Doc category is posted with OPEN_DOC_EVENT. Any other file
				// shows the unknown-type toast.
				if (requestCode == REQUEST_FILE_PICK) {
					Uri uri = intent.getData();
					String filePath = FilePathUtils.getPath(getActivity(), uri);
					if (FileCategoryHelper.getCategoryType(filePath) == FileCategoryHelper.FileCategoryType.Doc) {
						EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_DOC_EVENT, filePath));
						return;
					}
					ToastUtils.show(getResources().getString(R.string.reader_unknown_type));
				}
				return;
			}
			// For the multi-file callback the resolved path is parsed back into a Uri. That Uri
			// goes to the page's input and then to deliverResult, or null is delivered when
			// nothing was chosen.
			if (BrowserChromeClient.fileCallbacks != null) {
				Uri uri;
				if (intent != null && resultCode == -1) {
					uri = intent.getData();
				} else {
					uri = null;
				}
				if (uri != null) {
					if ("content".equals(uri.getScheme())) {
						try {
							cursor = getActivity().getContentResolver()
								.query(uri, new String[]{"_data"}, null, null, null);
							cursor.moveToFirst();
							path = cursor.getString(0);
						} catch (Exception e) {
							// path stays empty
						}
						if (cursor != null) {
							cursor.close();
						}
					} else {
						path = uri.getPath();
					}
					uri = Uri.parse(path);
				}
				if (uri != null && presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
					((EotuWebView) presenter.getCurrentView()).setInputFilePath(uri.getPath());
				}
				BrowserChromeClient.deliverResult(uri == null ? null : new Uri[]{uri});
				return;
			}
			if (BrowserChromeClient.fileCallback == null) {
				return;
			}
			Uri[] uris = null;
			try {
				// With a null intent or no data, the parse throws, so uris stays null and
				// deliverResult receives null.
				uris = new Uri[]{Uri.parse(intent.getDataString())};
			} catch (Exception e) {
				// no data returned
			}
			if (uris != null) {
				if ("content".equals(uris[0].getScheme())) {
					try {
						cursor = getActivity().getContentResolver()
							.query(uris[0], new String[]{"_data"}, null, null, null);
						cursor.moveToFirst();
						path = cursor.getString(0);
					} catch (Exception e) {
						// path stays empty
					}
					if (cursor != null) {
						cursor.close();
					}
				} else {
					path = uris[0].getPath();
				}
				if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
					((EotuWebView) presenter.getCurrentView()).setInputFilePath(path);
				}
			}
			BrowserChromeClient.deliverResult(uris);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		releaseWebViews();
		clearCache(false);
		releaseReaderLayout();
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAllWebViews();
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			((EotuWebView) presenter.getCurrentView()).getWebView().doOnPause2();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			restoreViews();
			pageTitle = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
			((EotuWebView) presenter.getCurrentView()).getWebView().doOnResume2();
		}
	}

	@Override
	public void showDocuments(List<Book> list) {
		if (readerAdapter == null) {
			readerAdapter = new ReaderHomeAdapter(getActivity(), 4);
			readerHomeLayout.setAdapter(readerAdapter);
		}
		if (list != null) {
			readerAdapter.setItems(list);
			readerHomeLayout.setDataVisible(true);
		} else {
			readerHomeLayout.setDataVisible(false);
		}
		readerHomeLayout.setRefreshing(false);
	}

	/**
	 * Passes both flags to the presenter. restoreViews feeds it the saved is_pc and is_h values.
	 */
	public void setDisplayMode(int isPc, int isH) {
		if (presenter != null) {
			presenter.setPageMode(isPc, isH);
		}
	}

	@Override
	public void showView(int position) {
		mViewPager.setCurrentItem(position, true);
		scheduleDelayedUpdate();
	}

	/**
	 * Tags the page 1, appends it, makes it the only resumed web page and refreshes the pager.
	 */
	private void addWebView(EotuWebView webview) {
		webview.setTag(1);
		presenter.addView(webview);
		pauseOtherViews(webview);
		refreshPager();
	}

	@Override
	public void onItemSelected(ButtonConfig item) {
		if (item == null) {
			return;
		}
		if (item.getKey().equalsIgnoreCase("qcode")) {
			BrowserUtils.requestPermissions(new QCodeScanPermissionCallback(this), "android.permission.CAMERA");
		} else if (item.getKey().equalsIgnoreCase("setting")) {
			ActivityNavigator.startActivity(getContext(), EotuSetting.class);
		} else if (item.getKey().equalsIgnoreCase("download")) {
			ActivityNavigator.startActivity(getContext(), Download.class);
		} else if (item.getKey().equalsIgnoreCase("book_history")) {
			startActivityForResult(new Intent(getContext(), BookHistoryActivity.class), REQUEST_BOOK_HISTORY);
		} else if (item.getKey().equalsIgnoreCase("lookup")) {
			showFindDialog("");
		} else if (item.getKey().equalsIgnoreCase("console")) {
			if (presenter == null || presenter.getCurrentView() == null || !(presenter.getCurrentView() instanceof EotuWebView)) {
				return;
			}
			((EotuWebView) presenter.getCurrentView()).showConsole();
		} else if (item.getKey().equalsIgnoreCase("share")) {
			if (presenter == null || presenter.getCurrentView() == null || !(presenter.getCurrentView() instanceof EotuWebView)) {
				EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_54,
					new String[]{getString(R.string.app_name), AppConfig.getShareUrl(),
						getString(R.string.about_info), AppConfig.getBaseUrl() + "/images/share_logo.png"}));
				return;
			}
			String title = getDefaultUrl();
			String url = getCurrentUrl();
			String description = ((EotuWebView) presenter.getCurrentView()).getWebView().getDescription();
			// Uses the page description when present. Otherwise the browsing label is joined to
			// the title: an empty description with title T gives the label followed by T.
			String content = StringUtils.isEmpty(description) ? getString(R.string.label_browsing) + title : description;
			EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_54, new String[]{title, url, content, "web"}));
		} else if (item.getKey().equalsIgnoreCase("feedback")) {
			String feedbackId = AppConfig.getAppInfo();
			EventBus.getDefault().post(new EventMessage(EventCodes.FEEDBACK_EVENT, new String[]{"1", feedbackId, ""}));
		} else if (item.getKey().equalsIgnoreCase("directory")) {
			EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_PAGE_EVENT, new String[]{"eotu://directory", "0", "0"}));
		} else if (item.getKey().equalsIgnoreCase("collect")) {
			addBookmark();
		} else if (item.getKey().equalsIgnoreCase("tts_setting")) {
			EventBus.getDefault().post(new EventMessage(EventCodes.TTS_SETTING_EVENT));
		} else if (item.getKey().equalsIgnoreCase("over")) {
			EventBus.getDefault().post(new EventMessage(EventCodes.EXIT_EVENT));
		} else if (item.getKey().equalsIgnoreCase("non_trace")) {
			// Flips incognito mode, which then stops saveViewsState and search-term logging, and
			// posts EVENT_57.
			EotuSettings.setIncognitoMode(!EotuSettings.isIncognitoMode());
			EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_57));
		}
	}

	/**
	 * The keyboard is hidden even when the URL is empty.
	 */
	public void loadUrl(boolean isUrl, String url, String search) {
		KeyboardUtils.hideKeyboard(getActivity());
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// While a document is showing or the last view is the reader (tag 3), the request is
		// posted as LOAD_URL_EVENT instead of opening a page here.
		if (presenter != null && (presenter.isDocumentShowing() || presenter.getLastTag() == 3)) {
			EventBus.getDefault().post(new EventMessage(EventCodes.LOAD_URL_EVENT, buildUrl(url, search)));
			return;
		}
		// Only URL input is logged, and never in incognito mode. Every load here opens a new web
		// page.
		if (isUrl && !EotuSettings.isIncognitoMode()) {
			SearchLogStore.getInstance().addTerm(url);
		}
		mUrlTextView.setUrlAndTitle(url, "");
		mUrlTextView.updateDisplay();
		openWebPage(buildUrl(url, search));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (readerHomeLayout != null && !readerHomeLayout.isGridAnimating()) {
			Book item;
			if (pagerAdapter != null) {
				item = readerAdapter.getItem(position);
			} else {
				item = null;
			}
			if (item != null && presenter != null) {
				if (presenter.getLastTag() == 2) {
					item.setRTime(System.currentTimeMillis());
					presenter.saveDocument(item);
					openReader(item);
				} else if (presenter.getLastTag() == 3) {
					if (readerLayout != null && readerLayout.isSameBook(item.realmGet$id())) {
						mViewPager.setCurrentItem(presenter.getViewCount() - 1);
					} else if (!WebViewSettings.isReadStateEnabled()) {
						releaseReaderLayout();
						item.setRTime(System.currentTimeMillis());
						presenter.saveDocument(item);
						openReader(item);
					} else {
						EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_70, item.getFilepath()));
					}
				} else {
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_70, item.getFilepath()));
				}
			}
		}
	}

	//刷新网页
	private void refreshWebView(boolean keepCache) {
		try {
			if (presenter.getCurrentView() != null && presenter.getCurrentView() instanceof EotuWebView) {
				EotuWebView webview = (EotuWebView) presenter.getCurrentView();
				if (!keepCache) {
					webview.getWebView().clearCache(true);
					webview.getWebView().doOnResume2();
				}
				webview.reloadPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call adds a new page using the presenter's current type and target id.
	 */
	public void openWebPage(String url) {
		ILog.i("WebFragment  addWebPage url is " + url);
		addWebPage(url, presenter.getType(), presenter.getTargetId());
	}

	/**
	 * Runs on the main thread. The event extra is turned into an int id that selects the web page,
	 * and success or failure is passed to that page's script interface. It returns early when the
	 * extra is empty or no page or interface is found.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processEvent(WebLoadEvent event) {
		if (event.getCode() == WebLoadEvent.LOAD_SUCCESS) {
			String eventId = String.valueOf(event.getExtra());
			if (StringUtils.isEmpty(eventId)) {
				return;
			}
			EotuWebView webview = findWebViewById(StringUtils.toInt(eventId));
			if (webview == null || webview.getEotuScriptInterface() == null) {
				return;
			}
			((EotuJavaScript) webview.getEotuScriptInterface()).loadSuccess();
		} else if (event.getCode() == WebLoadEvent.LOAD_FAIL) {
			String eventId = String.valueOf(event.getExtra());
			if (StringUtils.isEmpty(eventId)) {
				return;
			}
			EotuWebView webview = findWebViewById(StringUtils.toInt(eventId));
			if (webview != null && webview.getEotuScriptInterface() != null) {
				((EotuJavaScript) webview.getEotuScriptInterface()).loadFail();
			}
		}
	}
}
