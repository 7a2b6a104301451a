/*
 * Keeps the user's bookmarks as one JSON string in preferences, with flags recording whether a
 * server sync, an upload and a one-time import from the bookmark provider have happened.
 * syncBookmarksFromServer fetches the server list and passes the body to mergeSyncData.
 * mergeSyncData builds folders and gathers the loose server bookmarks into the default folder with
 * id 1. While the notify flag is false it also gathers the provider's bookmarks there, then stores
 * the result and sets the flags. uploadBookmarks sends the stored string asynchronously and leaves
 * the outcome to BookmarkUploadCallback, while upsertRecord and clearBookmarks work on CachedItem
 * records in Realm instead.
 */
package com.ixberia.browser.core;

import android.database.Cursor;
import android.text.TextUtils;

import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.Bookmark;
import com.ixberia.browser.core.db.RealmHelper;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.zenvalix.utils.DateUtils;
import com.zenvalix.utils.JsonUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkSync {

    /**
     * Written false by every failure path of syncBookmarksFromServer and true only at the end of
     * mergeSyncData.
     */
    public static void setBookmarkSynced(boolean synced) {
        PreferenceManager.getInstance().put("bookmark.has_sycn", synced);
    }

    public static void setBookmarkUploaded(boolean uploaded) {
        PreferenceManager.getInstance().put("bookmark.has_upload", uploaded);
    }

    public static void setBookmarkNotify(boolean value) {
        PreferenceManager.getInstance().put("local_data.bookmark_notify", value);
    }

    public static void setHistoryNotify(boolean value) {
        PreferenceManager.getInstance().put("local_data.history_notify", value);
    }

    public static boolean isBookmarkSynced() {
        return PreferenceManager.getInstance().get("bookmark.has_sycn", false);
    }

    /**
     * Defaults to true, so before any upload has finished this reports uploaded;
     * BookmarkUploadCallback writes the real outcome.
     */
    public static boolean isBookmarkUploaded() {
        return PreferenceManager.getInstance().get("bookmark.has_upload", true);
    }

    /**
     * Once mergeSyncData has set this true, later merges skip reading the provider's bookmarks.
     */
    public static boolean isBookmarkNotify() {
        return PreferenceManager.getInstance().get("local_data.bookmark_notify", false);
    }

    public static boolean isHistoryNotify() {
        return PreferenceManager.getInstance().get("local_data.history_notify", false);
    }

    /**
     * With no network, a missing or unsuccessful response, or any exception while reading or
     * merging, including a JSON error from mergeSyncData, the synced flag is left false; only a
     * completed merge sets it true. The no-network case also posts NETWORK_UNAVAILABLE_EVENT
     * instead of sending a request.
     */
    public static void syncBookmarksFromServer() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            setBookmarkSynced(false);
            EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_UNAVAILABLE_EVENT));
            return;
        }

        try {
            Request request = ApiRequests.buildBookmaskListRequest();
            Response response = HttpClient.execute(request);

            if (response == null || !response.isSuccessful()) {
                setBookmarkSynced(false);
                return;
            }

            String responseData = response.body().string();
            mergeSyncData(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            setBookmarkSynced(false);
        }
    }

    /**
     * 上传本地书签
     */
    public static void uploadBookmarks() {
        // Unlike a failed sync, a missing network here leaves the uploaded flag as it was.
        if (!TNetWorkUtil.isNetworkAvailable()) {
            EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_UNAVAILABLE_EVENT));
            return;
        }

        // Nothing is sent while no bookmarks are stored, and the uploaded flag is not touched.
        String syncData = loadSyncData();
        if (TextUtils.isEmpty(syncData)) {
            return;
        }

        Request request = ApiRequests.buildSaveBookmaskRequest(syncData);
        // The call is queued and this method returns at once; the result arrives later on
        // BookmarkUploadCallback.
        Call call = HttpClient.getInstance().newCall(request);
        call.enqueue(new BookmarkUploadCallback());
    }

    private static String getUngroupedName() {
        return TApplication.getInstance().getResources().getString(R.string.ungrouped);
    }

    /**
     * A null list leaves the stored string untouched, and null entries are skipped. When no entry
     * remains, as for an empty list or [null], the empty string is stored rather than "[]", which
     * uploadBookmarks treats as nothing to send.
     */
    public static void saveBookmarks(List<LinkGroup> bookmarks) {
        if (bookmarks == null) {
            return;
        }

        JSONArray bookMarksJsonArray = new JSONArray();

        for (LinkGroup item : bookmarks) {
            if (item == null) {
                continue;
            }
            bookMarksJsonArray.put(item.toJson());
        }

        if (bookMarksJsonArray.length() <= 0) {
            saveSyncData("");
        } else {
            saveSyncData(bookMarksJsonArray.toString());
        }
    }

    public static void saveSyncData(String syncData) {
        PreferenceManager.getInstance().putString("bookmark.sync_data", syncData);
    }

    /**
     * Any exception while parsing or building groups drops the groups read so far and returns an
     * empty list, so a caller never gets a partial list.
     */
    public static List<LinkGroup> loadBookmarks() {
        String bookmarks = loadSyncData();
        try {
            // An empty stored string fails to parse, so this returns an empty list, as an empty
            // array does.
            JSONArray folderJsonArray = new JSONArray(bookmarks);
            if (folderJsonArray.length() <= 0) {
                return new ArrayList<>();
            }

            List<LinkGroup> folders = new ArrayList<>();
            for (int i = 0; i < folderJsonArray.length(); i++) {
                LinkGroup group = new LinkGroup();
                group.fromJson(folderJsonArray.getJSONObject(i));
                folders.add(group);
            }

            return folders;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static String loadSyncData() {
        return PreferenceManager.getInstance().getString("bookmark.sync_data", "");
    }

    /**
     * Deletes every CachedItem from Realm inside one transaction; the JSON bookmark string in
     * preferences is not touched.
     */
    public static void clearBookmarks() {
        Realm realm = RealmHelper.getRealm();
        RealmResults<CachedItem> results = realm.where(CachedItem.class).findAll();
        if (results != null) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Throws JSONException when an element is not an object, and ClassCastException when the
     * parsed data is not a JSONArray; syncBookmarksFromServer catches both.
     */
    public static void mergeSyncData(String syncData) throws JSONException {
        JSONArray rawBookmarks = (JSONArray) ResponseParser.parseCheckedData(syncData);

        LinkGroup defaultFolder = null;
        final List<LinkItem> defaultBookmsks = new ArrayList<>();
        long nextId = System.currentTimeMillis();
        List<LinkGroup> folders = new ArrayList<>();

        if (rawBookmarks != null && rawBookmarks.length() > 0) {
            for (int i = 0; i < rawBookmarks.length(); i++) {
                JSONObject iten = rawBookmarks.getJSONObject(i);
                if (iten == null) {
                    continue;
                }

                // Objects carrying Bookmark.ID are loose bookmarks: only url and title are kept,
                // under parent id 1. Every other object is read as a folder. One with id 1 becomes
                // the default folder, and if several have id 1 the last one wins and the earlier
                // ones are dropped.
                if (iten.has(Bookmark.ID)) {
                    LinkItem bookmask = new LinkItem();
                    // Ids start from the clock and count up, so each bookmark in one merge gets
                    // its own id.
                    bookmask.setId(nextId++);
                    bookmask.setUrl(JsonUtils.getString(iten, Bookmark.URL));
                    bookmask.setTitle(JsonUtils.getString(iten, Bookmark.TITLE));
                    bookmask.setParentId(1l);
                    bookmask.setColor(HomeConfig.randomColor());
                    defaultBookmsks.add(bookmask);
                } else {
                    LinkGroup folder = new LinkGroup();
                    folder.fromJson(iten);
                    if (folder.getId() == 1l) {
                        defaultFolder = folder;
                    } else {
                        folders.add(folder);
                    }
                }
            }
        }

        // A fresh ungrouped folder with id 1 is made when the server sent none, so the default
        // folder always exists from here on.
        if (defaultFolder == null) {
            defaultFolder = createDefaultFolder();
        }
        defaultFolder.addLinks(defaultBookmsks);
        // Emptied so that the second addLinks call below is passed only the provider bookmarks,
        // not the server ones again.
        defaultBookmsks.clear();

        // The provider import runs only while the notify flag is false; the flag is set true at
        // the end, so it happens once.
        if (!isBookmarkNotify()) {
            Cursor bookmarkCursor = EotuProviderWrapper.getInstance().getBookmarks();

            if (bookmarkCursor != null) {
                while (bookmarkCursor.moveToNext()) {
                    Bookmark bookmark = new Bookmark();
                    bookmark.readFromCursor(bookmarkCursor);

                    LinkItem record = new LinkItem();
                    // The counter carries on from the server bookmarks, so ids stay distinct
                    // across both sources: with the clock at 1000 and two server bookmarks taking
                    // 1000 and 1001, the first provider bookmark gets 1002.
                    record.setId(nextId++);
                    record.setUrl(bookmark.getUrl());
                    record.setTitle(bookmark.getTitle());
                    record.setParentId(1l);
                    record.setColor(HomeConfig.randomColor());
                    defaultBookmsks.add(record);
                }
            }

            defaultFolder.addLinks(defaultBookmsks);
        }

        // The default folder goes last, so folders is never empty and the stored array always ends
        // with it.
        folders.add(defaultFolder);

        JSONArray remoteDataSave = new JSONArray();
        for (int i = 0; i < folders.size(); i++) {
            remoteDataSave.put(folders.get(i).toJson());
        }

        if (remoteDataSave.length() <= 0) {
            saveSyncData("");
        } else {
            saveSyncData(remoteDataSave.toString());
        }

        // Provider bookmarks are deleted only after their copy has been stored, and the notify
        // flag then stops them from being read again.
        EotuProviderWrapper.getInstance().clearBookmarks();
        setBookmarkNotify(true);
        setBookmarkSynced(true);
    }

    /**
     * 创建默认的"未分类"文件夹
     */
    public static LinkGroup createDefaultFolder() {
        // Id 1 is the id mergeSyncData looks for and gives loose bookmarks as their parent id.
        LinkGroup defaultFolder = new LinkGroup();
        defaultFolder.setId(1l);
        defaultFolder.setFilename(getUngroupedName());

        return defaultFolder;
    }

    public static void upsertRecord(String content, String title) {
        Realm realm = RealmHelper.getRealm();
        // The key is the formatted current time followed by the content, so an existing record is
        // found only when both produce the same text.
        String key = DateUtils.formatMillis(System.currentTimeMillis()) + content;

        RealmQuery<CachedItem> query = realm.where(CachedItem.class);
        query.equalTo("name", key);
        CachedItem item = query.findFirst();

        // A new record takes the given title and content and a random colour as its logo; an
        // existing one keeps these and only its time changes.
        if (item == null) {
            item = new CachedItem();
            item.setContent(content);
            item.setTitle(title);
            item.setLogo(HomeConfig.randomColor());
            item.setName(key);
        } else {
            // copyFromRealm gives a detached copy, so setTime below can run before the transaction
            // starts.
            item = realm.copyFromRealm(item);
        }
        item.setTime(System.currentTimeMillis());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Matches the url exactly and case-sensitively, returning the first hit in folder order, then
     * link order. Returns null for an empty url, a null or empty folder list, or no match.
     */
    public static LinkItem findBookmarkByUrl(String url, List<LinkGroup> folders) {
        if (TextUtils.isEmpty(url) || folders == null || folders.size() <= 0) {
            return null;
        }

        for (LinkGroup folder : folders) {
            if (folder == null || folder.getLinkCount() <= 0) {
                continue;
            }

            for (LinkItem bookmark : folder.getLinks()) {
                if (bookmark == null || !url.equals(bookmark.getUrl())) {
                    continue;
                }

                return bookmark;
            }
        }

        return null;
    }
}
