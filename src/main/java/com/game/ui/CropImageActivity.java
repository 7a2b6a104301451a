/*
 * Lets the user crop an image, passed in by URI, to a 1:1, 4:3 or 16:9 frame, then scales the
 * result and writes it to a file. setupDefaults selects 16:9, attaches a loading listener, turns
 * the intent's data URI into a file path and loads it into the crop view. Saving takes the cropped
 * bitmap, scales it to 480x270, writes it as PNG to the "file_path" extra or to a generated path,
 * and recycles both bitmaps. The screen then finishes, with RESULT_OK only if the write succeeded.
 */
package com.game.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.game.base.BaseGameActivity;
import com.game.widget.SeniorCropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传图片裁减工具
 * 支持：
 * 1、1：1模式
 * 2、4：3模式
 * 3、16：9模式，也是默认模式
 */

public class CropImageActivity extends BaseGameActivity implements View.OnClickListener {
    /**
     * An empty or null value means no target was given, and saveBitmap then builds one and stores
     * it back here.
     */
    private String imagePath = "";

    @Bind(R.id.crop_image)
    SeniorCropImageView mCropImageView;
    @Bind(R.id.size_radio_1x1)
    TextView mRadio1x1;
    @Bind(R.id.size_radio_4x3)
    TextView mRadio4x3;
    @Bind(R.id.size_radio_16x9)
    TextView mRadio16x9;
    @Bind(R.id.load_layout)
    RelativeLayout mLoadProgress;

    @Override
    protected void initParams(Bundle paramBundle) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);

        // The loading layout is shown before the image starts to load.
        mLoadProgress.setVisibility(View.VISIBLE);
        setupDefaults();
    }

    @OnClick({R.id.size_radio_1x1, R.id.size_radio_4x3, R.id.size_radio_16x9, R.id.crop_save, R.id.crop_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.size_radio_1x1:
                // Each ratio case highlights its own option, clears the other two and applies its
                // ratio; for example, 4x3 gives 4 / 3 ≈ 1.333.
                setRadioSelected(mRadio1x1, true);
                setRadioSelected(mRadio4x3, false);
                setRadioSelected(mRadio16x9, false);
                applyCropRatio(1, 1);
                break;
            case R.id.size_radio_4x3:
                setRadioSelected(mRadio1x1, false);
                setRadioSelected(mRadio4x3, true);
                setRadioSelected(mRadio16x9, false);
                applyCropRatio(4, 3);
                break;
            case R.id.size_radio_16x9:
                setRadioSelected(mRadio1x1, false);
                setRadioSelected(mRadio4x3, false);
                setRadioSelected(mRadio16x9, true);
                applyCropRatio(16, 9);
                break;
            case R.id.crop_save:
                saveCroppedImage();
                break;
            case R.id.crop_back:
                finish();
                break;
        }
    }

    /**
     * Selection is shown only through text colour: deepskyblue when selected, white otherwise.
     */
    private void setRadioSelected(TextView radio, boolean selected) {
        if (selected) {
            radio.setTextColor(ContextCompat.getColor(this, R.color.deepskyblue));
        } else {
            radio.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void setupDefaults() {
        setRadioSelected(mRadio1x1, false);
        setRadioSelected(mRadio4x3, false);
        setRadioSelected(mRadio16x9, true);
        applyCropRatio(16, 9);

        mCropImageView.setBitmapLoadingListener(new CropImageProgressListener(this));

        // Without a data URI there is nothing to crop, so the screen closes before any load.
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        // If the extra is absent this is null, which TextUtils.isEmpty in saveBitmap treats the
        // same as empty.
        imagePath = getIntent().getStringExtra("file_path");
        mCropImageView.setImagePath(resolveFilePath(this, uri));
    }

    private void applyCropRatio(float width, float height) {
        if (mCropImageView == null)
            return;
        // Float division gives the width-to-height ratio, so 16 and 9 give about 1.778; the
        // padding is reset to 0 for every ratio.
        float f = width / height;
        mCropImageView.setCropRatio(f);
        mCropImageView.setCropRectPadding(0.0f);
    }

    private void saveCroppedImage() {
        if (mCropImageView == null) {
            return;
        }
        Bitmap bitmap = null, destBitmap = null;
        boolean saved = false;
        try {
            bitmap = mCropImageView.getCroppedBitmap();
            if (bitmap != null) {
                // The output is always 480x270 whichever ratio was chosen, so a 600x600 crop in
                // 1:1 mode is resized to 480x270.
                destBitmap = Bitmap.createScaledBitmap(bitmap, 480,
                        270, true);
                saved = saveBitmap(destBitmap);
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时不关闭界面
            return;
        } catch (Exception e) {
            // Other exceptions are logged and fall through to finish with RESULT_CANCELED, unlike
            // an OutOfMemoryError, which leaves the screen open.
            e.printStackTrace();
        } finally {
            // finally also runs on the OutOfMemoryError return, so both bitmaps are recycled on
            // every path; createScaledBitmap may return the source itself, and the isRecycled
            // check then prevents a second recycle.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            if (destBitmap != null && !destBitmap.isRecycled()) {
                destBitmap.recycle();
            }
        }

        // RESULT_OK is sent only when the image was written; otherwise RESULT_CANCELED.
        setResult(saved ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean saveBitmap(Bitmap bitmap) {
        try {
            File file;
            if (TextUtils.isEmpty(imagePath)) {
                // The generated name uses the current time in milliseconds under the external
                // storage directory.
                imagePath = BrowserUtils.getExternalStorageDir() + "/examplebrand/"
                        + System.currentTimeMillis() + ".jpg";
                file = new File(imagePath);
            } else {
                file = new File(imagePath);
            }

            // Missing parent directories are created before the file is opened.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // An existing file at the path is deleted so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            return true;

        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before its superclass IOException; either
            // failure makes the method return false.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从uri转换为位图的地址，这里是物理地址
     */
    private String resolveFilePath(Context context, Uri uri) {
        // A null URI gives a null path.
        if (uri == null) {
            return null;
        }

        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor query = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (query != null) {
                // An empty cursor or a missing column leaves the path null, and every non-null
                // cursor is closed.
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        path = query.getString(columnIndex);
                    }
                }

                query.close();
            }
        }
        return path;
    }

}
