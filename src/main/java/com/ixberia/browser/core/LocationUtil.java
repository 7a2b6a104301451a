package com.ixberia.browser.core;

import com.zenvalix.utils.prefs.PreferenceManager;

/**
 * The device's last known position (degrees), kept in memory and saved to the preferences with
 * save(), plus the last position that was reported to the server.
 */
public class LocationUtil {

    private static final String LATITUDE_KEY = "location.latitude";
    private static final String LONGITUDE_KEY = "location.longitude";
    private static final String LAST_LATITUDE_KEY = "location.last_latitude";
    private static final String LAST_LONGITUDE_KEY = "location.last_longitude";

    private static boolean loaded = false;
    private static double latitude;
    private static double longitude;
    private static double lastLatitude;
    private static double lastLongitude;

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        PreferenceManager prefs = PreferenceManager.getInstance();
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
        return lat != lastLatitude || lon != lastLongitude;
    }

    /**
     * Great-circle distance from the device's position to the given one, as "1.25km"; empty when
     * either position is unknown (a missing or unreadable coordinate, or no own position yet).
     */
    public static String getDistance(String lat, String lng) {
        load();
        if (latitude == 0 && longitude == 0) {
            return "";
        }
        double toLat;
        double toLng;
        try {
            toLat = Double.parseDouble(lat);
            toLng = Double.parseDouble(lng);
        } catch (Exception e) {
            return "";
        }
        double dLat = Math.toRadians(toLat - latitude);
        double dLng = Math.toRadians(toLng - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(toLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return String.format(java.util.Locale.US, "%.2fkm", km);
    }

    public static void save() {
        load();
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString(LATITUDE_KEY, String.valueOf(latitude));
        prefs.putString(LONGITUDE_KEY, String.valueOf(longitude));
        prefs.putString(LAST_LATITUDE_KEY, String.valueOf(lastLatitude));
        prefs.putString(LAST_LONGITUDE_KEY, String.valueOf(lastLongitude));
    }
}
