/*
 * Static helpers for a browser app: they build site, shortcut and menu models; map domains to icon
 * resources; guess whether typed text is a web address; match voice wake phrases; gate repeated
 * taps and back presses; and wrap Android calls for permissions, settings, services and media
 * scans. Two static timestamps carry state between calls: one is shared by every caller of the tap
 * gate and one by every caller of the exit check. The icon table is filled once when the class
 * loads and is then only read by getSiteIconRes, which can resolve the domains set by
 * createAddShortcut and getDefaultShortcutsJson.
 */
package com.ixberia.browser.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.model.ConfigBase;
import com.ixberia.libcore.utils.FileUtils;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.rxpermissions.PermissionManager;
import com.zenvalix.TApplication;
import com.zenvalix.utils.FileSizeUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.TFileUtils;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.prideren.Activites.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class BrowserUtils extends FileUtils
{
    /**
     * Time of the most recent isClickAllowed call in milliseconds, whether or not that call was
     * allowed.
     */
    private static long lastClickTime;
    /**
     * Time of the first back press in the current exit window; it is reset to 0 once the exit is
     * confirmed.
     */
    private static long lastBackPressTime;
    /**
     * Keys are either whole hosts for an exact match or fragments such as "qq." that
     * getSiteIconRes finds anywhere inside a domain.
     */
    private static HashMap<String, Integer> siteIconMap = new HashMap<>();

    static {
        //site icon map
        siteIconMap.put("58.com", R.mipmap.icon_58);
        siteIconMap.put("baidu.com", R.mipmap.icon_baidu);
        siteIconMap.put("ctrip.com", R.mipmap.icon_ctrip);
        siteIconMap.put("dianping.com", R.mipmap.icon_dianping);
        // Keyed by the same scheme that createAddShortcut puts in its domain, so that shortcut
        // resolves to the add icon on the exact-match pass.
        siteIconMap.put(ApiRequests.addAppScheme(), R.mipmap.icon_griditem_add);
        siteIconMap.put("www.ixberia.com",R.mipmap.icon_eotu);
        siteIconMap.put("www.dev.ixberia.com",R.mipmap.icon_eotu);
        siteIconMap.put("www.ixberia.com",R.mipmap.icon_eotu);
        siteIconMap.put("www.dev.ixberia.com",R.mipmap.icon_eotu);
        // Keys ending in a dot are meant for the substring pass, so "meituan." matches hosts such
        // as "i.meituan.com" whatever their top-level domain.
        siteIconMap.put("meituan.",R.mipmap.icon_meituan);
        siteIconMap.put("qq.",R.mipmap.icon_qq);
        siteIconMap.put("sina.",R.mipmap.icon_sina);
        siteIconMap.put("taobao.",R.mipmap.icon_taobao);
        siteIconMap.put("tmall.",R.mipmap.icon_tmall);
        siteIconMap.put("ixberia.com/applogo",R.mipmap.icon_griditem_add);
    }

    /**
     * build site info
     * @param title
     * @param subtitle
     * @param image
     * @param url
     * @return
     */
    public static ConfigBase buildSiteInfo(String title,String subtitle,String image,String url)
    {
        // A single ConfigBase value is filled in, and several inputs go into more than one field.
        ConfigBase site = new ConfigBase();
        site.setTitle(title);
        site.setSubtitle(subtitle);
        site.setImage(image);
        site.setDescription(subtitle);
        site.setBadge(EotuApplication.getInstance().getResources().getString(R.string.label_very_good));
        site.setCaption(title);
        // The subtitle also becomes the description and the icon, and the title also becomes the
        // caption.
        site.setIcon(subtitle);

        // Only a url that names an existing file is stored as the url. Any other non-null url is
        // handled by the branch below and can become the target. A null url sets neither field.
        if (TFileUtils.isFileExist(url)) {
            site.setUrl(url);
        }
        else if(url != null && url.startsWith(""))
        {
            site.setTarget(url);
        }
        // The coordinates are turned into strings and parsed back to floats, and they are stored
        // in the width and height fields. For example, a longitude of 116.4 is stored as the width
        // 116.4f.
        String longitude = ""+ LocationUtil.getLongitude();
        String latitude = ""+ LocationUtil.getLatitude();
        String appThemeColor = EotuApplication.getInstance().getAppThemeColor();
        String appId = EotuApplication.getInstance().getAppId();
        site.setWidth(StringUtils.toFloat(longitude).floatValue());
        site.setHeight(StringUtils.toFloat(latitude).floatValue());
        site.setColor(appThemeColor);
        site.setTag(appId);

        return site;
    }

    /**
     * shortcut for adding an app
     * @return
     */
    public static AppInfo createAddShortcut()
    {
        // The domain comes from ApiRequests.addAppScheme(), which is also a key of siteIconMap, so
        // the add icon is found for this entry. The entry is flagged with sys 1, while the
        // defaults built in getDefaultShortcutsJson use 2.
        AppInfo shortcut = new AppInfo();
        shortcut.setDomain(ApiRequests.addAppScheme());
        shortcut.setName(EotuApplication.getInstance().getResources().getString(R.string.label_insert_app));
        shortcut.setLogo("add");
        shortcut.setSys(1);
        return shortcut;
    }

    /**
     * get site icon
     * @param domain
     * @return
     */
    public static int getSiteIconRes(String domain)
    {
        for (Map.Entry<String,Integer> entry : siteIconMap.entrySet())
        {
            if (domain.equalsIgnoreCase(entry.getKey()))
                return entry.getValue();
        }
        for (Map.Entry<String,Integer> entry : siteIconMap.entrySet())
        {
            if (domain.contains(entry.getKey()))
                return entry.getValue();
        }
        // This icon is returned when neither pass matches.
        return R.mipmap.icon_grid_default;
    }

    /**
     * get default items json array
     * @return
     */
    public static String getDefaultShortcutsJson()
    {
        // Each default entry is serialized with AppInfo.toJson and appended to the array in order:
        // sina, then baidu, then taobao. Their domains contain "sina.", "baidu.com" and "taobao.",
        // so getSiteIconRes resolves all three on its substring pass.
        JSONArray result = new JSONArray();

        // sina
        AppInfo shortcut = new AppInfo();
        shortcut.setDomain("http://sina.cn/?from=wap");
        shortcut.setName(EotuApplication.getInstance().getResources().getString(R.string.label_sina_app));
        shortcut.setSys(2);
        result.put(shortcut.toJson());

        //baidu
        shortcut = new AppInfo();
        shortcut.setDomain("http://m.baidu.com");
        shortcut.setName(EotuApplication.getInstance().getResources().getString(R.string.label_baidu_app));
        shortcut.setSys(2);
        result.put(shortcut.toJson());

        //taobao
        shortcut = new AppInfo();
        shortcut.setDomain("http://www.taobao.com");
        shortcut.setName(EotuApplication.getInstance().getResources().getString(R.string.label_taobao_app));
        shortcut.setSys(2);
        result.put(shortcut.toJson());

        return result.toString();
    }

    /**
     * get option menu items
     * @return
     */
    public static List<ButtonConfig> getMenuItems()
    {
        Resources res = EotuApplication.getInstance().getResources();
        // The list order is the order the menu shows. Each entry's type string is passed as the
        // first argument, and its url is left empty.
        List<ButtonConfig> items = new ArrayList<>();
        items.add(buildButtonConfig("tts_setting", res.getString(R.string.menu_setting), "", R.drawable.icon_tts_normal));
        items.add(buildButtonConfig("over", res.getString(R.string.menu_record_close), "", R.drawable.icon_sst_normal));
        items.add(buildButtonConfig("download", res.getString(R.string.menu_download), "", R.mipmap.icon_menu_download));
        items.add(buildButtonConfig("qcode", res.getString(R.string.menu_scan), "", R.mipmap.icon_menu_qcode));
        items.add(buildButtonConfig("book_history", res.getString(R.string.menu_mark), "", R.mipmap.icon_menu_history_book));
        items.add(buildButtonConfig("directory", res.getString(R.string.menu_directory), "", R.mipmap.icon_menu_directory));
        items.add(buildButtonConfig("lookup", res.getString(R.string.menu_search), "", R.mipmap.icon_menu_page_search));
        // This entry and "tts_setting" use the same label string and differ only in type and icon.
        items.add(buildButtonConfig("setting", res.getString(R.string.menu_setting), "", R.mipmap.icon_menu_setting));
        items.add(buildButtonConfig("collect", res.getString(R.string.menu_collect), "", R.mipmap.icon_menu_collect));
        items.add(buildButtonConfig("non_trace",res.getString(R.string.menu_nontrace_open), "", R.mipmap.icon_menu_non_trace));
        items.add(buildButtonConfig("share", res.getString(R.string.menu_share), "", R.mipmap.icon_menu_share));
        items.add(buildButtonConfig("feedback", res.getString(R.string.setting_feedback), "", R.mipmap.icon_menu_feedback));

        return items;
    }

    /**
     * 是否可以点击按钮
     * @return
     */
    public static boolean isClickAllowed()
    {
        boolean allowed;

        long now = System.currentTimeMillis();
        // The timestamp is updated on every call, including refused ones. A run of taps 600 ms
        // apart is therefore refused after the first tap, because each gap is measured from the
        // tap just before it.
        allowed = (now - lastClickTime)  >= 1000L;
        lastClickTime = now;

        return allowed;
    }

    /**
     * confirm close app
     * @return
     */
    public static boolean confirmExit()
    {
        boolean allowed;
        long now = System.currentTimeMillis();
        // The first press, or any press more than 3000 ms after the last recorded one, only shows
        // the "press again" toast and starts a new window.
        if (now - lastBackPressTime > 3000)
        {
            ToastHelper.getInstance().show(TApplication.getAppString(R.string.exit_again));
            allowed = false;
            lastBackPressTime = System.currentTimeMillis();
        }
        else
        {
            allowed = true;
            // Resetting to 0 makes the next press after a confirmed exit start a fresh window and
            // not count as a second press.
            lastBackPressTime = 0;
        }
        return allowed;
    }

    /**
     * check string is url
     * @param str_url
     * @return
     */
    public static boolean isUrl(String str_url) {
        // The tests run in order from strictest to loosest, and the first one that passes decides
        // the answer.
        if (str_url == null)
            return false;
        boolean res = false;
        String str = "[a-zA-z]+://[^\\s]*"; // 正则表达式的判断，就不一一介绍，网上很多~
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(str_url);
        boolean ret = m.matches();// boolean值来判断是否符合我们的正则表达式的规范
        if (ret) {
            res = true;
        } else {
            String str2 = "www.[^\\s]*"; // 正则表达式的判断，就不一一介绍，网上很多~
            Pattern p2 = Pattern.compile(str2);
            Matcher m2 = p2.matcher(str_url);
            res = m2.matches();
            if (res) {
                res = true;
            } else {
                // Bare IP addresses are handed to StringUtils.isIpAddress.
                if (StringUtils.isIpAddress(str_url)) {
                    res = true;
                } else {

                    // These are substring tests anywhere in the text, not suffix checks. For
                    // example, "foo.cn/bar" passes through ".cn" even though it has no scheme.
                    if (// 网址一般都有以下标签，只要含有就代表可能是网址
                            str_url.contains(".com") || str_url.contains(".cn")
                                    || str_url.contains(".net")
                                    || str_url.contains(".cc")
                                    || str_url.contains(".online")
                                    || str_url.contains(".club")
                                    || str_url.contains(".xyz")
                                    || str_url.contains(".wang")
                                    || str_url.contains(".top")
                                    || str_url.contains(".ren")
                                    || str_url.contains(".site")
                                    || str_url.contains(".website")
                                    || str_url.contains(".space")
                                    || str_url.contains(".tech")
                                    || str_url.contains(".label")
                                    || str_url.contains(".xin")
                                    || str_url.contains(".biz")
                                    || str_url.contains(".win")
                                    || str_url.contains(".news")
                                    || str_url.contains(".video")
                                    || str_url.contains(".click")
                                    || str_url.contains(".link")
                                    || str_url.contains(".pics")
                                    || str_url.contains(".photo")
                                    || str_url.contains(".party")
                                    || str_url.contains(".trade")
                                    || str_url.contains(".science")
                                    || str_url.contains(".pub")
                                    || str_url.contains(".rocks")
                                    || str_url.contains(".band")
                                    || str_url.contains(".market")
                                    || str_url.contains(".help")
                                    || str_url.contains(".gift")
                                    || str_url.contains(".press")
                                    || str_url.contains(".wiki")
                                    || str_url.contains(".design")
                                    || str_url.contains(".software")
                                    || str_url.contains(".social")
                                    || str_url.contains(".lawyer")
                                    || str_url.contains(".engineer")
                                    || str_url.contains(".live")
                                    || str_url.contains(".me")
                                    || str_url.contains(".org")
                                    || str_url.contains(".gov")
                                    || str_url.contains(".name")
                                    || str_url.contains(".tv")
                                    || str_url.contains(".mobi")
                                    || str_url.contains(".info")
                                    || str_url.contains(".asia")
                                    || str_url.contains(".我爱你")
                                    || str_url.contains(".中国")
                                    || str_url.contains(".公司")
                                    || str_url.contains(".网络")
                                    || str_url.contains(".集团")
                            ) {
                        res = true;
                    }

                }

            }
        }
        return res;
    }

    /**
     * Builds a string resource name from a language tag and looks it up in the app package. For
     * example, "zh-CN" becomes "lang_zh_CN". It returns 0 when the tag is empty, when context is
     * null, or when no such resource exists, since getIdentifier returns 0 for an unknown name.
     */
    public static int getLangStringId(Context context, String langTag) {
        if (!TextUtils.isEmpty(langTag) && context != null && context.getResources() != null) {
            if (langTag.contains("-"))
                langTag = langTag.replace("-","_");
            String langKey = "lang_" + langTag;
            return context.getResources().getIdentifier(langKey, "string", EotuApplication.packageName);
        }
        return 0;
    }

    /**
     * 判断是否为动态验证码
     * @param code
     * @return
     */
    public static boolean isSixDigitCode(String code) {
        if (code == null || "".equals(code)) {
            return false;
        }
        // Exactly six ASCII digits are required. "123456" passes, while "12345" and "12345a" fail.
        return code.matches("^\\d{6}$");
    }

    /**
     * Opens the system screen showing this app's details. FLAG_ACTIVITY_NEW_TASK is added before
     * the version branch, so both intents carry it.
     */
    public static void openAppSettings(final Activity activity) {
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the intent uses the public application-details action with a "package:" URI.
        // Older versions use the settings app's own component and a package-name extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(intent);
    }

    /**
     * Wraps the path of the primary external storage directory in a new File.
     */
    public static File getExternalStorageDir() {
        return new File(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Sends the legacy media-scanner broadcast for a single file so that the media store picks it
     * up.
     */
    public static void scanMediaFile(Context context, String path) {
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBc.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intentBc);
    }

    /**
     * Drops the first two characters of the text and then checks the rest. The result is true when
     * nothing is left or when the rest starts with "打开" followed by one of the wake-name variants.
     * For example, a two-character text returns true.
     */
    public static boolean startsWithOpenVoiceCommand(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String key = text.substring(2);
        return TextUtils.isEmpty(key)
                || key.startsWith("打开小易")
                || key.startsWith("打开小艺")
                || key.startsWith("打开小姨")
                || key.startsWith("打开小义")
                || key.startsWith("打开小e")
                || key.startsWith("打开小E")
                || key.startsWith("打开小一")
                || key.startsWith("打开小伊");
    }

    /**
     * Checks the start of the text itself for the same group of wake-name spellings, each without
     * the "打开" prefix. Empty or null text returns false.
     */
    public static boolean startsWithVoiceWake(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.startsWith("小易")
                || text.startsWith("小艺")
                || text.startsWith("小姨")
                || text.startsWith("小一")
                || text.startsWith("小义")
                || text.startsWith("小e")
                || text.startsWith("小E")
                || text.startsWith("小伊");
    }

    /**
     * When no user is logged in, this starts LoginActivity and returns false, so the caller should
     * stop its own action. It returns true when a user is already logged in.
     */
    public static boolean ensureLoggedIn(Context context) {
        if (!app.user.AccountManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * True only when a user is logged in and that user's id equals userId.
     */
    public static boolean isLoggedInAs(int userId) {
        return app.user.AccountManager.getInstance().isLoggedIn()
                && app.user.AccountManager.getInstance().getUserId() == userId;
    }

    /**
     * 构建按钮对象
     * @param type
     * @param name
     * @param url
     * @param icon
     * @return
     */
    public static ButtonConfig buildButtonConfig(String type, String name, String url, int icon) {
        ButtonConfig buttonConfig = new ButtonConfig();
        buttonConfig.setType(type);
        buttonConfig.setName(name);
        buttonConfig.setUrl(url);
        // The icon resource id is stored as the button's style.
        buttonConfig.setStyle(icon);
        return buttonConfig;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data.
            // A package with no record throws NameNotFoundException, and that leads to the false
            // below.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return applicationInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Starts a new, unnamed thread running ExpiredRecordingCleaner on every call and returns
     * without waiting for it.
     */
    public static void startBackgroundTask() {
        Thread simpleTask = new Thread(new ExpiredRecordingCleaner());
        simpleTask.start();
    }

    public static void showNoNetworkDialog(Activity context) {
        // The dialog appears only when no network is available. It is a one-button light dialog
        // whose positive action is handled by DialogConfirmListener.
        if (TNetWorkUtil.isNetworkAvailable()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.notify);
        builder.content(R.string.error_no_network);
        builder.positiveText(R.string.dialog_btn_yes);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new DialogConfirmListener(context));
        builder.show();
    }

    /**
     * Sizes below 1024 × 1000 = 1,024,000 bytes are shown in whole kilobytes, rounded down. For
     * example, 500 gives "<1KB", 2048 gives "2KB" and 1,000,000 gives "976KB". Larger sizes are
     * passed to FileSizeUtils.toMegabytes.
     */
    public static String formatFileSize(long size) {
        if (size == 0) {
            return "0KB";
        } else if (size < 1024 * 1000) {
            long kb = size / 1024;
            if (kb == 0) {
                return "<1KB";
            } else {
                return kb + "KB";
            }
        } else {
            return FileSizeUtils.toMegabytes(size) + "MB";
        }
    }

    /**
     * 请求权限
     * @param callback
     * @param permissions
     */
    public static void requestPermissions(OperationCallback callback, String ... permissions) {
        // The request goes through the application-wide PermissionManager, and the single boolean
        // it emits for the whole set picks onSuccess or onFail. The callback may be null, and then
        // the result is dropped.
        PermissionManager.getInstance(TApplication.getInstance())
                .request(permissions)
                .subscribe(grant -> {
                    if (grant) {
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if(callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }

    /**
     * The name most callers use for requestPermissions.
     */
    public static void requestPermission(OperationCallback callback, String ... permissions) {
        requestPermissions(callback, permissions);
    }

    /**
     * 检查并申请权限
     * @param callback
     * @param permission
     */
    public static void checkAndRequestPermission(OperationCallback callback, String permission) {
        // When the permission is already granted, onSuccess runs at once on the calling thread
        // with no request. Otherwise it runs later, from the request's subscription, as in
        // requestPermissions.
        if(PermissionManager.getInstance(TApplication.getInstance()).isGranted(permission)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            PermissionManager.getInstance(TApplication.getInstance())
                    .request(new String[]{permission})
                    .subscribe(grant -> {
                        if (grant) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    });
        }
    }

    /**
     * Builds an explicit intent for the class and starts it through startServiceCompat.
     */
    public static void startServiceByClass(Context context, Class cls) {
        Intent intent = new Intent(context,cls);
        startServiceCompat(context,intent);
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // On Android O and later the service is started as a foreground service, and it must then
        // call startForeground soon after it starts. Older versions use a plain startService.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context,intent);
        } else {
            context.startService(intent);
        }
    }


}
