/*
 * Prepares an avatar image and also parses JSON string arrays and sets up a checkbox-driven list.
 * It takes a photo or picks one from the gallery, sends it to the crop activity, shows the cropped
 * result on the view and uploads it in the background. The expected order is takePhoto then
 * cropTakenPhoto, or pickImage then cropImage with the picked Uri, followed by deliverCroppedImage
 * once the crop returns. photoFile and cropFile carry the files between these steps, and
 * background work is collected in one CompositeSubscription.
 */
package com.prideren.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CheckBox;

import app.user.AccountManager;
import app.main.util.UriUtils;
import app.common.view.AccountView;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.filexplorer.core.StorageChecker;
import com.zenvalix.utils.UriCompat;
import com.prideren.Adapters.PriderenListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoPresenter extends BasePresenter {
    Activity activity;
    AccountView listener;
    private CompositeSubscription subscriptions;
    /**
     * Set by takePhoto only when external storage is available; cropTakenPhoto reads it later.
     */
    File photoFile;
    /**
     * The target of the latest crop. Each cropImage call deletes the old file and replaces this
     * field; deliverCroppedImage reads it.
     */
    private File cropFile;

    public PhotoPresenter(Activity activity, AccountView listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void takePhoto(int requestCode) {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without storage no output file is set, so the camera runs without EXTRA_OUTPUT and
        // photoFile keeps its previous value, possibly null.
        if (StorageChecker.isStorageAvailable()) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriCompat.fromFile(activity, photoFile));
        }
        Log.d("mycenter", "进入拍照 " + photoFile);
        activity.startActivityForResult(takeIntent, requestCode);
    }

    /**
     * 选择图片
     */
    public void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪
     */
    public void cropImage(Uri uri, int requestCode) {
        // 如果存在临时的裁剪文件
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
        // The name is the current time in milliseconds, so each crop writes a new file in the eotu
        // folder under the external storage directory.
        cropFile = new File(BrowserUtils.getExternalStorageDir() + "/eotu", System.currentTimeMillis() + ".jpg");
        //如果文件所在目录不存在则创建目录
        if (!cropFile.getParentFile().exists()) {
            cropFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY是剪裁图片的宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // With return-data false, the cropped image is expected in the file given by EXTRA_OUTPUT,
        // which deliverCroppedImage then reads.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriCompat.fromFile(activity, cropFile));

        activity.startActivityForResult(intent, requestCode);
    }

    public void cropTakenPhoto(int requestCode) {
        Uri uri = UriCompat.fromFile(activity, photoFile);
        cropImage(uri, requestCode);
    }

    public void deliverCroppedImage() {
        // Must follow a crop, because only cropImage sets cropFile.
        Uri uri = UriCompat.fromFile(activity, cropFile);
        if (uri == null) {
            return;
        }
        // 显示剪切的图片
        if (listener != null) {
            listener.setAvatar(uri);
        }
        // The upload reads the crop file's own path; the provider Uri above has none to resolve.
        compressImage(Uri.fromFile(cropFile));
    }

    public void compressImage(Uri uri) {
        // UriUtils turns the Uri into a file path; if that file does not exist, nothing is
        // uploaded. FileUploadFunc runs on an io thread and PictureRequestAction gets its result
        // on the main thread.
        File tempFile = new File(UriUtils.getPath(activity, uri));
        if (tempFile.exists()) {
            addSubscription(Observables.justImmediate(tempFile)
                .subscribeOn(Schedulers.io())
                .map(new FileUploadFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PictureRequestAction(this)));
        }
    }

    public void loadUrlThenNotify(AccountManager userManager, String imgUrl) {
        // ImageDownloadFunc gets the URL and the AccountManager on an io thread, and
        // RequestResultAction handles its result on the main thread.
        addSubscription(Observables.justImmediate(imgUrl)
            .subscribeOn(Schedulers.io())
            .map(new ImageDownloadFunc(this, userManager))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RequestResultAction(this)));
    }

    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    @Override
    protected void unsubscribe() { // 取消所有订阅

        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    @Override
    protected void detachView() {
        this.listener = null;
        // Starts FileDeleteRunnable with this presenter on a plain Thread rather than a
        // subscription, so unsubscribe does not affect it.
        new Thread(new FileDeleteRunnable(this)).start();
    }

    /**
     * 把JSON数组字符串解析出一个数据列表
     * e.g.
     *   [1, 2, 3]    ==>  ["1", "2", "3"]
     */
    public ArrayList<String> parseJsonArray(String jsonString) {
        // Each element becomes text through toString, so numbers and nested objects are kept as
        // their JSON text. If the string is not a JSON array, the exception is printed and an
        // empty list is returned.
        ArrayList<String> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.get(i).toString());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return items;
    }

    /**
     * 把JSON数组字符串解析出一个String列表
     */
    public List<String> parseStringList(String jsonString) {
        // Unlike parseJsonArray, null input returns null rather than a list. A parse failure is
        // printed and the list built so far is returned, which is empty when the text is not an
        // array.
        if (jsonString == null) {
            return null;
        }
        List<String> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getString(i));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return items;
    }

    public ArrayList<String> getCheckedIndexes(ArrayList<CheckBox> checkBoxes) {
        // Returns the positions of the checked boxes as decimal strings, in order. With boxes 0
        // and 2 checked out of three, the result is "0", "2".
        ArrayList<String> checkedIndexes = new ArrayList<>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                checkedIndexes.add(""+i);
            }
        }
        return checkedIndexes;
    }

    public void setupRecyclerView(RecyclerView recyclerView, ArrayList<String> checkedIndexes) {
        // A null view is ignored. The list is laid out vertically with a fixed size and filled by
        // PriderenListAdapter from the given indexes.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new PriderenListAdapter(checkedIndexes, activity));
    }
}
