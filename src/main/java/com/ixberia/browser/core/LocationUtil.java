package com.ixberia.browser.core;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * The device's last known position (degrees), kept in memory and saved to the preferences with
 * save(), plus the last position that was reported to the server.
 */
public class LocationUtil {

    /**
     * Each coordinate is saved as a string and parsed back with Double.parseDouble.
     */
    private static final String LATITUDE_KEY = "location.latitude";
    private static final String LONGITUDE_KEY = "location.longitude";
    private static final String LAST_LATITUDE_KEY = "location.last_latitude";
    private static final String LAST_LONGITUDE_KEY = "location.last_longitude";

    /**
     * The preferences are read once, on first use; setters change only memory until save() is
     * called.
     */
    private static boolean loaded = false;
    private static double latitude;
    private static double longitude;
    private static double lastLatitude;
    private static double lastLongitude;

    /**
     * Synchronized so that concurrent first calls read the preferences once.
     */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        PreferenceManager prefs = PreferenceManager.getInstance();
        // A missing key reads as 0. A stored value that is not a number throws here, loaded stays
        // false, and the next call tries again.
        latitude = Double.parseDouble(prefs.getString(LATITUDE_KEY, "0"));
        longitude = Double.parseDouble(prefs.getString(LONGITUDE_KEY, "0"));
        lastLatitude = Double.parseDouble(prefs.getString(LAST_LATITUDE_KEY, "0"));
        lastLongitude = Double.parseDouble(prefs.getString(LAST_LONGITUDE_KEY, "0"));
        loaded = true;
    }

    public static double getLatitude() {
        load();
        return latitude;
    }

    public static double getLongitude() {
        load();
        return longitude;
    }

    public static void setLatitude(double value) {
        // Loading first matters in every setter: otherwise the first later load() would overwrite
        // the value just set.
        load();
        latitude = value;
    }

    public static void setLongitude(double value) {
        load();
        longitude = value;
    }

    public static void setLastLatitude(double value) {
        load();
        lastLatitude = value;
    }

    public static void setLastLongitude(double value) {
        load();
        lastLongitude = value;
    }

    /**
     * True when the position differs from the one last reported.
     */
    public static boolean isLocationChanged(double lat, double lon) {
        load();
        // Compared exactly, so any change, however small, counts. Until a report is recorded the
        // last position is 0, 0, so any non-zero position counts as changed.
        return lat != lastLatitude || lon != lastLongitude;
    }

    /**
     * Great-circle distance from the device's position to the given one, as "1.25km"; empty when
     * either position is unknown (a missing or unreadable coordinate, or no own position yet).
     */
    public static String getDistance(String lat, String lng) {
        load();
        // 0, 0 stands for unknown, so a device truly at latitude 0, longitude 0 gets no distance.
        if (latitude == 0 && longitude == 0) {
            return "";
        }
        double toLat;
        double toLng;
        // A null coordinate throws NullPointerException and a non-numeric one
        // NumberFormatException; both end up as "".
        try {
            toLat = Double.parseDouble(lat);
            toLng = Double.parseDouble(lng);
        } catch (Exception e) {
            return "";
        }
        double dLat = Math.toRadians(toLat - latitude);
        double dLng = Math.toRadians(toLng - longitude);
        // Haversine formula on a sphere of mean radius 6371 km. One degree of latitude apart gives
        // "111.19km".
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(toLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(java.util.Locale.US, "%.2fkm", km);
    }

    /**
     * Receives the result of requestLocation: the position, or null when none could be had.
     */
    public interface LocationCallback {
        void onLocation(Location location);
    }

    /**
     * Volatile because it is set on the caller's thread, cleared on the lookup thread and read
     * from anywhere.
     */
    private static volatile boolean cellLocationRunning = false;

    /**
     * True when the device's location service is on (GPS or network positioning).
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) EotuApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Forgets the device's position (0, 0 means unknown) and saves that.
     */
    public static void resetLocation() {
        // Saved at once, so the unknown position also survives a restart.
        load();
        latitude = 0;
        longitude = 0;
        save();
    }

    /**
     * Delivers the last known position of an enabled provider at once, or else waits for one fix
     * from the network (or GPS) provider. Null is delivered when no provider is on or the location
     * permission is missing.
     */
    public static void requestLocation(Activity activity, final LocationCallback callback) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            callback.onLocation(null);
            return;
        }
        try {
            String provider = null;
            // GPS is checked first, so its last fix wins when both providers have one.
            for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(name)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(name);
                if (last != null) {
                    callback.onLocation(last);
                    return;
                }
                // With no last fix, the network provider is chosen whenever it is on; GPS only
                // when it is the sole provider enabled.
                if (provider == null || LocationManager.NETWORK_PROVIDER.equals(name)) {
                    provider = name;
                }
            }
            if (provider == null) {
                callback.onLocation(null);
                return;
            }
            // Answers on the main looper whatever thread asked. There is no timeout: if no fix
            // comes and the provider stays on, the callback is never called.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    callback.onLocation(null);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown when the app lacks the location permission.
            callback.onLocation(null);
        }
    }

    /**
     * True while a cell-tower lookup started by requestCellLocation has not finished.
     */
    public static boolean isCellLocationRunning() {
        return cellLocationRunning;
    }

    /**
     * Looks the serving GSM cell up with the cell-location service, in the background, and takes
     * the position it answers with; then runs done. Nothing is looked up without a GSM cell.
     */
    public static void requestCellLocation(Activity activity, final Runnable done) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            done.run();
            return;
        }
        String operator = tm.getNetworkOperator();
        CellLocation cell = tm.getCellLocation();
        // The operator is the MCC (3 digits) followed by the MNC (2 or 3 digits); under 5
        // characters means no registered network. "31026" gives mcc 310 and mnc 26.
        if (operator == null || operator.length() < 5 || !(cell instanceof GsmCellLocation)) {
            done.run();
            return;
        }
        final int mcc = Integer.parseInt(operator.substring(0, 3));
        final int mnc = Integer.parseInt(operator.substring(3));
        final int lac = ((GsmCellLocation) cell).getLac();
        final int ci = ((GsmCellLocation) cell).getCid();
        // Set before the thread starts, so isCellLocationRunning is already true when this method
        // returns.
        cellLocationRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = HttpClient.execute(ApiRequests.buildCellLocationRequest(mcc, mnc, lac, ci));
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = new JSONObject(response.body().string());
                        // errcode 0 means found; a missing errcode reads as -1. The position is
                        // only kept in memory; save() stores it.
                        if (json.optInt("errcode", -1) == 0) {
                            // A missing or non-numeric lat or lon throws, and the exception is
                            // caught below.
                            setLatitude(Double.parseDouble(json.optString("lat")));
                            setLongitude(Double.parseDouble(json.optString("lon")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally, so a failed request does not leave the flag set.
                    cellLocationRunning = false;
                }
                // Runs on this background thread after the flag is cleared; done has to switch to
                // the UI thread itself.
                done.run();
            }
        }).start();
    }

    /**
     * Loading first keeps a save before any read from writing zeros over the stored values.
     */
    public static void save() {
        load();
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString(LATITUDE_KEY, String.valueOf(latitude));
        prefs.putString(LONGITUDE_KEY, String.valueOf(longitude));
        prefs.putString(LAST_LATITUDE_KEY, String.valueOf(lastLatitude));
        prefs.putString(LAST_LONGITUDE_KEY, String.valueOf(lastLongitude));
    }
}
