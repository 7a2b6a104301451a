package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.Accounts.Account;
import server.StubServer.Call;
import server.StubServer.Reply;

/**
 * Stands in for the parts of the app server the app's start uses (ApiRequests' /ads/index,
 * /ads/stat, /app/getHomeApp, /app/saveHomeApp, /media/checkVersion, /auth/saveUserPosition):
 * the ads by position with their show and click counts, each account's home items and last
 * position, and the published app release.
 */
final class AppData {

    /** Ad play settings sent with every ad list (AdConfig reads them): seconds and counts. */
    private static final int AD_TIMESPAN = 3600;
    private static final int AD_CAROUSEL_TIME = 5;
    private static final int AD_PLAY_NUMS = 3;
    private static final int AD_PLAY_TIME = 5;

    private static final class Ad {
        final String id;
        final String posId;
        final String photo;
        final String website;
        int surplus;
        int shows;
        int clicks;

        Ad(String id, String posId, String photo, String website, int surplus) {
            this.id = id;
            this.posId = posId;
            this.photo = photo;
            this.website = website;
            this.surplus = surplus;
        }
    }

    private static final List<Ad> ads = new ArrayList<>();
    private static int nextAdId = 1;
    /** Home items (a JSON array of AppInfo objects) by user id. */
    private static final Map<Integer, JSONArray> homeItems = new HashMap<>();
    /** Last position {longitude, latitude} by user id. */
    private static final Map<Integer, double[]> positions = new HashMap<>();

    static void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("/ads/index", AppData::adList);
        routes.put("/ads/stat", AppData::adStats);
        routes.put("/app/getHomeApp", AppData::homeItems);
        routes.put("/app/saveHomeApp", AppData::saveHomeItems);
        routes.put("/media/checkVersion", AppData::checkVersion);
        routes.put("/auth/saveUserPosition", AppData::savePosition);
    }

    static synchronized void reset() {
        ads.clear();
        nextAdId = 1;
        homeItems.clear();
        positions.clear();
    }

    /** Books an ad at a position for the given number of plays; returns its id. */
    static synchronized String addAd(String posId, String photo, String website, int plays) {
        Ad ad = new Ad(String.valueOf(nextAdId++), posId, photo, website, plays);
        ads.add(ad);
        return ad.id;
    }

    /** index: imei, uid, token, pos_id. Answers the position's ads that have plays left. */
    private static synchronized Reply adList(Call call) {
        try {
            JSONArray list = new JSONArray();
            for (Ad ad : ads) {
                if (ad.posId.equals(call.field("pos_id")) && ad.surplus > 0) {
                    list.put(new JSONObject().put("id", ad.id).put("ads_pos_id", ad.posId).put("photo", ad.photo)
                            .put("website", ad.website).put("buy_type", 0).put("surplus_nums", ad.surplus));
                }
            }
            JSONObject setting = new JSONObject().put("timespan", AD_TIMESPAN).put("carouseltime", AD_CAROUSEL_TIME)
                    .put("play_nums", AD_PLAY_NUMS).put("playtime", AD_PLAY_TIME);
            return Reply.ok("", new JSONObject().put("ads", list).put("setting", setting));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * stat: imei, uid, token, data = JSON array of {id, show, click} (AdStat). Adds the counts to
     * the ads and takes the shows off their plays left.
     */
    private static synchronized Reply adStats(Call call) {
        try {
            JSONArray stats = new JSONArray(call.field("data"));
            for (int i = 0; i < stats.length(); i++) {
                JSONObject stat = stats.getJSONObject(i);
                for (Ad ad : ads) {
                    if (ad.id.equals(stat.optString("id"))) {
                        ad.shows += stat.optInt("show");
                        ad.clicks += stat.optInt("click");
                        ad.surplus = Math.max(0, ad.surplus - stat.optInt("show"));
                    }
                }
            }
            return Reply.ok("", null);
        } catch (JSONException e) {
            return Reply.fail(400, 400, "data is not a list of ad counts");
        }
    }

    /**
     * getHomeApp: imei, uid, token, lang, time, version, is_del. Answers the caller's saved home
     * items, an empty array until some are saved.
     */
    private static synchronized Reply homeItems(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        JSONArray items = homeItems.get(account.userId);
        return Reply.ok("", items == null ? new JSONArray() : items);
    }

    /** saveHomeApp: imei, uid, token, apps = JSON array of home items. Keeps them for the caller. */
    private static synchronized Reply saveHomeItems(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        try {
            homeItems.put(account.userId, new JSONArray(call.field("apps")));
            return Reply.ok("saved", null);
        } catch (JSONException e) {
            return Reply.fail(400, 400, "apps is not a list");
        }
    }

    /**
     * checkVersion (GET): version, phone_type, uphone. Answers the newest release the server has
     * (UpgradeSubscriber reads exe_version, url, md5, name, is_force, size): the one a test
     * published, or one with no version when none is.
     */
    private static synchronized Reply checkVersion(Call call) {
        return Reply.ok("", Releases.release());
    }

    /**
     * saveUserPosition: phone, longitude, latitude (and the session token the interceptor adds).
     * Keeps the caller's position and answers it back.
     */
    private static synchronized Reply savePosition(Call call) {
        Account account = Accounts.caller(call);
        if (account == null) {
            return Accounts.noSession();
        }
        try {
            double longitude = Double.parseDouble(call.field("longitude"));
            double latitude = Double.parseDouble(call.field("latitude"));
            positions.put(account.userId, new double[]{longitude, latitude});
            return Reply.ok("saved", new JSONObject().put("longitude", String.valueOf(longitude))
                    .put("latitude", String.valueOf(latitude)));
        } catch (NumberFormatException | JSONException e) {
            return Reply.fail(400, 400, "longitude and latitude must be numbers");
        }
    }
}
