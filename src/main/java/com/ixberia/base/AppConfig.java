package com.ixberia.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.util.UUID;

/**
 * App-wide configuration. Every server address (web, file, push socket, game and page
 * translation) is built from the one server base address, which comes from the system property
 * SERVER_PROPERTY and defaults to DEFAULT_SERVER on this machine.
 */
public class AppConfig {
    /**
     * System property that overrides the server base address, e.g. "http://127.0.0.1:18080".
     */
    public static final String SERVER_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /**
     * Preference that turns on the extended language set.
     */
    private static final String KEY_EXTENDED = "is_extended";

    /**
     * Languages the offline speech engines handle.
     */
    public static final String[] OFFLINE_LANGUAGES = new String[]{"zh-CN"};

    /**
     * Entries for OptionsPresenter; none are configured.
     */
    public static final String[] options = new String[0];

    /**
     * The server base address, without a trailing slash; read on every call, so a change to the
     * property takes effect on the next request.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String getFileServerUrl() {
        return getBaseUrl();
    }

    /**
     * Push socket address; the account token is appended to it. The socket is served on the
     * server's host, a thousand ports above the server's own.
     */
    public static String getServerUrl() {
        java.net.URI base = java.net.URI.create(getBaseUrl());
        // getPort is -1 when the address names none, so the scheme default is used: 80, or 443 for
        // https.
        int port = base.getPort() != -1 ? base.getPort() : ("https".equalsIgnoreCase(base.getScheme()) ? 443 : 80);
        return base.getScheme() + "://" + base.getHost() + ":" + (port + 1000) + "/socket/";
    }

    /**
     * Page shared when there is no web page to share.
     */
    public static String getShareUrl() {
        return getBaseUrl() + "/share";
    }

    /**
     * Feedback page, opened with the app's version.
     */
    public static String getAppInfo() {
        EotuApplication app = EotuApplication.getInstance();
        return getBaseUrl() + "/feedback?version=" + app.getVersionName() + "&package=" + app.getPackageName();
    }

    /**
     * Message for a failed request: -1 means no response (network failure); other codes use the
     * string error_code_<code> when there is one, else the generic error_code_9.
     */
    public static String getErrorMessage(int code) {
        Resources resources = EotuApplication.getInstance().getResources();
        if (code == -1) {
            return resources.getString(R.string.error_network);
        }
        // getIdentifier returns 0 when no such string exists; code 5 looks up error_code_5.
        int id = resources.getIdentifier("error_code_" + code, "string", EotuApplication.packageName);
        if (id == 0) {
            id = R.string.error_code_9;
        }
        return resources.getString(id);
    }

    /**
     * Label of a free-credit record type.
     */
    public static String getTypeName(Resources resources, int type) {
        // The type number is formatted into the free_cost_type string.
        return resources.getString(R.string.free_cost_type, type);
    }

    /**
     * True when Google Play services are installed, which the Google speech recognizer needs.
     */
    public static boolean isGoogleAvailable(Context context) {
        try {
            // Only checks that the package is installed; a missing package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the extended language set is on; off unless the preference was set.
     */
    public static boolean isExtended(Context context) {
        return PreferenceManager.getInstance().getBoolean(KEY_EXTENDED, false);
    }

    /**
     * A new random id for one speech request: 32 hex digits.
     */
    public static String generateRequestId() {
        // A UUID's 36 characters minus its 4 hyphens leave 32.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Labels for contact tag types.
     */
    public static class TagFormatter {
        /**
         * Label of a contact tag type, 1 to 7 (see R.array.flag_types); "" for any other type.
         */
        public static String formatTagType(Resources resources, int tagType) {
            String[] labels = resources.getStringArray(R.array.flag_types);
            // Types count from 1, so type 1 is labels[0]; 0, negatives and values past the array
            // give "".
            if (tagType < 1 || tagType > labels.length) {
                return "";
            }
            return labels[tagType - 1];
        }
    }
}
