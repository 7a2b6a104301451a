package com.ixberia.rxpermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Observable;

/**
 * Runtime permissions as an Observable: request() emits true once every permission is granted,
 * false if one is refused. Permissions already held emit at once; the rest are asked for from the
 * activity in the foreground, through a headless fragment that receives the answer.
 */
public class PermissionManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "PermissionManager";
    /**
     * Created from the first context passed; contexts passed in later calls are ignored.
     */
    private static PermissionManager instance;

    private final Context context;
    /**
     * The last resumed activity, cleared when it is destroyed; permissions are asked from it.
     */
    private Activity foreground;
    /**
     * The headless fragment of each activity, known before its transaction has run.
     */
    private final Map<Activity, PermissionFragment> fragments = new WeakHashMap<>();

    private PermissionManager(Context context) {
        // The application context keeps the singleton from holding an activity. It also lets the
        // lifecycle callbacks track the foreground activity.
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this);
        }
        // An activity passed to the first call counts as foreground until another activity
        // resumes.
        if (context instanceof Activity) {
            foreground = (Activity) context;
        }
    }

    public static synchronized PermissionManager getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionManager(context);
        }
        return instance;
    }

    public boolean isGranted(String permission) {
        // Before Android 6.0 (API 23) permissions are granted at install, so all count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // A special-access permission is not granted at run time but in the system settings.
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        // Only permissions not yet held are asked for; when all are held, true is emitted at once.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        // Without a live FragmentActivity in the foreground nothing can be asked, so the request
        // is refused.
        if (!(foreground instanceof FragmentActivity) || foreground.isFinishing()) {
            return Observable.just(false);
        }
        android.support.v4.app.FragmentManager fm = ((FragmentActivity) foreground).getSupportFragmentManager();
        // Reused for later requests from the same activity. The weak keys let a destroyed
        // activity's entry be collected.
        PermissionFragment fragment = fragments.get(foreground);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committed later, as this may run while the fragment manager is busy (a fragment's
            // lifecycle); the fragment asks once it is created.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragments.put(foreground, fragment);
        }
        // Returned before the user answers; the value comes from the fragment's
        // onRequestPermissionsResult.
        return fragment.request(missing.toArray(new String[0]));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume makes that activity the one that permissions are asked from.
        foreground = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the foreground activity's destruction clears it; another activity's destruction
        // leaves it set.
        if (foreground == activity) {
            foreground = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
