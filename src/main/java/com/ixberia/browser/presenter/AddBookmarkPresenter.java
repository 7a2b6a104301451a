/*
 * Drives the add-bookmark screen, which saves the current page in one of three ways chosen by
 * markType: as a bookmark inside a folder, as a home-screen site posted over the event bus, or as
 * a launcher shortcut. initData reads the page URL and title from the intent and starts an initial
 * background load, setMarkType fills the view for the chosen mode, and save dispatches on that
 * same mode. Slow work runs as Rx pipelines on the io scheduler and returns on the main thread,
 * and every such pipeline goes into one shared CompositeSubscription that unsubscribe cancels.
 * Folders, labels and history are lazily created lists that are cleared and refilled in place. A
 * logo image travels from pickImage through cropPic into picFile before uploadPic uses it.
 */
package com.ixberia.browser.presenter;

import java.io.IOException;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.ResultPair;
import com.ixberia.browser.ui.ShortCut;
import com.ixberia.browser.view.AddBookMarkView;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.logger.ILog;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class AddBookmarkPresenter extends BasePresenter {

    Activity activity;
    AddBookMarkView view;
    /**
     * Link being edited. When its URL equals the saved URL, saveBookmark updates this object
     * instead of creating a new link, and refreshFolders preselects its parent folder.
     */
    LinkItem bookmark;
    String url;

    /**
     * Held as 0 or 1 ints. They are seeded from the intent extras is_pc and is_h, and setMarkType
     * overwrites them from editingMark when a home site is being edited.
     */
    int isPc = 0;
    int isHomeSite = 0;
    private CompositeSubscription subscription;
    private String title;
    private List<LinkGroup> folders;
    /**
     * Starts at 0, and save returns at once while it is 0, so nothing is saved until setMarkType
     * picks a mode.
     */
    private int markType = 0; //1 书签，2 主页站点，3 桌面快捷方式
    /**
     * Folder id last opened in showFolderItems. A value of 0 means none, so saveBookmark falls
     * back to parent 1 for new links, or to the bookmark's own parent when editing.
     */
    private long selectedId = 0;
    private List<String> labels;
    private ArrayList<AppInfo> historyItems;
    /**
     * Text color and site color strings for a home site. getColor and getFolder check both with
     * HighlightUtils.isValidColor before they are used.
     */
    private String color = "";
    private String folder = "";
    /**
     * Home site being edited, or null for a new one. It drives the prefill in setMarkType and the
     * new-versus-update choice in uploadPic.
     */
    AppInfo editingMark;
    /**
     * Logo the edited site had. If the picture is cleared, uploadPic asks the server to remove
     * this logo.
     */
    private String oldPicPath = "";
    String picPath = "";
    /**
     * Crop output file made by cropPic. clearPicture deletes it, and so does the next crop.
     */
    private File picFile = null;

    public AddBookmarkPresenter(Activity activity, AddBookMarkView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * If folders are already loaded, this only re-syncs the view: it shows the edited bookmark's
     * URL and title and selects its parent, or 0 when adding. Otherwise it maps type through
     * ShortcutListLoader on the io thread and hands the result to BookMarkListAction on the main
     * thread.
     */
    private void refreshFolders(int type) {
        if (getFolders() != null && getFolders().size() > 0) {
            if (view != null) {
                long select_id = 0;
                if (bookmark != null) {
                    view.setUrlTitle(url, bookmark.getTitle());
                    select_id = bookmark.getParentId();
                }
                view.setSelection(select_id, isPc == 1, isHomeSite == 1);
            }
            return;
        }

        addSubscription(Observables.just(type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new ShortcutListLoader(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BookMarkListAction(this)));
    }

    /**
     * 设置录入方式
     *
     * @param mark_type 1. 书签
     *                  2. 主页站点
     *                  3. 桌面快捷方式
     */
    public void setMarkType(int mark_type) {
        ILog.i("AddBookMarkActivity updateEditState mark_type is " + mark_type);
        // Choosing the current mode again returns early, so the view is not refilled and folders
        // are not reloaded.
        if (markType == mark_type) {
            return;
        }
        markType = mark_type;
        if (markType == 1) {
            refreshFolders(mark_type);
        } else if (markType == 2) {
            //编辑已有站点时显示原有内容
            String name = "", label = "";
            boolean inScreen = false;
            // When editing a site, its stored values replace the flags from the intent and the
            // current colors and picture. oldPicPath keeps the original logo so uploadPic can
            // remove it later.
            if (editingMark != null) {
                color = editingMark.getTxtColor();
                folder = editingMark.getColor();
                picPath = editingMark.getLogo();
                oldPicPath = editingMark.getLogo();
                label = editingMark.getLabel();
                name = editingMark.getName();
                inScreen = editingMark.getSys() == 1;
                isPc = editingMark.getIsPc();
                isHomeSite = editingMark.getIsH();
            }
            if (view != null) {
                view.setHomeSite(name, label, inScreen, isPc == 1, isHomeSite == 1);
            }
        } else if (markType == 3 && view != null) {
            // Shortcut mode only needs the icon resource derived from the URL; save builds the
            // shortcut icon with the same call.
            int id = BrowserUtils.getSiteIconRes(url);
            view.setIcon(id);
        }
    }

    public int getMarkType() {
        return markType;
    }

    public List<String> getLabels() {
        if (labels == null) {
            labels = new ArrayList<>();
        }
        return labels;
    }

    /**
     * Never returns null. The same instance is cleared by loadFolders and changed by addFolder,
     * showFolderItems and saveBookmark, so anyone holding it sees those changes.
     */
    public List<LinkGroup> getFolders() {
        if (folders == null) {
            folders = new ArrayList<>();
        }
        return folders;
    }

    /**
     * Blocking. It calls syncBookmarksFromServer only when isBookmarkSynced reports false, then
     * adds the local bookmarks. The list is cleared first, so an exception leaves it empty or
     * partly filled, and the exception is only printed.
     */
    final void loadFolders() {
        getFolders().clear();
        try {
            if (!BookmarkSync.isBookmarkSynced()) {
                BookmarkSync.syncBookmarksFromServer();
            }
            getFolders().addAll(BookmarkSync.loadBookmarks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses HomeConfig.getHomeItems as a JSON array and makes one AppInfo per object. A parse
     * error stops at that element and keeps the items read before it.
     */
    final void loadHistory() {
        getHistoryItems().clear();
        try {
            org.json.JSONArray jsonArray = new JSONArray(HomeConfig.getHomeItems());
            ILog.i("AddHomeItemPresenter getHistoryItems jsonArray = " + jsonArray.length());
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject obj = jsonArray.getJSONObject(index);
                AppInfo info = new AppInfo();
                info.fromJson(obj);
                getHistoryItems().add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<AppInfo> getHistoryItems() {
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        return historyItems;
    }

    /**
     * Runs ReloadBookMarkFunc on the io thread and passes its result to LoadBookMarkDataAction on
     * the main thread; the seed 0 is just the value the map receives.
     */
    private void loadInitialData() {
        addSubscription(Observables.just(0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new ReloadBookMarkFunc(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadBookMarkDataAction(this)));
    }

    /**
     * @param open_id 需要展开显示其链接的文件夹 id
     */
    public void showFolderItems(long open_id) {
        // Builds a flat list for the view: a pair tagged 1 for each folder, and right after the
        // folder whose id equals open_id, a pair tagged 2 for each of its links. For example,
        // folders A with id 1 and B with id 2, with open_id 2, give A, B, then B's links. Null
        // entries are skipped, and the labels list is rebuilt from the folder file names in the
        // same order.
        ILog.i("AddBookMarkActivity screenShowData openFileId is " + open_id);
        selectedId = open_id;
        // An empty folder list gets a default folder, so the view always has an entry.
        if (getFolders().size() <= 0) {
            getFolders().add(BookmarkSync.createDefaultFolder());
        }
        final List<ResultPair> res = new ArrayList<>();
        getLabels().clear();
        for (LinkGroup folder : getFolders()) {
            if (folder == null) {
                continue;
            }
            getLabels().add(folder.getFilename());
            res.add(new ResultPair(1, folder));
            if (folder.getId() == open_id) {
                if (folder.getLinks() != null && folder.getLinks().size() >= 0) {
                    for (LinkItem link : folder.getLinks()) {
                        if (link == null) {
                            continue;
                        }
                        res.add(new ResultPair(2, link));
                    }
                }
            }
        }
        if (view != null) {
            view.setFolderItems(res);
        }
    }


    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        // Falls back to white when the stored text color is empty or invalid; the field itself is
        // left as it was.
        if (!TextUtils.isEmpty(color) && HighlightUtils.isValidColor(color)) {
            return color;
        }
        return "#ffffff";
    }

    /**
     * Reads the url and title extras, which may be absent, and the int flags is_pc and is_h, which
     * default to 0. setMarkType and refreshFolders later read the url field set here.
     */
    public void initData(Intent data) {
        url = data.getStringExtra("url");
        title = data.getStringExtra("title");
        isPc = data.getIntExtra("is_pc", 0);
        isHomeSite = data.getIntExtra("is_h", 0);
        ILog.i("AddBookMarkActivity initData, url is " + url + ", title is " + title);

        if (view != null) {
            view.setUrlTitle(url, title);
        }
        loadInitialData();
    }

    public String getPicPath() {
        return this.picPath;
    }

    /**
     * Deletes the cropped file and empties picPath, so uploadPic takes its no-picture branch and
     * removes oldPicPath if one is set.
     */
    public void clearPicture() {
        if (picFile != null && picFile.exists()) {
            picFile.delete();
        }
        picFile = null;
        picPath = "";
    }

    public String getFolder() {
        // Unlike getColor, an invalid value is replaced in the field by a random color. Later
        // calls therefore return the same color once one has been chosen.
        if (TextUtils.isEmpty(folder) || !HighlightUtils.isValidColor(folder)) {
            folder = HomeConfig.randomColor();
        }
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void addFolder(final Object item) {
        ILog.i("AddBookMarkActivity createFile params is " + item);
        // Anything that is not a LinkGroup is ignored. The new folder is put first, the whole list
        // is saved and uploaded, and the view is redrawn with the same folder still open.
        if (item != null && item instanceof LinkGroup) {
            getFolders().add(0, (LinkGroup) item);
            BookmarkSync.saveBookmarks(getFolders());
            BookmarkSync.uploadBookmarks();
            showFolderItems(selectedId);
        }
    }

    public void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // The pick result comes back to onActivityResult with request code 100, which starts
        // cropping.
        activity.startActivityForResult(i, 100);
    }

    public void save(String title, String url, String label, boolean isSubmit, boolean isH) {
        ILog.i("AddBookMarkActivity save title is " + title + ", url is " + url + ", label is " + label);
        ILog.i("AddBookMarkActivity save mCurMark is " + markType);
        // Mode 3 creates a launcher shortcut right away and reports success. Modes 1 and 2 show a
        // progress dialog and run OptionFunc with these values on the io thread, and
        // BooleanResultAction receives the outcome on the main thread.
        if (markType == 0) {
            return;
        }
        if (markType == 3) {
            int iconResId = BrowserUtils.getSiteIconRes(url);
            // Any existing shortcut with this title is deleted before the new one is added.
            ActivityNavigator.deleteShortcut(title, "com.ixberia.browser.ui.SHORTCUT", EotuApplication.getInstance().getPackageName(), ShortCut.class.getCanonicalName());
            // From Android O, the pin request goes through ShortcutManager, and only when the
            // launcher reports that pinning is supported.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = (ShortcutManager)TApplication.getInstance().getSystemService("shortcut");
                if (shortcutManager.isRequestPinShortcutSupported()){
                    Intent shortCutIntent = new Intent(TApplication.getInstance(), ShortCut.class);
                    shortCutIntent.setAction(Intent.ACTION_VIEW);
                    shortCutIntent.putExtra("url", url);
                    // The shortcut id is the page's URL, so each page gets a shortcut of its own.
                    ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(TApplication.getInstance(), url)
                            .setIcon(Icon.createWithResource(TApplication.getInstance(), iconResId))
                            .setShortLabel(title)
                            .setIntent(shortCutIntent)
                            .build();
                    Intent pinShortcutCallBackIntent = new Intent(TApplication.getInstance(), BroadcastReceiver.class);
                    // The PendingIntent lets the system report back after pinning.
                    // FLAG_CANCEL_CURRENT replaces any earlier pending broadcast with request code
                    // 0.
                    PendingIntent shortcutCallBackIntent = PendingIntent.getBroadcast(TApplication.getInstance(), 0, pinShortcutCallBackIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallBackIntent.getIntentSender());
                }
            }else {
                // Older versions go through ActivityNavigator.addShortcut with the same title,
                // icon and URL.
                ActivityNavigator.addShortcut(title, iconResId, "com.ixberia.browser.ui.SHORTCUT", url, EotuApplication.getInstance().getPackageName(), ShortCut.class.getCanonicalName());
            }
            if (view != null) {
                view.onSaveResult(true);
            }
        } else {
            DialogManager.getInstance().show(activity, "", activity.getResources().getString(R.string.submiting));
            addSubscription(Observables.just(markType)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new OptionFunc(this, title, url, isSubmit, isH, label))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BooleanResultAction(this)));
        }
    }

    /**
     * Blocking, and it throws on JSON or IO failure. A link is new when nothing is being edited or
     * its URL changed; it then gets a time-based id, a random color and parent selectedId, or 1.
     * An edited link keeps its object and parent unless a folder was selected.
     */
    final void saveBookmark(String title, String url, boolean isSubmit, boolean isH) throws JSONException, IOException {
        ILog.i("AddBookMarkActivity saveBookMark title is " + title + ", url is " + url + ", mSelect_Id is " + selectedId);
        LinkItem child;
        if (bookmark == null || !url.equals(bookmark.getUrl())) {
            child = new LinkItem();
            child.setId(System.currentTimeMillis());
            child.setUrl(url);
            child.setTitle(title);
            child.setParentId(selectedId == 0 ? 1 : selectedId);
            child.setColor(HomeConfig.randomColor());
        } else {
            child = bookmark;
            child.setTitle(title);
            child.setParentId(selectedId == 0 ? bookmark.getParentId() : selectedId);
        }
        child.setPc(isSubmit ? 1 : 0);
        child.setHori(isH ? 1 : 0);
        if (getFolders().size() <= 0) {
            getFolders().add(BookmarkSync.createDefaultFolder());
        }
        LinkGroup group = null;
        // One pass finds the target folder by parent id and removes at most one link with this URL
        // from each folder. The URL then ends up at the head of the target folder only; for
        // example, a URL saved in folder 3 and now saved into folder 5 moves to folder 5.
        for (int index = 0; index < getFolders().size(); index++) {
            LinkGroup folder = getFolders().get(index);
            if (folder == null) {
                continue;
            }
            if (child.getParentId() == folder.getId()) {
                group = folder;
            }
            if (folder.getLinkCount() > 0) {
                Iterator<LinkItem> it = folder.getLinks().iterator();
                while (it.hasNext()) {
                    LinkItem item = it.next();
                    if (item == null || TextUtils.isEmpty(item.getUrl())) {
                        continue;
                    }
                    if (item.getUrl().equals(url)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        // If no folder matches the parent id, the link goes into the last folder in the list.
        if (group == null) {
            group = getFolders().get(getFolders().size() - 1);
        }
        group.addLinkFirst(child);
        BookmarkSync.saveBookmarks(getFolders());
        // Only the target folder's JSON is sent. A successful response body is passed to
        // BookmarkSync.mergeSyncData.
        Response res = HttpClient.execute(ApiRequests.buildAddBookmaskRequest(group.toJson().toString()));
        if (res != null && res.isSuccessful()) {
            BookmarkSync.mergeSyncData(res.body().string());
        }
    }

    /**
     * Finishes a home-site save by posting an AppInfo on EventBus: EVENT_38 with the JSON for a
     * new site, or EVENT_39 with the old domain and the new JSON. If a cropped file exists, it is
     * uploaded asynchronously and UploadCallback receives the same values. Otherwise an existing
     * picPath is reused, or a colored site is built.
     */
    void uploadPic(String title, String url, String label, int isPc, final int isH) {
        ILog.i("AddBookMarkActivity uploadPic title is " + title + ", url is " + url + ", label is " + label);
        final String name = title;
        final String domain = url;
        final int is_pc = isPc;
        //编辑的用户站点域名未变时更新原条目，否则新增
        final boolean is_new = editingMark == null || editingMark.getSys() > 0 || !HomeConfig.isSameUrlHost(url, editingMark.getDomain());
        // System sites, meaning getSys above 0, are always posted as new, even when the host is
        // unchanged.
        if (picFile != null && picFile.exists()) {
            HttpClient.getInstance().newCall(ApiRequests.buildLogoUploadRequest(picFile))
                    .enqueue(new UploadCallback(this, name, domain, is_pc, isH, is_new));
        } else {
            if (!TextUtils.isEmpty(picPath)) {
                AppInfo bean2 = new AppInfo();
                bean2.setName(name);
                bean2.setLogo(picPath);
                bean2.setDomain(domain);
                bean2.setIsPc(is_pc);
                bean2.setIsH(isH);
                if (is_new) {
                    EventMessage message = new EventMessage(EventCodes.EVENT_38, bean2.toJson().toString());
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                } else {
                    EventMessage message = new EventMessage(EventCodes.EVENT_39, new String[]{editingMark.getDomain(), bean2.toJson().toString()});
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                }
            } else {
                ILog.i("AddBookMarkActivity uploadPic no Picture! ");
                if (!TextUtils.isEmpty(oldPicPath)) {
                    try {
                        org.json.JSONArray array = new JSONArray();
                        array.put(oldPicPath);
                        String data = array.toString();
                        // The removal call blocks, its response is not checked, and any failure is
                        // only printed.
                        HttpClient.execute(ApiRequests.buildRemoveLogoRequest(data));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                AppInfo bean = new AppInfo();
                bean.setDomain(url);
                bean.setName(name);
                bean.setLabel(label);
                bean.setColor(getFolder());
                bean.setTxtColor(getColor());
                bean.setIsPc(is_pc);
                bean.setIsH(isH);
                if (is_new) {
                    EventMessage message = new EventMessage(EventCodes.EVENT_38, bean.toJson().toString());
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                } else {
                    EventMessage message = new EventMessage(EventCodes.EVENT_39, new String[]{editingMark.getDomain(), bean.toJson().toString()});
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts. Code 100 carries the picked image URI, which is sent to cropping;
        // code 102 means the crop was written to picFile, which the view then shows.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    Uri uri = data.getData();
                    cropPic(uri);
                }
            } else if (requestCode == 102) {
                if (view != null) view.setPicture(picFile);
            }
        }
    }

    /**
     * Replaces any earlier crop with a new time-named JPEG in an eotu folder on external storage,
     * creating the folder if needed. It then asks a crop activity for a square 180 by 180 JPEG
     * written to that file's URI, not returned in the intent.
     */
    private void cropPic(Uri data) {
        if (picFile != null && picFile.exists()) {
            picFile.delete();
        }
        picFile = new File(BrowserUtils.getExternalStorageDir() + "/eotu", System.currentTimeMillis() + ".jpg");
        if (!picFile.getParentFile().exists()) {
            picFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", KeyboardUtils.getFileUri(activity, picFile));

        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void detachView() {
        this.view = null;
    }

    /**
     * All subscriptions collect in one composite, created on first use.
     */
    protected void addSubscription(Subscription s) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(s);
    }

    @Override
    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
