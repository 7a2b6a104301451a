/*
 * Drives a profile form: a photo from the gallery or camera is cropped to a square JPEG file,
 * shown, and passed with a name and number to an upload step. takePhoto and pickImage start an
 * activity whose result returns through onActivityResult, which hands the image to cropImage. The
 * crop result then enables commit and shows cropFile. Background work runs on the io scheduler
 * with results on the main thread, collected in one CompositeSubscription that unsubscribe
 * releases. detachView nulls the view, so most view calls check it first.
 */
package com.ixberia.browser.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.filexplorer.core.StorageChecker;
import com.ixberia.browser.model.VerifyInfo;
import com.ixberia.browser.view.AuthView;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Beans.BaiduTranslateBean;
import com.prideren.Helps.locale.TransApi;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProfilePresenter extends BasePresenter implements TransApi.TranslateListener {
    /**
     * The three request codes tell onActivityResult which started activity returned, so each must
     * stay distinct.
     */
    private static final int REQUEST_PICK_RESULT_CODE = 1;
    private static final int REQUEST_CAMERA_RESULT_CODE = 2;
    private static final int REQUEST_CROP_RESULT_CODE = 3;

    private Activity activity;
    AuthView view;
    private File photoFile;
    /**
     * Target of the current crop. cropImage replaces it each time and deletes the old file first.
     * uploadImage refuses to run while it is null.
     */
    private File cropFile = null;

    private boolean commitAllowed = false;
    private CompositeSubscription subscription;
    private TransApi translator;

    /**
     * Remembered inputs for checkChanged; commitAllowed stays true while either differs from these.
     */
    String lastSource = "";
    String lastTarget = "";

    public ProfilePresenter(Activity activity, AuthView view) {
        this.activity = activity;
        this.view = view;
    }

    public void takePhoto() {
        // When storage is available, the camera writes to photoFile through a content Uri;
        // otherwise no output target is set.
        Intent takeIntent=new Intent("android.media.action.IMAGE_CAPTURE");
        //判断存储卡是否可以用，可用进行存储
        if(StorageChecker.isSdCardAvailable()) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            Uri temp = KeyboardUtils.getUriForFile(activity, photoFile);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, temp);
        }
        Log.d("mycenter","进入拍照 "+(photoFile != null ? photoFile.getAbsolutePath() : ""));
        activity.startActivityForResult(takeIntent,REQUEST_CAMERA_RESULT_CODE);
    }

    public boolean isCommitAllowed() {
        return commitAllowed;
    }

    public void loadData() {
        // UserInfoFunc runs on the io scheduler. On the main thread, success goes to
        // UserInfoSubscriber and errors go to ErrorSubscriber.
        addSubscription(Observables.justImmediate("").subscribeOn(Schedulers.io())
                .map(new UserInfoFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoSubscriber(this),new ErrorSubscriber(this)));
    }

    /**
     * Returns null for empty input or when the checked data gives nothing; a JSON error propagates
     * to the caller, and the cast requires the data to be a JSONObject.
     */
    final VerifyInfo parseBean(String response) throws JSONException {
        if (TextUtils.isEmpty(response))
            return null;

        JSONObject dataJO = (JSONObject) ResponseParser.parseCheckedData(response);
        VerifyInfo bean = null;
        if (dataJO != null) {
            bean = new VerifyInfo();
            bean.fromJson(dataJO);
        }

        return bean;
    }
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_RESULT_CODE);
    }

    public void onActivityResult(int req, int res, Intent data) {
        if (res == Activity.RESULT_OK) {
            if (req == REQUEST_PICK_RESULT_CODE) {
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }

            } else if (req == REQUEST_CAMERA_RESULT_CODE) {
                // The crop reads photoFile, so it starts only while storage is available;
                // otherwise a message is shown.
                if(StorageChecker.isSdCardAvailable()){
                    cropImage(KeyboardUtils.getUriForFile(activity,photoFile));
                }else {
                    ToastHelper.getInstance().show(R.string.sd_not);
                }
            } else if (req == REQUEST_CROP_RESULT_CODE) {
                if (view != null) {
                    // Commit is allowed before the view gets the crop, so the view sees it enabled
                    // while it handles the file.
                    setCommitAllowed(true);

                    view.showPhoto(cropFile);
                }
            }
        }
    }

    public void uploadImage(String name,String number) {
            // Requires a file from cropImage; without one, a message is shown and nothing is sent.
            if(cropFile==null){
                ToastHelper.getInstance().show(R.string.error_card_pic);
                return;
            }

        // UploadIdCardFunc gets the cropped file, number and name on the io scheduler, and
        // ViewFlagSubscriber handles the outcome on the main thread.
        addSubscription(Observables.justImmediate(cropFile).subscribeOn(Schedulers.io())
                .map(new UploadIdCardFunc(this,number,name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewFlagSubscriber(this)));
    }

    /**
     * The source is compared first; commitAllowed is cleared only when both source and target match the
     * stored values.
     */
    public void checkChanged(String source, String target) {
        if (!lastSource.equals(source))
            setCommitAllowed(true);
        else if (!lastTarget.equals(target))
            setCommitAllowed(true);
        else
            setCommitAllowed(false);
    }

    private void cropImage(Uri uri) {
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }

        // A millisecond timestamp names each file, so a new crop does not reuse the previous name.
        cropFile = new File(BrowserUtils.getExternalStorageDir() + "/eotu",
                System.currentTimeMillis() + ".jpg");
        if (!cropFile.getParentFile().exists())
            cropFile.getParentFile().mkdirs();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Requests a 1:1 crop scaled to 180 by 180 pixels and saved as JPEG to cropFile through
        // EXTRA_OUTPUT. Setting return-data to false keeps the bitmap out of the result intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        Uri target=KeyboardUtils.getUriForFile(activity,cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        activity.startActivityForResult(intent, REQUEST_CROP_RESULT_CODE);
    }

    @Override
    public void unsubscribe() {
        // After this the composite is unsubscribed, and RxJava unsubscribes anything later added
        // to it at once, so this presenter cannot start new work afterwards.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void setCommitAllowed(boolean value) {
        // The flag is stored even while detached, but the view receives it only when attached.
        commitAllowed = value;

        if (view != null) {
            view.setCommitEnabled(commitAllowed);
        }
    }



    public void translate(String q) {
        // The translator is created once and reused, and its results come back through
        // onTranslateDone.
        if (translator == null) {
            translator = new TransApi(this);
        }

        // The language comes from the lang preference, falling back to the current locale. Input
        // is treated as zh-CN: it is shown unchanged when zh-CN is the language, and otherwise
        // translated from zh-CN into that language.
        String current = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        if ("zh-CN".equals(current)) {
            if (view != null)
                view.showAuthType(q);
        } else {
            translator.translateForListener(q, "zh-CN", current);
        }
    }

    @Override
    protected void detachView() {
        view = null;
    }


    public void addSubscription(Subscription subscription) {
        if (this.subscription == null)
            this.subscription = new CompositeSubscription();

        this.subscription.add(subscription);
    }

    @Override
    public void onTranslateDone(BaiduTranslateBean result) {
        String dst = result.getDst();
        // An empty translation leaves the view as it was, and so does a failed one, since
        // onTranslateFailed does nothing.
        if (!TextUtils.isEmpty(dst)) {
            if (view != null) {
                view.showAuthType(dst);
            }
        }
    }

    @Override
    public void onTranslateFailed(String source, String target) {

    }
}
