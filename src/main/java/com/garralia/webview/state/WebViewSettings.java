/*
 * Keeps browser web view preferences in a shared preference store under string keys, with getters
 * that supply a default and setters that write straight through, and maps stored indices onto
 * WebSettings enums for text size and zoom density. Beside these sit stateless helpers for page
 * content: language detection through langdetect, Unicode escape decoding, link attribute
 * extraction, search-text checks, splitting and joining of "++" lists, and form autofill scripts.
 * Per-host cookie strings are stored as one JSON object in preferences and mirrored lazily into a
 * static map. The static caches are filled on first use without locking, and loadLanguageProfiles
 * must have run before detectLanguage can return anything but an empty string.
 */
package com.garralia.webview.state;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cybozu.labs.langdetect.Detector;
import com.cybozu.labs.langdetect.DetectorFactory;
import com.cybozu.labs.langdetect.LangDetectException;
import com.cybozu.labs.langdetect.Language;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.model.UserRecord;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.db.RealmHelper;
import com.zenvalix.TApplication;
import com.zenvalix.storage.FileUtils;
import com.zenvalix.utils.ValueHolder;
import com.zenvalix.utils.log.Logger;
import com.zenvalix.utils.prefs.PreferenceManager;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebViewSettings {
	/**
	 * Prefix for most preference keys below; zoomKey and websizeKey do not use it. Changing it
	 * makes values saved under the old keys unreachable.
	 */
	public static final String keyPrefix = "h";

	// 是否启动JavaScript
	public static final String javascriptKey = keyPrefix + "Javascript";

	// 是否加载图片
	public static final String imagesKey = keyPrefix + "Images";

	// 是否启动代理
	public static final String proxyKey = keyPrefix + "ProxySettings";

	// 是否启动插件
	public static final String pluginsKey = keyPrefix + "Plugins";
	
	//网页开启保存cookies
	public static final String cookiesKey = keyPrefix + "Cookies";
	
	//网页解析标签
	public static final String webTagKey = keyPrefix + "WebTag";
	
	//搜索引擎链接
	public static final String searchUrlKey = keyPrefix + "SearchUrl";
	// 搜索引擎链接
	public final static String[] searchEngineUrls = {
		"http://sogou.adline.com.cn/search?bid=YOUR_PARTNER_ID&keyword=",
		"https://m.baidu.com/s?wd=",
		"http://www.google.com/search?ie=UTF-8&sourceid=navclient&gfns=1&q=",
		"https://www.bing.com/search?q=",
		"https://magi.com/search?q="
	};
	// 搜索引擎名称
	public static String[] engineNames = null;
	
	/**
	 * Label arrays built on first call of getZoomNames and getFontSizeNames; null means not built
	 * yet.
	 */
	public static String[] zoomLabels = null;
	public static String[] fontSizeLabels = null;

	// 存储表单
	public static final String formDataKey = keyPrefix + "FormData";

	// 存储密码
	public static final String passwordsKey = keyPrefix + "Passwords";
	
	// 启用广域视图支持
	public static final String wideViewPortKey = keyPrefix + "UseWideViewPort";

	// 初始缩小以适应屏幕
	public static final String loadWithOverviewKey = keyPrefix + "LoadWithOverview";

	// 用户代理
	public static final String userAgentKey = keyPrefix + "UserAgent";

	// 默认用户代理
	public static final String userAgentDefaultKey = keyPrefix + "UserAgent";

	// 无图模式
	public static final String noImageKey = keyPrefix + ".no_image";

	// 夜间护眼模式
	public static final String eyeModeKey = keyPrefix + ".eye_model";
	
	// 过滤广告模式
	public static final String blockAdsKey = keyPrefix + ".block_ads";
	
	/**
	 * Raw resource id to filtered text from readRawResource; entries are never removed.
	 */
	private static HashMap<Integer, String> resourceCache = new HashMap<Integer, String>();
	
	// 已读模式
	public static final String readStateKey = keyPrefix + "read_state";
	
	// 按域名保存的网页Cookie，JSON格式
	public static final String webCookiesKey = keyPrefix + "_WebCookies";
	
	/**
	 * In-memory copy of the JSON stored under webCookiesKey, host to cookie string. It is refilled
	 * from preferences only while empty, and putWebCookie writes to preferences only, so a host
	 * added later appears here after the map has been emptied by clearWebCookieMap.
	 */
	public static Map<String, String> webCookieMap = new HashMap<String, String>();

	/**
	 * A non-empty map is returned as is. Otherwise each top-level JSON key becomes a map entry,
	 * e.g. {"a.com":"x=1"} gives a.com to "x=1"; optString turns non-string values into text, and
	 * a parse error leaves whatever was added before it.
	 */
	private static Map<String, String> loadWebCookieMap() {
		if (webCookieMap == null || webCookieMap.size() <= 0) {
			String cookies = getWebCookies();
			if (!TextUtils.isEmpty(cookies)) {
				try {
					JSONObject obj = new JSONObject(cookies);
					Iterator it = obj.keys(); 
					while(it.hasNext()){// 遍历JSONObject 
						String name = (String) it.next();
						String value = obj.optString(name);
						webCookieMap.put(name, value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}
		return webCookieMap;
	}

	/**
	 * Reads the resource as UTF-8, drops empty lines and lines beginning with "//" at column 0
	 * (indented ones stay), and ends each kept line with "\n": lines "// a", "", "x=1" give
	 * "x=1\n". The result is cached by id, so the resource is read once.
	 */
	public static String readRawResource(Integer resourceId) {
		if (resourceCache.containsKey(resourceId)) {
			return resourceCache.get(resourceId);
		}

		InputStream inputStream = TApplication.getInstance().getResources().openRawResource(resourceId);
		if (inputStream != null) {
			StringBuilder buffer = new StringBuilder();
			
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				
				for (String line = ""; (line = reader.readLine()) != null;) {
					if (line.length() > 0 && !line.startsWith("//")) {
						buffer.append(line);
						buffer.append("\n");
					}
				}
			} catch (IOException e) {
				Logger.e("AdSweep", "Unable to load AdSweep: " + e.getMessage());
			} finally {
				try { inputStream.close(); } catch (IOException e) {
					Logger.e("AdSweep", "Unable to load AdSweep: " + e.getMessage());
				}
			}
			
			resourceCache.put(resourceId, buffer.toString());
			return resourceCache.get(resourceId);
		}
		
		return "";
	}
	
	/**
	 * Stored index read by getZoomDensity: -1 follows screen density, 0, 1, 2 pick CLOSE, MEDIUM,
	 * FAR.
	 */
	public static void setWebZoom(int zoom) {
		PreferenceManager.getInstance().putInt(WebViewSettings.zoomKey, zoom);
	}
	
	/**
	 * Loads the language profiles that the langdetect jar carries (profiles/*), once, for detectLanguage.
	 */
	public static synchronized void loadLanguageProfiles() {
		// Profiles already present means an earlier call succeeded; DetectorFactory rejects a
		// second load of the same language, and synchronized keeps two threads from both passing
		// this check.
		if (!DetectorFactory.getLangList().isEmpty()) return;
		try {
			// Finds the langdetect jar by resolving one bundled profile; the cast holds only when
			// that resource comes from a jar URL.
			JarFile jar = ((JarURLConnection) DetectorFactory.class.getResource("/profiles/en").openConnection()).getJarFile();
			List<String> profiles = new ArrayList<>();
			for (JarEntry entry : Collections.list(jar.entries())) {
				if (entry.getName().startsWith("profiles/") && !entry.isDirectory()) {
					// The "\A" delimiter makes next() return the whole entry, so each list element
					// is one complete profile text.
					profiles.add(new Scanner(jar.getInputStream(entry), "UTF-8").useDelimiter("\\A").next());
				}
			}
			DetectorFactory.loadProfile(profiles);
		} catch (IOException | LangDetectException e) {
			Logger.e("WebViewSettings", "language profiles not loaded: " + e.getMessage());
		}
	}

	/**
	 * 根据文本内容识别语言
	 */
	public static String detectLanguage(String text, String reqLangCode) {
		try {
			// Empty or null text gives an empty string before any detector is created.
			if (TextUtils.isEmpty(text)) return "";
			// 剔除换行后，提取其中的非拉丁字符
			String stripped = text.replace("\n", "");
			// Only characters above 255 are kept, so non-Latin text is not outweighed by Latin
			// words and markup around it: "Hello 世界" is reduced to "世界". With none found, the
			// original text, newlines included, is used.
			StringBuffer CNBuffer = new StringBuffer();
			for (int i = 0; i < stripped.length(); i++) {
				char ch = stripped.charAt(i);
				if (ch > 255) {
					CNBuffer.append(ch);
				}
			}
			String cnStr = CNBuffer.toString();
			text = TextUtils.isEmpty(cnStr) ? text : cnStr;
			// Throws LangDetectException when no profiles are loaded, which is caught below and
			// yields "".
			Detector detector = DetectorFactory.create();
			detector.append(text);
			List<Language> list = detector.getProbabilities();
			if (list != null && list.size() > 0) {
				String lang = list.get(0).lang;
				// 处理存在多语言的可能,同一级别问题
				if (list.size() > 1) {
					for (Language language : list) {
						if (reqLangCode.toLowerCase().contains(language.lang)) {
							lang = language.lang;
							break;
						}
					}
				}
				if ("ko".equalsIgnoreCase(lang)) {
					//韩文、汉语会出现相互的混淆，这里做一次处理
					lang = pickCjkLanguage(text);
				}
				return lang;
			}
		} catch (LangDetectException e) {
			// 识别失败时返回空串
		}
		return "";
	}
	
	/**
	 * 字符语言
	 * @param text 字串
	 */
	private static String pickCjkLanguage(String text) {
		// Returns "zh-cn" as soon as one character above 255 passes HighlightUtils.isChinese,
		// otherwise "ko".
		boolean isChinese = false;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch > 255 && HighlightUtils.isChinese(ch)) {
				isChinese = true;
				break;
			}
		}
		if (isChinese) {
			return "zh-cn";
		} else {
			return "ko";
		}
	}
	
	public static void setFormDataEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(formDataKey, b);
	}

	public static void setJavascriptEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(javascriptKey, b);
	}

	public static void setNoImageEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(noImageKey, b);
	}
	
	/**
	 * Unicode转String
	 *
	 * @param dataStr Unicode字串
	 */
	public static String decodeUnicodeEscape(String dataStr) {
		//转换出每一个代码点
		StringBuffer buffer = new StringBuffer();
		String[] hex = dataStr.split("\\\\u");
		for(int i=1; i<hex.length; i++){
			//将unicode的值，根据十六进制解析为Int整数
			int data =  Integer.parseInt(hex[i], 16);
			buffer.append((char) data);
		}
		return buffer.toString();
	}

	/**
	 * 自动转换，字符串中包含的Unicode转为字符串
	 *
	 * @param str Unicode字串的String
	 */
	public static String unescapeUnicode(String str) {
		int total = str.length();
		Pattern uniPattern = Pattern.compile("\\\\u[a-f0-9A-F]{1,4}");//要做个检测，\\u后面必须要在(a-f|0-9)之间,否则不予转化
		Matcher m = uniPattern.matcher(str);
		StringBuffer buffer = new StringBuffer();
		int previous = 0;
		while (m.find()) {
			//切割Unicode前面的String
			String group = m.group();
			String unicodeString = decodeUnicodeEscape(group);
			int start = m.start();
			// previous marks the end of the last match, so the plain text between matches is
			// copied unchanged.
			buffer.append(str.substring(previous, start));
			buffer.append(unicodeString);
			previous = start + group.length();
		}
		buffer.append(str.substring(previous, total));
		return buffer.toString();
	}

	/**
	 * Defaults: JavaScript, passwords, plugins, form data and cookies are on; web tag, read state,
	 * eye mode, ad blocking and no-image mode are off.
	 */
	public static boolean isJavascriptEnabled() {
		return PreferenceManager.getInstance().getBoolean(javascriptKey, true);
	}

	public static boolean isPasswordsEnabled() {
		return PreferenceManager.getInstance().getBoolean(passwordsKey, true);
	}

	public static boolean isPluginsEnabled() {
		return PreferenceManager.getInstance().getBoolean(pluginsKey, true);
	}
	
	public static boolean isWebTagEnabled() {
		return PreferenceManager.getInstance().getBoolean(webTagKey, false);
	}
	
	public static String getSearchUrl() {
		// With nothing stored, the first entry of searchEngineUrls is used.
		return PreferenceManager.getInstance().getString(searchUrlKey, searchEngineUrls[0]);
	}

	/**
	 * A stored URL not found in searchEngineUrls, e.g. one set through setSearchUrl, also gives 0,
	 * the same as the first entry. Indices line up with getSearchEngineNames.
	 */
	public static int getSearchEngineIndex() {
		String currentUrl = getSearchUrl();
		if (currentUrl.equals(searchEngineUrls[0])) {
			return 0;
		} else if(currentUrl.equals(searchEngineUrls[1])) {
			return 1;
		} else if(currentUrl.equals(searchEngineUrls[2])) {
			return 2;
		} else if(currentUrl.equals(searchEngineUrls[3])) {
			return 3;
		} else if(currentUrl.equals(searchEngineUrls[4])) {
			return 4;
		}
		return 0;
	}

	/**
	 * Labels follow the order of searchEngineUrls; the array is built once and later calls return
	 * the same strings.
	 */
	public static String[] getSearchEngineNames() {
		if (engineNames == null) {
			int[] resArray = {
				R.string.label_engine_sohu,
				R.string.label_engine_baidu,
				R.string.label_engine_google,
				R.string.label_engine_bing,
				R.string.label_engine_magi
			};
			engineNames = new String[resArray.length];
			Resources res = EotuApplication.getInstance().getResources();
			for (int i = 0; i < resArray.length; i++) {
				engineNames[i] = res.getString(resArray[i]);
			}
		}
		return engineNames;
	}
	
	// 网页字体大小对应的TextSize
	public static WebSettings.TextSize getTextSize() {
		// Index 0 to 4 maps to SMALLEST to LARGEST; any other value stays NORMAL. With nothing
		// stored, getWebSize returns 2, which is NORMAL. Each comparison reads the preference
		// again.
		WebSettings.TextSize ts;
		ts = WebSettings.TextSize.NORMAL;
		if(getWebSize() == 0) {
			ts =WebSettings.TextSize.SMALLEST;
		} else if(getWebSize() == 1) {
			ts = WebSettings.TextSize.SMALLER;
		} else if(getWebSize() == 2) {
			ts= WebSettings.TextSize.NORMAL;
		} else if(getWebSize() == 3) {
			ts= WebSettings.TextSize.LARGER;
		} else if(getWebSize() == 4) {
			ts = WebSettings.TextSize.LARGEST;
		}
		return ts;
	}
	
	//网页字体大小
	public static int getWebSize() {
		// 默认为100%
		return PreferenceManager.getInstance().getInt(websizeKey, 2);
	}

	/**
	 * The whole per-host JSON text, or "" when nothing has been saved.
	 */
	public static String getWebCookies() {
		return PreferenceManager.getInstance().getString(webCookiesKey, "");
	}
	
	/**
	 * Five labels in the same order as the text size indices 0 to 4 used by getTextSize.
	 */
	public static String[] getFontSizeNames() {
		if (fontSizeLabels == null) {
			int[] resArray = {
				R.string.label_font_super_small,
				R.string.label_font_small,
				R.string.label_font_normal,
				R.string.label_font_big,
				R.string.label_font_super_big
			};
			fontSizeLabels = new String[resArray.length];
			Resources res = EotuApplication.getInstance().getResources();
			for (int i = 0; i < resArray.length; i++) {
				fontSizeLabels[i] = res.getString(resArray[i]);
			}
		}
		return fontSizeLabels;
	}
	
	/**
	 * Three labels in the order of zoom indices 0, 1, 2 used by getZoomDensity.
	 */
	public static String[] getZoomNames() {
		if (zoomLabels == null) {
			int[] resArray = {
				R.string.label_zoom_close,
				R.string.label_zoom_big,
				R.string.label_zoom_super
			};
			zoomLabels = new String[resArray.length];
			Resources res = EotuApplication.getInstance().getResources();
			for (int i = 0; i < resArray.length; i++) {
				zoomLabels[i] = res.getString(resArray[i]);
			}
		}
		return zoomLabels;
	}
	
	public static int getWebZoom() {
		// Default 1 maps to MEDIUM.
		return PreferenceManager.getInstance().getInt(zoomKey, 1);
	}
	
	public static final String zoomKey = "webzoom";
	
	/**
	 * Index -1 picks by densityDpi: high gives FAR, medium MEDIUM, low CLOSE, and any other
	 * density, e.g. 320, MEDIUM. Stored values outside -1 to 2 also keep MEDIUM.
	 */
	public static final WebSettings.ZoomDensity  getZoomDensity() {
		WebSettings.ZoomDensity  zoomDensity = WebSettings.ZoomDensity.MEDIUM ;
		int zoom = getWebZoom();
		if (zoom == -1) {// 系统自适应
			DisplayMetrics metrics = TApplication.getInstance().getResources().getDisplayMetrics();
			switch (metrics.densityDpi) {
				case DisplayMetrics.DENSITY_HIGH:
					zoomDensity = WebSettings.ZoomDensity.FAR;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					zoomDensity = WebSettings.ZoomDensity.MEDIUM;
					break;
				case DisplayMetrics.DENSITY_LOW:
					zoomDensity = WebSettings.ZoomDensity.CLOSE;
					break;
				default:
					zoomDensity = WebSettings.ZoomDensity.MEDIUM;
					break;
			}
			return zoomDensity;
		} else {
			if (zoom == 0) {	// 小
				zoomDensity = WebSettings.ZoomDensity.CLOSE;
			} else if (zoom == 1) {	// 中
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			} else if (zoom == 2) {	// 大
				zoomDensity = WebSettings.ZoomDensity.FAR;
			}
		}
		return zoomDensity;
	}
	
	public static boolean isReadStateEnabled() {
		return PreferenceManager.getInstance().getBoolean(readStateKey, false);
	}

	public static void setReadStateEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(readStateKey, b);
	}

	public static boolean isEyeModeEnabled() {
		return PreferenceManager.getInstance().getBoolean(eyeModeKey, false);
	}

	public static void setPasswordsEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(passwordsKey, b);
	}

	public static void setPluginsEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(pluginsKey, b);
	}

	public static boolean isFormDataEnabled() {
		return PreferenceManager.getInstance().getBoolean(formDataKey, true);
	}

	public static String getWebCookie(String domain) {
		if (loadWebCookieMap().containsKey(extractHost(domain))) {
			return loadWebCookieMap().get(extractHost(domain));
		} else {
			return "";
		}
	}

	/**
	 * Empties both the stored JSON and the in-memory map, so the next loadWebCookieMap finds
	 * nothing.
	 */
	private static void clearWebCookieMap() {
		PreferenceManager.getInstance().putString(webCookiesKey, "");
		if (webCookieMap != null) {
			webCookieMap.clear();
		}
	}
	
	public static void setCookiesEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(cookiesKey, b);
	}


	/**
	 * Returns true for empty or blank input, and when every character left after removing URL-like
	 * runs lies in ASCII 0x20-0x40, 0x5B-0x60 or 0x7B-0x7F. Any letter, control character or
	 * non-ASCII character returns false: "abc" stops at 'a'.
	 */
	public static boolean isNotSearchText(String s) {
		if (TextUtils.isEmpty(s)) return true;
		// Removes runs shaped like links (optional scheme, a dotted segment or www prefix, further
		// dotted parts, optional path) so letters inside links do not count.
		s = s.replaceAll("(((https|http)?://)?([a-z0-9]+[.])|(www.))"
				+ "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4e00-\u9fa5]]+)+)?([.][a-z0-9]{0,}+|/?)", "");
		if (TextUtils.isEmpty(s)) {
			return true;
		}
		if (TextUtils.isEmpty(s.trim())) {
			return true;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			//网址链接保留字符
			if (c >= ' ' && c <= '@'
					|| c >= '[' && c <= '`'
					|| c >= '{' && c <= 127) {
				continue;
			}
			return false;
		}
		return true;
	}

	public static boolean isBlockAdsEnabled() {
		return PreferenceManager.getInstance().getBoolean(blockAdsKey, false);
	}

	/**
	 * Any string is stored; only the five listed URLs map to their own index.
	 */
	public static void setSearchUrl(String url) {
		PreferenceManager.getInstance().putString(searchUrlKey, url);
	}
	public static void setWebTagEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(webTagKey, b);
	}
	/**
	 * Clears the per-host cookie record first, then every WebView cookie; an exception is printed
	 * and the remaining steps are skipped.
	 */
	public static void clearWebData() {
		try {
			clearWebCookieMap();
			CookieManager c = CookieManager.getInstance();
			c.removeSessionCookie();
			c.removeAllCookie();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把一个String字串，按"++"分隔转换为多个url
	 *
	 * @param stringUrl 多个多个Url的Stirng字串
	 */
	public static List<String> parseUrlList(String stringUrl) {
		// Inverse of the "++" joining in joinUrls: pieces are split on "++", full-width plus signs
		// become '+' again, and blank pieces are dropped, so "a++b＋c++ " gives [a, b+c]. Null or
		// empty input gives null, and "++" alone splits to an empty array and also gives null.
		if (TextUtils.isEmpty(stringUrl)) return null;
		String[] split = stringUrl.split("\\+\\+");
		if (split == null || split.length <= 0) return null;
		List<String> urls = new ArrayList<>();
		for (int i = 0; i < split.length; i++) {
			split[i] = split[i].replaceAll("＋", "+");
			if (TextUtils.isEmpty(split[i])) continue;
			if (TextUtils.isEmpty(split[i].trim())) continue;
			urls.add(split[i]);
		}
		return urls;
	}

    public static boolean isCookiesEnabled() {
		return PreferenceManager.getInstance().getBoolean(cookiesKey, true);
    }

	private static String extractHost(String url) {
		String host = url.replace("http://", "").replace("https://", "");
		if (host.contains("/"))
			return host.substring(0, host.indexOf('/'));
		return host;
	}

	public static boolean isNoImageEnabled() {
		return PreferenceManager.getInstance().getBoolean(noImageKey, false);
	}
	
	/**
	 *  从页面源文件中获取指定文字所在的标签属性值 <br>
	 * 	该方法返回输入文字所处的标签属性值 <br>
	 *  @param keyWord 要检索的文字内容
	 *  @param resultStr js代码执行结果
	 */
 
	public static String findLinkAttribute(String keyWord, String resultStr) {
		if (TextUtils.isEmpty(resultStr) || TextUtils.isEmpty(keyWord)) {
			return "";
		}
		// Markup is narrowed by ParagraphExtractor.extractBody before searching.
		resultStr = ParagraphExtractor.extractBody(resultStr);
		// Removes br tags, then renames lowercase "<a " and "<button " tags to the marker Eotu333
		// so one pattern finds both kinds of element.
		resultStr = resultStr.replaceAll("(?is)<br.*?>", "")
				.replaceAll("<button ", "<Eotu333 ").replaceAll("</button>", "</Eotu333>")
				.replaceAll("<a ", "<Eotu333 ").replaceAll("</a>", "</Eotu333>");
		// Lazy, case-insensitive and dot-all, so each match ends at the first following closing
		// marker; the first element containing keyWord is kept, and if none does contents ends
		// empty.
		Pattern compile = Pattern.compile("(?is)<Eotu333.*?</Eotu333>");
		Matcher matcher = compile.matcher(resultStr);
		String contents = "";
		while (matcher.find()) {
			contents = matcher.group();
			if (contents.contains(keyWord)) {
				break;
			} else {
				contents = "";
			}
		}
		if(TextUtils.isEmpty(contents) ) return "";
		String str = "";
		// Attributes are tried in the order href, onmousedown, onclick.
		if (contents.contains(" href=")) {
			str = "href=";
		} else if (contents.contains(" onmousedown=")) {
			str = "onmousedown=";
		} else if (contents.contains(" onclick=")) {
			str = "onclick=";
		}
		if(TextUtils.isEmpty(str) ) return "";
		// Skips the attribute name, then the opening quote. innerHTML read back through
		// evaluateJavascript (EotuWebView.fetchAdjacentText) has its quotes escaped as \".
		contents = contents.substring(contents.indexOf(str) + str.length());
		if (contents.startsWith("\\")) {
			contents = contents.substring(1);
		}
		if (contents.startsWith("\"") || contents.startsWith("'")) {
			contents = contents.substring(1);
		}
		// The value ends at the first double quote, or at the first single quote when no double
		// quote is left.
		int endIndex = contents.indexOf("\"");
		if (endIndex == -1) {
			endIndex = contents.indexOf("'");
		}
		if (endIndex == -1) {
			return "";
		}
		contents = contents.substring(0, endIndex);
		// Removes the backslash of an escaped closing quote: \"/x\" loses its leading backslash
		// and quote, cuts at the next quote to /x\, and ends as /x.
		if (contents.endsWith("\\")) {
			contents = contents.substring(0, contents.length() - 1);
		}
		return contents;
	}

	/**
	 * 获取页面源代码中，HTML Tag中的语言属性
	 * @param resultStr 源代码
	 * @return 网页语言代码，例如zh-cn、en、ja
	 */
	public static String getHtmlLang(String resultStr) {
		// Takes the first html tag with lang= and returns the text between the first two double
		// quotes after lang=: lang="en"> splits into "", "en", ">" and gives "en". Single-quoted
		// or unquoted values give "".
		if (TextUtils.isEmpty(resultStr)) return "";
		String langString = "";
		Pattern compile = Pattern.compile("(?is)<html.*?lang=.*?>");
		Matcher matcher = compile.matcher(resultStr);
		while (matcher.find()) {
			langString = matcher.group();
			break;
		}
		if (TextUtils.isEmpty(langString)) return "";
		langString = langString.replaceAll("(?is)<html.*?lang=", "");
		String[] split = langString.split("\"");
		if (split.length < 2) return "";
		langString = split[1];
		return langString;
	}

	/**
	 * 读取当前页面的源码
	 */
	public static void requestPageSource(WebView webView) {
		// Passes the inner HTML of the first html element and the view's tag to
		// window.EotuAndroid.showSource; the tag must be a Long, or the cast or unboxing throws.
		webView.loadUrl("javascript:window.EotuAndroid.showSource("
				+ "document.getElementsByTagName('html')[0].innerHTML, "
				+ (long) webView.getTag() + ");");
	}
	
	// 获取页面选中文字的js代码
	public static String getSelectionScript() {
		// Script whose value is the current page selection as plain text.
		return "(function() {return window.getSelection().toString()})()";
	}
	public static void setBlockAdsEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(blockAdsKey, b);
	}

	public static void setEyeModeEnabled(boolean b) {
		PreferenceManager.getInstance().putBoolean(eyeModeKey, b);
	}

	public static void setWebSize(int sizeNum) {
		PreferenceManager.getInstance().putInt(WebViewSettings.websizeKey, sizeNum);
	} 

	/**
	 * Deletes the three named databases, then the app cache directory; the directory is removed
	 * even when a database deletion threw.
	 */
	public static void clearWebDatabases() {
		try {
			TApplication.getInstance().deleteDatabase("webview.db");
			TApplication.getInstance().deleteDatabase("webviewCache.db");
			TApplication.getInstance().deleteDatabase("webviewCookiesChromium.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileUtils.deleteDirectory(TApplication.getInstance().getCacheDir().getAbsolutePath());
	}
	
	//网页字体大小
	public static final String websizeKey = "websize";
	
	/**
	 * 打开Url或者提示无法打开
	 * @param context 上下文对象
	 * @param url 要打开Url
	 */
	public static void openUrlOrShowError(Context context, String url) {
		// Any exception from parsing or starting the activity, e.g. no app handles the URL, shows
		// a dialog whose message resource is formatted with the url.
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		}catch (Exception ex) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			String message = context.getResources().getString(R.string.msg_disable_url);
			message = String.format(message, url);
			builder.setTitle(R.string.title_disable_open)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new NoOpClickListener())
					.setCancelable(true)
					.create()
					.show();
		}
	}


	//打开一个url
	public static void openUrl(Context context, String url) {
		// Unlike openUrlOrShowError, a failure to start the activity reaches the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * Nothing is sent for a null handler; otherwise the text travels in the message bundle under
	 * "message" with what set to EventCodes.SHOW_MESSAGE.
	 */
	public static void postMessageToHandler(ValueHolder handler, String args) {
		if (handler != null) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("message", args);
			msg.setData(bundle);
			msg.what = EventCodes.SHOW_MESSAGE;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 去掉html中的tag
	 */
	public static String stripHtml(String html) {
		// Html.fromHtml also turns entities into characters, not just drops tags.
		return Html.fromHtml(html).toString();
	}

	/**
	 * 将html字串里面指定的keyword替换成newword，不进行html筛查，
	 * 认为只替换独立的包含在<div></div>标签范围里面的文字<Br>
	 * 替换方式：跳过前后包含<\r\n符号的源字串
	 */
	public static String replaceStandaloneToken(String htmlString, String oldword, String newword) {
		// Replaces at most one occurrence: the first preceded by '>', CR or LF, or followed by
		// '<', CR or LF. "<b>hi</b> hi" replaces the first "hi" since it follows '>'. An
		// occurrence at index 0, or none, ends the search and returns the input unchanged.
		if (TextUtils.isEmpty(htmlString) || TextUtils.isEmpty(oldword) || TextUtils.isEmpty(newword)) return htmlString;
		int itemStartIndex = 0;
		
		while(itemStartIndex > -1) {		
			int foundIndex = htmlString.indexOf(oldword, itemStartIndex);// 若keyword在原文本中出现 则截取之处的字串
			if(foundIndex <= 0) break;
			char startChar = htmlString.charAt(foundIndex - 1);
			int endPos = foundIndex + oldword.length();
			char endChar = endPos < htmlString.length() ? htmlString.charAt(endPos) : '\0';
			
			if (startChar == '>' || startChar == '\r' || startChar == '\n' 
				|| endChar == '<'|| endChar == '\r' || endChar == '\n') {
				htmlString = htmlString.substring(0, foundIndex) 
				+ newword 
				+ htmlString.substring(foundIndex + oldword.length(), htmlString.length());
				break;
			}
			// Continues after the current match, so overlapping occurrences are not tried.
			itemStartIndex = htmlString.indexOf(oldword, foundIndex + oldword.length());
		}
		return htmlString;
	}

	/**
	 * Joins history titles, stripped of HTML and with '+' turned into full-width '＋' so "++" stays
	 * a clean separator, and skips null entries. Up to 4000 characters yields one string; longer
	 * text is cut into chunks of at most 3000 characters. Null when the list is empty or the
	 * joined text is empty.
	 */
	public static String[] joinUrls(List<PageState> history) {
		if (history != null && history.size() > 0) {
			StringBuffer strbuf = new StringBuffer();
			for (int i = 0; i < history.size(); i++) {
				PageState pe = history.get(i);
				if (pe != null) {
					strbuf.append(WebViewSettings.stripHtml(pe.getTitle()).replaceAll("\\+", "＋"));
					// The separator depends on the index, not on later entries being non-null, so
					// a null last entry leaves a trailing "++".
					if (i != history.size() - 1) {
						strbuf.append("++");
					}
				}
			}
			String allTitle = strbuf.toString();
			if (TextUtils.isEmpty(allTitle)) {
				return null;
			}
			if (allTitle.length() <= 4000) {
				return new String[] {allTitle};
			}
			ArrayList<String> cutUrlLinkList = new ArrayList<>();
			int itemStartIndex = 0;
			int itemEndIndex = 0;
			while (itemStartIndex < allTitle.length() - 1) {
				itemEndIndex = allTitle.indexOf("++", itemStartIndex);// 内容长度
				// A title of 3000 or more characters before the next separator is cut hard at
				// 3000. Otherwise the 3000-character window is cut just after its last "++". Three
				// 2000-character titles A, B, C (6004 characters) give chunks A++, B++ and C.
				if (itemEndIndex - itemStartIndex >= 3000) {
					cutUrlLinkList.add(allTitle.substring(itemStartIndex, itemStartIndex + 3000));
					itemStartIndex = itemStartIndex + 3000;
				} else if (itemEndIndex > -1) {
					String tempstr = allTitle.substring(itemStartIndex, Math.min(allTitle.length(), itemStartIndex + 3000));
					int tstr = tempstr.lastIndexOf("++") + 2;
					tempstr = tempstr.substring(0, tstr);
					cutUrlLinkList.add(tempstr);
					itemStartIndex = itemStartIndex + tstr;
				} else {
					cutUrlLinkList.add(allTitle.substring(itemStartIndex, allTitle.length()));
					// Length minus one ends the loop after this last chunk.
					itemStartIndex = allTitle.length() - 1;
				}
			}
			if (cutUrlLinkList.size() > 0) {
				String[] o = new String[cutUrlLinkList.size()];
				for (int i = 0; i < cutUrlLinkList.size(); i++) {
					o[i] = cutUrlLinkList.get(i);
				}
				return o;
			}
		}
		return null;
	}

	/**
	 * Stores the second argument under the URL's host in the preference JSON; a host already
	 * present keeps its first value. The in-memory webCookieMap is not touched here, and JSON
	 * errors are printed and ignored.
	 */
	public static void putWebCookie(String url, String remove) {
		String host = extractHost(url);
		try {
			String preCookieStr = getWebCookies();
			JSONObject obj;
			if (TextUtils.isEmpty(preCookieStr)) {
				obj = new JSONObject();
			} else {
				obj = new JSONObject(preCookieStr);
			}
			if (obj.has(host)) return;
			obj.put(host, remove);
			PreferenceManager.getInstance().putString(webCookiesKey, obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存表单数据，用于自动填充
	 */
	public static void saveEntity(UserRecord userRecord) {
		// Records without a URL are ignored; the Realm instance is closed in finally, whether the
		// transaction committed or threw.
		if (userRecord == null || TextUtils.isEmpty(userRecord.getUrl())) return;
		Realm realm = null;
		try {
			realm = RealmHelper.getRealm();
			realm.beginTransaction();
			realm.insertOrUpdate(userRecord);
			realm.commitTransaction();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (realm != null) realm.close();
		}
	}

	/**
	 * 生成充表单数据的脚本
	 */
	public static String buildFormFillScript(UserRecord userRecord) {
		// Each field is found by id when one is stored, otherwise by the first element with the
		// stored name, and every value is escaped for a single-quoted JS string: id u and value
		// a'b give document.getElementById('u').value='a\'b';
		if (userRecord == null) return "";
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(userRecord.realmGet$user_id())) {
			sb.append("document.getElementById('").append(escapeJs(userRecord.realmGet$user_id())).append("')");
		} else {
			sb.append("document.getElementsByName('").append(escapeJs(userRecord.getUserFieldName())).append("')[0]");
		}
		sb.append(".value='").append(escapeJs(userRecord.getUserValue())).append("';");
		if (!TextUtils.isEmpty(userRecord.getPasswordId())) {
			sb.append("document.getElementById('").append(escapeJs(userRecord.getPasswordId())).append("')");
		} else {
			sb.append("document.getElementsByName('").append(escapeJs(userRecord.getPasswordFieldName())).append("')[0]");
		}
		sb.append(".value='").append(escapeJs(userRecord.getPasswordValue())).append("';");

		return sb.toString();
	}

	// 转义写入js单引号字串中的值
	private static String escapeJs(String value) {
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again.
		if (value == null) return null;
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 404页面
	 */
	public static final String get404PageUrl() {
		// Page packaged in the app's assets under 404/index.html.
		return  "file:///android_asset/404/index.html";
	}

	/**
	 * 空白页面
	 */
	public static final String getBlankPageUrl() {
		return "about:blank";
	}
}
