package com.ixberia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixberia.libcore.ui.CoreFragment;

/**
 * Base of the MVP fragments. onCreateView creates the presenter, inflates getLayoutId() and binds
 * the views, then runs initViews, initData and setupListeners; loadData runs once the host
 * activity is created. On destroy the presenter is unsubscribed and detached.
 */
public abstract class BaseFragment<P extends BasePresenter> extends CoreFragment {
    public P presenter;

    protected abstract int getLayoutId();

    /**
     * Creates the presenter; runs before the layout is inflated.
     */
    protected abstract void initPresenter(Bundle savedInstanceState);

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void setupListeners(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before inflation so initViews and the later steps can use it.
        initPresenter(savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds the fragment's fields to this view; onDestroyView unbinds them, since the fragment
        // can outlive its view.
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        setupListeners(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the host activity exists.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Cancelled before the view is dropped, as in BaseAppActivity.
        if (presenter != null) {
            presenter.unsubscribe();
            presenter.detachView();
        }
        super.onDestroy();
    }
}
