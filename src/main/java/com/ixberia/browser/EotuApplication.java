package com.ixberia.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.crash.HttpReportSenderFactory;
import com.ixberia.libcore.CoreApplication;
import com.ixberia.libcore.EventCodes;
import com.ixberia.libcore.notification.NotificationHelper;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import org.greenrobot.eventbus.EventBus;

/**
 * The application. On create it starts crash reporting (ACRA, sending through HttpReportSender), initialises Realm and the notification helper, then runs
 * the CoreApplication setup (image loader, toasts, network watching, event bus). Network changes
 * reach it as a NetChangeObserver through TApplication.
 */
@ReportsCrashes(reportSenderFactoryClasses = HttpReportSenderFactory.class)
public class EotuApplication extends CoreApplication {
    /**
     * The package that resources are looked up in by name; set at the start of onCreate.
     */
    public static String packageName;

    public static EotuApplication getInstance() {
        return (EotuApplication) instance3;
    }

    /**
     * Opens the url in this app's browser screen.
     */
    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricted to this package, so the url never goes to another app; if none of this app's
        // screens handles it, startActivity throws ActivityNotFoundException.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        // Set first so lookups by name, such as AppConfig.getErrorMessage, work during the steps
        // below.
        packageName = getPackageName();
        // Started before the other steps, so a crash in them is already reported.
        ACRA.init(this);
        Realm.init(this);
        NotificationHelper.init(this);
        WebViewSettings.loadLanguageProfiles();
        // The base setup runs after Realm and the notification helper are ready.
        super.onCreate();
    }

    /**
     * Tells the open screens that the network is available again.
     */
    @Override
    public void onConnect(TNetWorkUtil.netType netType) {
        super.onConnect(netType);
        // Posted after the base class has handled the change.
        EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_AVAILABLE_EVENT));
    }

    /**
     * Tells the open screens that the network is gone.
     */
    @Override
    public void onDisconnect() {
        super.onDisconnect();
        EventBus.getDefault().post(new EventMessage(com.ixberia.browser.core.EventCodes.NETWORK_UNAVAILABLE_EVENT));
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The versionName of this package, or "" when it cannot be read.
     */
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // A manifest can leave versionName unset, which also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The versionCode of this package, or 0 when it cannot be read.
     */
    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The application id.
     */
    public String getAppId() {
        return getPackageName();
    }

    /**
     * The theme's primary colour as "#RRGGBB".
     */
    public String getAppThemeColor() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        // A colour resource is read through its id; otherwise the attribute holds the colour value
        // itself.
        int color = value.resourceId != 0 ? getResources().getColor(value.resourceId) : value.data;
        // Alpha is masked off: 0xFF3F51B5 gives "#3F51B5".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Finishes every open screen (each CoreAppActivity finishes itself on this event).
     */
    public void exitApp() {
        // Only posts the event; the process is not ended, and screens not listening stay open.
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_FINISH_ACTIVITY));
    }
}
