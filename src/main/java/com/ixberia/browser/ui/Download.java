/*
 * Storage overview screen: the presenter reports storage text, a progress value and a list of file
 * categories, which fill two labels, a ring and a three-column grid. Loading happens through
 * presenter.load, so every reload trigger ends in showStorageInfo and showFileTypes. Tapping a
 * category opens either the download list or a file browser for that kind, and the path label
 * opens the download-path screen.
 */
package com.ixberia.browser.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.DownloadFileAdapter;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.FileTypeFilter;
import com.ixberia.browser.presenter.StoragePresenter;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.view.RoundProgressBar;
import com.ixberia.browser.view.StorageView;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;

import java.util.List;

import me.grantland.widget.AutofitTextView;

/**
 * Shows storage use and file categories in a three-column grid, and refreshes the storage info on
 * resume, on EVENT_55 and when the download folder changes.
 */
public class Download extends BaseAppActivity<StoragePresenter> implements StorageView,View.OnClickListener,DownloadFileAdapter.DownloadCategoryListener {

  @Bind(R.id.store_usable)
  TextView mUsableTxt;
  @Bind(R.id.store_unable)
  AutofitTextView mDisableTxt;
  @Bind(R.id.store_progress)
  RoundProgressBar mProgressBar;
  @Bind(R.id.file_recycler)
  RecyclerView mRecycler;

  /**
   * Grid adapter; it reports taps back through onCategoryClicked.
   */
  private DownloadFileAdapter downloadAdapter;

  @Override protected void initPresenter(Bundle savedInstanceState) {
    presenter = new StoragePresenter(this, this);
  }

  @Override protected void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_download);
    ButterKnife.bind(this);
    // Set by hand because @OnClick and the binder cover only img_return; onClick handles both ids.
    findViewById(R.id.txt_download_path).setOnClickListener(this);
    initRecyclerView();

    // Started with the application instance rather than this activity.
    DownloadServer.start(TApplication.getInstance());
  }



  private void initRecyclerView() {
    // GridLayoutManager is a LinearLayoutManager subclass, so it fits this variable; its 3 spans
    // match the span count given to the decoration below.
    LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
    linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    mRecycler.setLayoutManager(linearLayoutManager); // 布局管理器。
    // Edges are off, so spacing goes only between neighbouring cells.
    mRecycler.addItemDecoration(
        new GridSpacingItemDecoration(3, DensityUtil.dp2px(this, 15f), false));
    mRecycler.setHasFixedSize(true);
    downloadAdapter = new DownloadFileAdapter(this);
    downloadAdapter.setListener(this);
    mRecycler.setAdapter(downloadAdapter);
  }

  /**
   * Splits a fixed gap across grid columns so that each gap between neighbours equals spacing.
   */
  public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
      this.spanCount = spanCount;
      this.spacing = spacing;
      this.includeEdge = includeEdge;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view); // item position
      // Column from position, e.g. position 4 with 3 spans is column 1.
      int column = position % spanCount; // item column

      if (includeEdge) {
        // With edges, spacing 30 and 3 columns give left/right of 30/10, 20/20 and 10/30, so the
        // outer edges and each inner gap (10+20, 20+10) all come to 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only the first row gets top spacing and every item gets bottom spacing, so each row gap
        // and both vertical edges equal spacing.
        if (position < spanCount) { // top edge
          outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
      } else {
        // Without edges, spacing 30 and 3 columns give left/right of 0/20, 10/10 and 20/0: the
        // outer edges are 0 and each inner gap is 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get top spacing, so nothing sits above the first row.
        if (position >= spanCount) {
          outRect.top = spacing; // item top
        }
      }
    }
  }

  @OnClick(R.id.img_return)
  @Override
  public void onClick(View v) {
    if(v.getId()== R.id.img_return){
      finish();
    } else if (v.getId() == R.id.txt_download_path) {
      startActivity(new Intent(this, DownloadPath.class));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every resume, so changes made on other screens show on return.
    if(presenter != null){
      presenter.load();
    }
  }

  @Override
  public void processEvent(EventMessage event) {
      super.processEvent(event);
      // Either event triggers the same reload as onResume.
      if (event.getCode() == EventCodes.EVENT_55 || event.getCode() == EventCodes.DOWNLOAD_PATH_CHANGED) {
          if(presenter != null){
              presenter.load();
          }
      }
  }

  @Override
  public void showStorageInfo(String storage, String sdcard, int progress) {
    // Null or empty sdcard text shows the no-external-storage label instead.
    if(TextUtils.isEmpty(sdcard)) {
      mDisableTxt.setText(R.string.label_no_external);
    }else{
      mDisableTxt.setText(sdcard);
    }
    mUsableTxt.setText(storage);
    mProgressBar.setProgress(progress);
  }

  @Override
  public void showFileTypes(List<FileTypeFilter> types) {
    // Null leaves the categories already shown in place.
    if(types!=null){
      downloadAdapter.setData(types);
    }
  }

  @Override
  public void onCategoryClicked(FileTypeFilter category) {
    if(category!=null){
      // A category whose category field is null opens the full download list; any other opens
      // FileBrowser with its kind under the "type" extra.
      if(category.category == null){
        startActivity(new Intent(this, DownloadList.class));
      } else {
        Intent intent = new Intent(this, FileBrowser.class);
        intent.putExtra("type", category.kind);
        startActivity(intent);
      }
    }
  }
}
