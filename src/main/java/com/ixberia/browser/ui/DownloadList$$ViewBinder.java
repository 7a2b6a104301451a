/*
 * Wires DownloadList's views to its fields and click handler. For each id, bind looks up the
 * required view in the source and casts it into the matching target field. The four clickable ids
 * each get their own debounced listener that calls target.onClick. unbind clears the six fields so
 * the activity no longer holds its views.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class DownloadList$$ViewBinder<T extends DownloadList> implements ButterKnife.ViewBinder<T> {
	/**
	 * ButterKnife's findRequiredView fails with the given description when an id is missing from
	 * the layout, so every view listed here must exist in the DownloadList layout.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.txt_control, "field 'mControlTxt' and method 'onClick'");
		target.mControlTxt = finder.castView(view, R.id.txt_control, "field 'mControlTxt'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.ListView_downloads, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.ListView_downloads, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.TextView_no_download, "field 'mNoDataTxt'");
		target.mNoDataTxt = finder.castView(view, R.id.TextView_no_download, "field 'mNoDataTxt'");
		view = finder.findRequiredView(source, R.id.edit_layout, "field 'mEditLayout'");
		target.mEditLayout = finder.castView(view, R.id.edit_layout, "field 'mEditLayout'");
		view = finder.findRequiredView(source, R.id.txt_delete, "field 'mDeleteTxt' and method 'onClick'");
		target.mDeleteTxt = finder.castView(view, R.id.txt_delete, "field 'mDeleteTxt'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.txt_all_select, "field 'mAllSelectTxt' and method 'onClick'");
		target.mAllSelectTxt = finder.castView(view, R.id.txt_all_select, "field 'mAllSelectTxt'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
		// The back image only needs a click handler, so no field is assigned and unbind has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.img_return, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Only fields are cleared; the listeners stay on the views.
	 */
	@Override public void unbind(T target) {
		target.mControlTxt = null;
		target.mListView = null;
		target.mNoDataTxt = null;
		target.mEditLayout = null;
		target.mDeleteTxt = null;
		target.mAllSelectTxt = null;
	}
}
