/*
 * Base activity that registers on EventBus and applies the language stored under the "lang"
 * preference in onCreate. In onDestroy it unregisters and closes any DialogManager dialog keyed to
 * it. EVENT_FINISH_ACTIVITY and EVENT_RECREATE_ACTIVITY reach every registered instance, which
 * then finishes or relocalizes itself. showFragment and switchFragment keep one visible fragment
 * by hiding the previous one. On API 26, a translucent activity has its orientation unlocked
 * through reflection before super.onCreate, and later orientation requests are dropped.
 */
package com.ixberia.libcore.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.ixberia.libcore.EventCodes;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.utils.LocaleUtils;
import com.zenvalix.activity.TAppActivity;
import com.zenvalix.activity.TFragment;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CoreAppActivity extends TAppActivity {
    private String TAG = CoreAppActivity.class.getCanonicalName();

    /**
     * Last fragment passed to showFragment or switchFragment. It is null until the first
     * showFragment and again in a recreated instance, so the first call after recreate uses
     * replace.
     */
    private TFragment currentFragment = null;
    /**
     * 解決  8.0 透明 Activity 不能横竖屏切换的 Bug
     */
    private boolean unlockOrientation() {
        try {
            // Writes screenOrientation on the private ActivityInfo held by Activity. Any
            // reflection failure is printed and returns false, a result that onCreate ignores.
            Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            ActivityInfo mActivityInfo = (ActivityInfo) mActivityInfoField.get(this);
            mActivityInfo.screenOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfoField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 通过反射判断 Activity 是不是透明主题
     */
    private boolean isWindowTranslucent() {
        boolean result = false;
        try {
            // Hidden framework members are reached by name. If any lookup or call fails, the
            // method returns false and both API 26 workarounds are skipped.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            TypedArray typedArray = obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);
            result = (boolean) isTranslucentOrFloating.invoke(null, typedArray);
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
    /*
     * 8.0 系统透明主题的Activity 不能调用 setRequestedOrientation
     */

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only when SDK_INT is exactly 26; on other versions, and for opaque activities, the
        // request is passed through.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            //do nothing
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    protected void applyLanguage() {
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        try {
            // Keeps the language part, so "zh-CN" becomes "zh". The country comes from the current
            // default locale: stored "fr-FR" with default en_GB gives fr_GB.
            lang = lang.split("-")[0];
        } catch (Exception e) {
        }
        Locale locale = Locale.getDefault();
        Locale myLocale = new Locale(lang, locale.getCountry(),
                locale.getVariant());
        // Changes the process-wide default locale as well as this activity's resources.
        Locale.setDefault(myLocale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * 跳转到某个fragment
     *
     * @param id               如R.id.content
     * @param targetFragment   要跳转到的fragment
     */
    public void showFragment(int id, TFragment targetFragment) {
        if (targetFragment == null) {
            return;
        }
        if (currentFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(id, targetFragment)
                    .commitAllowingStateLoss();
            currentFragment = targetFragment;
        } else {
            switchFragment(id, currentFragment, targetFragment);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, where API 26 rejects a fixed orientation on a
        // translucent activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            unlockOrientation();
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        applyLanguage();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Lets DialogManager drop the dialog built with this activity as its context.
        DialogManager.getInstance().dismiss(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(EventMessage event) {
        // Each live CoreAppActivity registers in onCreate, so both codes reach all of them.
        // recreate builds a new instance, whose onCreate applies the language again.
        if (event.getCode() == EventCodes.EVENT_FINISH_ACTIVITY) {
            finish();
        } else if (event.getCode() == EventCodes.EVENT_RECREATE_ACTIVITY) {
            applyLanguage();
            recreate();
        }
    }

    /**
     * 切换fragment
     *
     * @param id          fragment占位符id,如R.id.content
     * @param from        从哪个切换
     * @param to          切换到
     */
    public void switchFragment(int id, TFragment from, TFragment to) {
        if (from == null || to == null) {
            return;
        }
        if (from == to) {
            return;
        }

        // A fragment not yet added is added into container id; an added one is only shown, so
        // fragments keep their state between switches. commitAllowingStateLoss still commits after
        // state is saved, but the change can be lost on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(id, to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();//隐藏当前的fragment，显示下一个
        }
        currentFragment = to;
    }

}
