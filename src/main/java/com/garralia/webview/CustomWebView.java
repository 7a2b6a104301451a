/*
 * Extends BaseWebView with page bookkeeping. The one-argument loadUrl records each non-script URL,
 * picks a desktop or default-based user agent, adds identifying headers for matching hosts and
 * signals the handler, while script URLs run through evaluateJavascript on KitKat and later. Back
 * and forward history skip blank and 404 pages, and back history also skips URLs whose error was
 * recorded within the last minute. Touch and scroll reports from page content decide whether the
 * parent may intercept moves. Text selection shows a custom action menu whose items read the
 * selection by script and post EventBus messages, and titles in another language are sent for
 * translation.
 */
package com.garralia.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.LocationUtil;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.DeviceUtils;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.NetworkUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.ValueHolder;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Beans.BaiduTranslateBean;
import com.prideren.Helps.locale.TransApi;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CustomWebView extends BaseWebView implements TransApi.TranslateListener
{
	/**
	 * Starts at 100 and changes only through setProgress; getProgress returns this stored value,
	 * not the engine's.
	 */
	private int progress = 100;

	private boolean loading = false;

	/**
	 * Last URL given to the one-argument loadUrl or setLoadedUrl; getLoadedUrl falls back to it
	 * when the current URL is empty or a script.
	 */
	private String loadedUrl;

	/**
	 * Set together with loadedUrl; getSourceUrl falls back to getLoadedUrl when it is empty.
	 */
	private String sourceUrl;

	/**
	 * URL recorded by setErrorUrl; getLoadedUrl reports it in place of the 404 page's own URL.
	 */
	private String errorUrl = "";

	private String description = "";

	private String title = "";

	/**
	 * Raw title as last passed to setTitle, before any translation.
	 */
	private String oldTitle = "";

	/**
	 * Maps a URL to the time in milliseconds that setErrorUrl last recorded for it; read by
	 * isFilteredBackUrl and emptied by destroy.
	 */
	private HashMap<String, Long> errorTimes = new HashMap<>();

	/**
	 * URLs flagged by setUrlFlags for the desktop user agent; only true values are stored, and
	 * nothing here removes an entry.
	 */
	private HashMap<String, Boolean> desktopUrls = new HashMap<>();

	/**
	 * URLs flagged by setUrlFlags so that loading them posts EVENT_33; entries are likewise never
	 * removed here.
	 */
	private HashMap<String, Boolean> notifyUrls = new HashMap<>();

	/**
	 * True while a content touch is in progress and counts as a real move; while set, ACTION_MOVE
	 * keeps the parent from intercepting.
	 */
	private boolean touchActive = false;
	
    /**
     * Result of the latest onContentScrollChanged; reset to true when a pointer goes up.
     */
    private boolean scrollAllowed = true;

	private boolean scrollLocked = false;
	
	/**
	 * Latched by the first move that counts in onContentTouchMove, so later moves in the same
	 * touch are ignored; cleared by touch start and end.
	 */
	private boolean moveHandled = false;

	/**
	 * Shared by all instances and fetched on the first header build that finds it empty.
	 */
	private static String imei = "";

	private ActionMode actionMode;

	/**
	 * setTHandle must be called before a non-script page load or doOnPause2, since both use this
	 * handler directly.
	 */
	private ValueHolder<View> handler;

    /**
     * Shared by all five custom menu items; returning true marks the click as consumed.
     */
    MenuItem.OnMenuItemClickListener menuItemListener = new MenuItem.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem)
        {
            handleContextMenuAction(menuItem.getItemId());
            return true;
        }
    };

    private void finishActionMode()
    {
        // Nulling the reference makes a repeated call a no-op.
        if (actionMode != null)
        {
            actionMode.finish();
            actionMode = null;
        }
    }

    private TransApi translator;

	/**
	 * Construct a new CustomWebView with a Context object.
	 * 
	 * @param context
	 *            A Context object.
	 */
	public CustomWebView(final Context context)
	{
		super(context);
		translator = new TransApi(this);
	}

	public CustomWebView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
		translator = new TransApi(this);
	}
	
	/**
	 * Runs before each load that goes through the one-argument loadUrl; the agent stays on the
	 * settings and applies to later loads until it is changed again.
	 */
	private void setWebShowingSetting(String url)
	{
        // containsKey is checked first because unboxing a missing entry's null would throw. A URL
        // flagged desktop, or isWebTagEnabled returning true, gets the desktop agent.
        if((desktopUrls.containsKey(url) && desktopUrls.get(url)) ||
                WebViewSettings.isWebTagEnabled())
        {
            String userAgent="Mozilla/5.0 (Windows; U; Windows NT 6.1; en-us) AppleWebKit/534.50 (KHTML, like Gecko) Version/5.1 Safari/534.50 Eotu/2.0.0 ";
            getSettings().setUserAgentString(userAgent);
        }
        else
        {
        	// Built from the default agent, so an earlier desktop page leaves no desktop agent behind.
        	String customUserAgent = android.webkit.WebSettings.getDefaultUserAgent(context) + " Eotu/2.0.0 " ;
        	getSettings().setUserAgentString(customUserAgent);
        }

        // Posted on every load of a flagged URL, not only the first.
        if (notifyUrls.containsKey(url) && notifyUrls.get(url))
        {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_33,"1"));
        }
	}
	
	@Override
	protected boolean isFilteredForwardUrl(String url)
	{
		// Compared without case, so a differently cased blank or 404 URL is still skipped when
		// going forward.
		if(url.equalsIgnoreCase(WebViewSettings.getBlankPageUrl())
				|| url.equalsIgnoreCase(WebViewSettings.get404PageUrl()))
		{
			return true;
		}
		return super.isFilteredForwardUrl(url);
	}
	
	@Override
	protected boolean isFilteredBackUrl(String url)
	{
		// skip pages that failed to load within the last minute
		if(errorTimes.containsKey(url) && (errorTimes.get(url) + 1 * 60 * 1000) > System.currentTimeMillis())
		{
			// Example: an error stamped at 1,000,000 ms keeps the URL filtered until the clock
			// reaches 1,060,000 ms.
			return true;
		}
		
		if(url.equalsIgnoreCase(WebViewSettings.getBlankPageUrl())
				|| url.equalsIgnoreCase(WebViewSettings.get404PageUrl()))
		{
			return true;
		}
		return super.isFilteredBackUrl(url);
	}

	public void clearErrorTime()
	{
		if(errorTimes.containsKey(getUrl()))
		{
			errorTimes.remove(loadedUrl);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.webkit.WebView#computeHorizontalScrollOffset()
	 */
	@Override
	protected int computeHorizontalScrollOffset()
	{
		return super.computeHorizontalScrollOffset();
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebView#computeHorizontalScrollRange()
	 */
	@Override
	protected int computeHorizontalScrollRange()
	{
		return super.computeHorizontalScrollRange();
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebView#computeScroll()
	 */
	@Override
	public void computeScroll()
	{
		super.computeScroll();
	}

	public void closeActionMode()
	{
		finishActionMode();
	}

	/**
	 * Clear the error history and destroy the WebView.
	 */
	@Override
	public void destroy()
	{
		errorTimes.clear();
		super.destroy();
	}

	public boolean isLoading()
	{
		return loading;
	}

	/**
	 * Ends a content touch: both flags are cleared so the next touch's moves are judged afresh.
	 */
	public void onContentTouchEnd()
	{
		System.out.println("CustomWebView onContentTouchEnd....");
		touchActive = false;
		moveHandled = false;
	}

	@Override
	@Deprecated
	public int findAll(String text)
	{
		int findResult = super.findAll(text);
		try
		{
			// setFindIsUp is hidden, so it is called by reflection
			WebView.class.getMethod("setFindIsUp",Boolean.TYPE).invoke(this,true);
		}
		catch (Throwable ignored)
		{
		}
		// Any failure of the reflective call is swallowed, so the match count from super is
		// returned either way.
		return findResult;
	}
	
	public String getDescription()
	{
		return description;
	}

	/**
	 * The current URL counts as empty when it is blank or a javascript: URL. On the 404 page the
	 * recorded error URL is returned instead; when the current URL is empty, loadedUrl is used if
	 * set. Example: a page passed to setErrorUrl whose view then shows the 404 page reports that
	 * page, not the 404 address.
	 */
	public String getLoadedUrl()
	{
		String url = StringUtils.isEmpty(getUrl()) || getUrl().startsWith("javascript:")? "" : getUrl();
		if(url.equals(WebViewSettings.get404PageUrl()))
		{
			return errorUrl;
		}
		else if(StringUtils.isEmpty(url) && !StringUtils.isEmpty(loadedUrl))
		{
			return loadedUrl;
		}
		return url;
	}

	public String getOldTitle()
	{
		return oldTitle;
	}

	@Override
	public int getProgress()
	{
		return progress;
	}

	/**
	 * Returns the URL last requested through loadUrl or setLoadedUrl, falling back to getLoadedUrl
	 * when none is set.
	 */
	public String getSourceUrl()
	{
		if(TextUtils.isEmpty(sourceUrl))
		{
			return getLoadedUrl();
		}
		return sourceUrl;
	}
	
	@Override
	public String getTitle()
	{
		// The two listed titles are reported as empty; any other stored title, including a
		// translation, is returned unchanged.
		String t = title;
		if("404错误".equals(t) || "找不到网页".equals(t))
		{
			return "";
		}
		return t;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebView#loadUrl(java.lang.String)
	 */
	@Override
	public void loadUrl(String url) 
	{
		// Script URLs leave loadedUrl and sourceUrl untouched, so injected scripts do not replace
		// the recorded page address.
		if(!url.startsWith("javascript:"))
		{
			ILog.i("CustomWebView loadUrl url " + url);
			loadedUrl = url;
			sourceUrl = url;
		}

		// From KitKat on, scripts run through evaluateJavascript with no result callback and skip
		// the agent and header steps; older versions load them like pages, which also runs
		// setWebShowingSetting for them.
		if(url.startsWith("javascript:") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			evaluateJavascript(url, null);
			return;
		}
		else
		{
			setWebShowingSetting(url);
	        // Goes through the two-argument override below, which adds headers and signals the
	        // handler.
	        loadUrl(url,null);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Zoom is on only while more than one pointer is down, and every event still reaches super
		// after the flags change.
		final int action = ev.getAction();
		System.out.println("CustomWebView onTouchEvent action is " + action);
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		// The raw values 261 and 517 are handled like a pointer going down.
		case 261:
		case 517:
			if (ev.getPointerCount() > 1)
			{
				getSettings().setBuiltInZoomControls(true);
				getSettings().setSupportZoom(true);
			}
			else
			{
				getSettings().setBuiltInZoomControls(false);
				getSettings().setSupportZoom(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The parent may intercept a move only when no content touch is active, scrolling is
			// not locked and the last scroll report allowed it.
			if (touchActive || scrollLocked)
			{
				requestDisallowInterceptTouchEvent(true);
			} else
			{
				if (scrollAllowed)
				{
					requestDisallowInterceptTouchEvent(false);
				}
				else
				{
					requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		// The raw values 262 and 518 are handled like a pointer going up. Lifting a pointer turns
		// zoom off, resets scrollAllowed and lets the parent intercept again.
		case 262:
		case 518:
			getSettings().setBuiltInZoomControls(false);
			getSettings().setSupportZoom(false);
			scrollAllowed = true;
			requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean overlayHorizontalScrollbar()
	{
		return super.overlayHorizontalScrollbar();
	}

	/**
	 * Go down one page by scrolling.
	 */
	@Override
	public boolean pageDown(boolean top)
	{
		return super.pageDown(top);
	}

	/**
	 * Go up one page by scrolling.
	 */
	@Override
	public boolean pageUp(boolean bottom)
	{
		return super.pageUp(bottom);
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebView#reload()
	 */
	@Override
	public void reload()
	{
		super.reload();
	}

	/**
	 * Session cookies are cleared before the stored ones for this URL are set, then cookies are
	 * persisted: with flush from API 21, with the sync manager before that.
	 */
	public void setCookies(String url)
    {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= 21)
		{
			cookieManager.removeSessionCookies(null);
		}
		else
		{
			cookieManager.removeSessionCookie();
		}

		String cookie = WebViewSettings.getWebCookie(url);
		if(!TextUtils.isEmpty(cookie))
		{
			// Example: a stored value "a=1;b=2" gives setCookie(url, "a=1") and setCookie(url,
			// "b=2"). Each piece is rebuilt around its first '=', so a piece without one makes
			// substring throw.
			String[] cooks = cookie.split(";");
			int pos = 0;
			for(pos=0;pos<cooks.length;pos++)
			{
				int n = cooks[pos].indexOf("=");
				cookieManager.setCookie(url,cooks[pos].substring(0,n) + "=" + cooks[pos].substring(n + 1));
			}
		}
		
		if (Build.VERSION.SDK_INT >= 21)
		{
			cookieManager.flush();
		}
		else
		{
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().sync();
		}
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Also stamps the URL's error time, so back navigation skips it for one minute and
	 * getLoadedUrl reports it while the 404 page shows.
	 */
	public void setErrorUrl(String errorUrl)
	{
		this.errorUrl = errorUrl;
		errorTimes.put(errorUrl, System.currentTimeMillis());
	}

	/**
	 * Resets both recorded addresses, as the one-argument loadUrl does.
	 */
	public void setLoadedUrl(String loadedUrl)
	{
		this.loadedUrl = loadedUrl;
		this.sourceUrl = loadedUrl;
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}
	
	public void setTHandle(ValueHolder<View> handler)
	{
		this.handler = handler;
	}

	/**
	 * Set the title of this CustomWebView, translating it when its language
	 * differs from the selected one.
	 */
	public void setTitle(String title)
	{
		// oldTitle keeps the raw text. The preferred language comes from the "lang" preference,
		// defaulting to the current locale; the title is kept when detection returns a code
		// contained in that language once lowercased, for example "en" in "en-US". Otherwise a
		// translation is requested and title stays as it was until onTranslateDone supplies a
		// non-empty result.
		oldTitle = title;
		String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
		String detectedLang = WebViewSettings.detectLanguage(title, lang);
		if(!TextUtils.isEmpty(detectedLang) && lang.toLowerCase().contains(detectedLang))
		{
			this.title = title;
		}
		else
		{
			// translator is created by both constructors.
			translator.translateForListener(title, detectedLang, lang);
		}
	}
	
	@Override
	public ActionMode startActionMode(ActionMode.Callback callback)
	{
		// Both overloads hand the new mode to onActionModeStarted, which replaces the system menu
		// items with this view's own.
		ActionMode actionMode = super.startActionMode(callback);
		onActionModeStarted(actionMode);
		return actionMode;
	}
	
	@Override
	public void doOnResume2()
	{
		// Lets media autoplay while resumed; doOnPause2 restores the gesture requirement. API
		// levels below 17 skip the setting.
		super.doOnResume2();
		try
		{
			if(Build.VERSION.SDK_INT >= 17)
			{
				getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback, int type)
	{
		ActionMode actionMode = super.startActionMode(callback, type);
		onActionModeStarted(actionMode);
		return actionMode;
	}
	
	public void onContentTouchStart(int top)
	{
		System.out.println("CustomWebView onContentTouchStart...." + top);
		// touchActive is set at once and narrowed by the first move report; top is only logged.
		touchActive = true;
		moveHandled = false;
	}

	public void onContentScrollChanged(int s_left, int s_width, int o_width, int s_top, int s_height, int o_height) {
		System.out.println("CustomWebView onContentScrollChanged....s_left=" + s_left + "；s_width=" + s_width +"；o_width=" + o_width + "；s_top=" + s_top + "；s_height=" + s_height + "；o_height=" + o_height);

		// Any zero size means nothing can be judged, so scrolling is allowed.
		if(s_width == 0 || o_width == 0 || s_height == 0 || o_height == 0)
		{
			scrollAllowed = true;
		}
		else if((s_left == 0 || (s_left + o_width) >= s_width) && (s_top == 0 || (s_top + o_height) >= s_height))
		{
			scrollAllowed = true;
		}
		else
		{
			scrollAllowed = false;
		}
	}

	private void handleContextMenuAction(int id)
	{
		// The selection script runs asynchronously, so the chosen action happens in its callback.
		String jsCode = WebViewSettings.getSelectionScript();
		evaluateJavascript(jsCode, value ->
		{
			// evaluateJavascript returns a JSON value, so a string arrives wrapped in double
			// quotes; these are stripped, turning "hi" with its quotes into hi.
			if(!TextUtils.isEmpty(value) && value.startsWith("\"") && value.endsWith("\""))
			{
				value = value.substring(1, value.length() - 1);
			}
			switch (id)
			{
				//copy
				case MENU_COPY_TEXT:
					KeyboardUtils.copyToClipboard(value);
					ToastHelper.getInstance().show(getResources().getString(com.ixberia.browser.R.string.copy_success));
					break;
				//speak
				case MENU_SPEAK_TEXT:
					// The view's tag must hold a Long; its value is sent as text together with the
					// selection.
					long threadId = (Long) getTag();
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_27, new String[]{threadId + "", value}));
					break;
				// share
				case MENU_SHARE:
					String shareTitle = TApplication.getAppString(R.string.app_name);
					String shareUrl = getLoadedUrl();
					String sourceTag = "web";
					// Payload order: app name, current page URL, selected text, then the fixed
					// source tag.
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_54, new String[]{shareTitle, shareUrl, value, sourceTag}));
					break;
				// search
				case MENU_SEARCH_TEXT:
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_46,value));
					break;
				//输入搜索
				case MENU_SEARCH_INPUT:
					EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_47,value));
					break;
			}
			// Runs after every id, including unknown ones, so the action mode is finished whatever
			// was chosen.
			closeActionMode();
		});
	}

	public void onContentTouchMove(int relativeX, int relativeY)
	{
		System.out.println("CustomWebView onContentTouchMove...." + relativeY);
		// Once a move is latched, the rest of the touch is ignored.
		if(moveHandled)
		{
			return;
		}
		// Example: a first report of (0, 120) clears touchActive and leaves the move unlatched;
		// (0, 200) or (5, 10) latches both flags, and later reports until touch end return at
		// once.
		if(relativeX == 0 && (Math.abs(relativeY) < 150))
		{
			touchActive = false;
			return;
		}
		else
		{
			moveHandled = true;
			touchActive = true;
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> headers)
	{
        ILog.i("CustomWebView loadUrl2 url " + url);
		// A null map is replaced so headers can be added; super loads before the empty check, so
		// an empty URL is still passed on but sends no message.
		if(headers == null)
		{
			headers = new HashMap<>();
		}
		addEotuHeaders(url, headers);
        super.loadUrl(url,headers);

		if(StringUtils.isEmpty(url))
		{
			return;
		}

		// Only page loads, not scripts, send EVENT_22 to the handler.
		if(!url.startsWith("javascript:"))
		{
			handler.sendEmptyMessage(EventCodes.EVENT_22);
		}
	}

	public void setScrollLocked(boolean scrollLocked)
	{
		this.scrollLocked = scrollLocked;
	}

    public void setUrlFlags(String url, boolean isDesktop, boolean isNotify)
    {
        // Only true flags are stored; passing false never clears an earlier flag.
        if(isDesktop)
        {
            desktopUrls.put(url, isDesktop);
        }

        if(isNotify)
		{
            notifyUrls.put(url, isNotify);
		}
    }

    @Override
    public void doOnPause2()
	{
		super.doOnPause2();
		handler.removeMessages(EotuWebView.SECOND_REQUEST_ID);
		try
        {
            if(Build.VERSION.SDK_INT >= 17)
            {
                getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }
        catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void callJavascript(String... params)
	{
		if(params == null || params.length == 0)
		{
			return;
		}
		
		// A single parameter is used as the whole script. Otherwise the rest are joined with a
		// quote, comma, quote separator and wrapped in parentheses after the first, so ("f", "x")
		// gives javascript:f(x).
		String method = params[0];
		if(params.length != 1)
		{
			StringBuffer sb = new StringBuffer();
			for(int i = 1;i < params.length;i++)
			{
				if(i != 1)
				{
					sb.append("','");
				}
				sb.append(params[i]);
			}
			method = method + "(" + sb + ")";
		}
		
		String code = "javascript:" + method;
		loadUrl(code);
	}

    /**
     * Headers are added only when the URL's host contains "eotu"; a null map or empty URL is left
     * unchanged.
     */
    public static void addEotuHeaders(String url,Map<String,String> headers)
    {
        if(headers == null || StringUtils.isEmpty(url))
        {
            return;
        }

        // Hosts are matched without case; a URL with no host, such as a javascript: one, gets no
        // headers.
        String host = Uri.parse(url).getHost();
        if(host == null || !host.toLowerCase().contains("eotu"))
        {
            return;
        }

        // put overwrites any same-named header the caller already supplied.
        headers.put("eotu-mac", NetworkUtils.getMacAddress(TApplication.getInstance()));
        // The identifier is fetched once and then reused by every instance; an empty result is
        // fetched again next time.
        if(StringUtils.isEmpty(imei))
        {
            imei = ApiRequests.getImei();
        }
        headers.put("eotu-imei", imei);
        headers.put("system-version", DeviceUtils.getSystemVersion() + "");
        headers.put("eotu-browser","android");
        headers.put("eotu-app-version", "" + EotuApplication.getInstance().getVersionName());
        headers.put("eotu-time","header value");
        headers.put("eotu-lon","" + LocationUtil.getLongitude());
        headers.put("eotu-lat","" + LocationUtil.getLatitude());
    }

	@Override
	public void onTranslateDone(BaiduTranslateBean result)
	{
		String trans = result.getDst();
		// An empty translation leaves the current title, and onTranslateFailed changes nothing
		// either.
		if(!TextUtils.isEmpty(trans))
		{
			title = trans;
		}
	}

	@Override
	public void onTranslateFailed(String src, String dst)
	{
	}

	private ActionMode onActionModeStarted(ActionMode actionMode)
	{
		// Clears the menu before adding the five custom items; a null mode is still stored,
		// replacing any earlier reference.
		if(actionMode != null)
		{
			Menu menuBuilder = actionMode.getMenu();
			this.actionMode = actionMode;
			menuBuilder.clear();
			addContextMenuItems(menuBuilder);
		}
		
		this.actionMode = actionMode;
		return actionMode;
	}

	private void addContextMenuItems(Menu menu)
	{
		requestFocus();
		menu.add(0, MENU_COPY_TEXT, 0, getContext().getResources().getString(com.ixberia.browser.R.string.label_copy_text)).setOnMenuItemClickListener(menuItemListener);
		menu.add(0, MENU_SEARCH_TEXT, 0, getContext().getResources().getString(com.ixberia.browser.R.string.text_search)).setOnMenuItemClickListener(menuItemListener);
		menu.add(0, MENU_SEARCH_INPUT, 0, getContext().getResources().getString(com.ixberia.browser.R.string.menu_search)).setOnMenuItemClickListener(menuItemListener);
		menu.add(0, MENU_SPEAK_TEXT, 0, getContext().getResources().getString(com.ixberia.browser.R.string.label_speak)).setOnMenuItemClickListener(menuItemListener);
		menu.add(0, MENU_SHARE, 0, getContext().getResources().getString(com.ixberia.browser.R.string.menu_share)).setOnMenuItemClickListener(menuItemListener);
	}

	/**
	 * Ids shared by the menu items and the switch in handleContextMenuAction.
	 */
	private static final int MENU_COPY_TEXT = 4101;
	private static final int MENU_SPEAK_TEXT = 4112;
	private static final int MENU_SEARCH_TEXT = 4114;
	private static final int MENU_SEARCH_INPUT = 4116;
	private static final int MENU_SHARE = 4103;
}
