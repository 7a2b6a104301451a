/*
 * Application subclass that, on creation, publishes itself through a static getter, configures the
 * global ImageLoader, starts ToastHelper and registers for network changes and EventBus messages.
 * onTerminate releases the toast helper, the network receiver and the EventBus registration. The
 * stored address and city are read back from PreferenceManager under keys built from the class's
 * simple name.
 */
package com.ixberia.libcore;

import android.content.Context;

import com.ixberia.libcore.view.ToastHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.storage.FileManagerConfig;
import com.zenvalix.storage.StorageUtils;
import com.zenvalix.utils.network.NetChangeObserver;
import com.zenvalix.utils.network.TNetworkStateReceiver;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoreApplication extends TApplication {
    /**
     * Keys come out as "CoreApplication.city" and so on, because the prefix is taken from
     * CoreApplication.class itself and does not change in subclasses.
     */
    private static final String KEY_PREFIX = CoreApplication.class.getSimpleName();
    private static final String KEY_CITY = KEY_PREFIX + ".city";
    private static final String KEY_DISTRICT = KEY_PREFIX + ".district";
    private static final String KEY_PROVINCE = KEY_PREFIX + ".province";
    private static final String KEY_ADDRESS = KEY_PREFIX + ".address";
    private static final String KEY_LAT = KEY_PREFIX + ".lat";
    private static final String KEY_LON = KEY_PREFIX + ".lon";
    private static final String KEY_SERVER_TIME = KEY_PREFIX + ".servertime";
    private static final String KEY_LOC_TIME = KEY_PREFIX + ".loctime";

    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    protected static CoreApplication instance3 = null;

    private void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder mC = new ImageLoaderConfiguration.Builder(context);
        mC.threadPriority(3);
        mC.denyCacheImageMultipleSizesInMemory();
        mC.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        mC.diskCacheSize(50 * 1024 * 1024);
        // LIFO runs the most recently queued load first.
        mC.tasksProcessingOrder(QueueProcessingType.LIFO);
        mC.writeDebugLogs();
        FileManagerConfig fileManagerConfig = new FileManagerConfig();
        // With no external storage, the internal cache folder is used only if it already exists;
        // otherwise no disk cache is passed to the builder.
        if (StorageUtils.isExternalStorageAvailable()) {
            mC.diskCache(new UnlimitedDiskCache(new File(fileManagerConfig.getExternalCachePath())));
        } else {
            File file = new File(fileManagerConfig.getInternalCachePath());
            if (file.exists()) {
                mC.diskCache(new UnlimitedDiskCache(file));
            }
        }
        ImageLoader.getInstance().init(mC.build());
    }

    public static CoreApplication getInstance() {
        return instance3;
    }

    /**
     * Empty string when nothing is stored under the key; getCity behaves the same.
     */
    public String getAddress() {
        return PreferenceManager.getInstance().getString(KEY_ADDRESS, "");
    }

    public String getCity() {
        return PreferenceManager.getInstance().getString(KEY_CITY, "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so getInstance is non-null for everything started below.
        instance3 = this;
        initImageLoader(this);
        ToastHelper.getInstance().init();
        TNetworkStateReceiver.getInstance().registerReceiver(this);
        // TApplication implements NetChangeObserver, so its onConnect/onDisconnect hear every
        // connection change.
        TNetworkStateReceiver.getInstance().registerObserver((NetChangeObserver) this);
        // EventBus rejects a subscriber class with no @Subscribe method, so this call depends on
        // processEvent below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ToastHelper.getInstance().release();
        TNetworkStateReceiver.getInstance().unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(EventMessage eventMessage) {
    }
}
