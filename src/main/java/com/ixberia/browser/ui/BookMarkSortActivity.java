/*
 * Screen for reordering bookmark groups. The presenter loads the groups into a list adapter,
 * long-press drags swap adapter items, and the right button hands the reordered list back to the
 * presenter, which calls onSaveComplete to close the screen. A null or empty load result shows a
 * toast and closes the screen instead.
 */
package com.ixberia.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.BookMarkFileAdapter;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.presenter.FileSavePresenter;
import com.ixberia.browser.view.FileSaveView;
import com.ixberia.libcore.view.ToastHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.List;

public class BookMarkSortActivity extends BaseAppActivity<FileSavePresenter>
    implements FileSaveView,View.OnClickListener,OnItemMoveListener {

  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.recycler_file)
  SwipeMenuRecyclerView mRecyclerView;

  /**
   * Holds the groups in their current order; drag moves change it and the save action reads it.
   */
  private BookMarkFileAdapter bookMarkAdapter;

  @Override protected void initPresenter(Bundle savedInstanceState) {
    presenter = new FileSavePresenter(this, this);
  }

  @Override protected void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_mark_sort_layout);
    ButterKnife.bind(this);

    // 设置沉浸状态栏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WindowManager.LayoutParams winParams = getWindow().getAttributes();
      final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      winParams.flags |= bits;
    }

    initRecyclerView();

    // Loading starts only after initRecyclerView has created the adapter, because
    // showBookMarkGroups writes into that adapter.
    if (presenter != null){
      presenter.loadFiles();
    }
  }

  private void initRecyclerView() {
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    mToolbar.setTitle("");
    setSupportActionBar(mToolbar);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(linearLayoutManager);// 布局管理器。
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画。
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLongPressDragEnabled(true);// 长按拖拽。
    // Drag moves are routed to onItemMove below.
    mRecyclerView.setOnItemMoveListener(this);

    bookMarkAdapter = new BookMarkFileAdapter();
    mRecyclerView.setAdapter(bookMarkAdapter);

  }

  /**
   * The intent adds no new-task flag, so the context passed in should be an Activity.
   */
  public static void start(Context context){
    Intent intent = new Intent(context, BookMarkSortActivity.class);
    context.startActivity(intent);
  }

  @OnClick({R.id.txt_left, R.id.txt_right})
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.txt_left) {
      finish();
    } else if (v.getId() == R.id.txt_right) {
      if (presenter != null) {
        // The list is saved in its current dragged order; with no adapter, null is passed to
        // saveFiles.
        presenter.saveFiles(bookMarkAdapter != null ? bookMarkAdapter.getItems() : null);
      }
    }
  }

  @Override
  public void showBookMarkGroups(List<LinkGroup> data) {
      // Null or empty data leaves nothing to sort, so the user is told and the screen closes.
      if (data != null && data.size() > 0) {
        if (bookMarkAdapter != null){
          bookMarkAdapter.setItems(data);
        }
    } else {
      ToastHelper.getInstance().show(R.string.label_null_data);
      finish();
    }
  }

  @Override
  public void onItemDismiss(int position) {

  }

  @Override
  public void onSaveComplete() {
    // Presenter callback once saving finishes; the screen closes here.
    finish();
  }

  @Override
  public boolean onItemMove(int from, int to) {
    if (bookMarkAdapter != null){
      bookMarkAdapter.swapItems(from, to);
      return true;
    }
    return false;
  }
}
