/*
 * Shows two balance values and routes taps on five controls either to the BillingPresenter or to
 * closing the screen. initContentView inflates the layout, binds views through ButterKnife, makes
 * this activity the click listener and asks the presenter to load wallet data. The presenter
 * reports back through notifyData, which fills the two text fields.
 */
package com.prideren.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.presenter.BillingPresenter;

import app.mvp.view.BillingView;

import java.util.Map;

public class BillingActivity extends BaseAppActivity<BillingPresenter> implements View.OnClickListener, BillingView{
	@Bind(R.id.iv_back)
	ImageView mBackIcon;
	@Bind(R.id.txt_fare)
	TextView mFareTxt;
	@Bind(R.id.txt_balance)
	TextView mBalanceTxt;
	@Bind(R.id.layout_dial_bill)
	RelativeLayout mDialBillLayout;
	@Bind(R.id.layout_sms_bill)
	RelativeLayout mSmsBillLayout;
	@Bind(R.id.layout_free_record)
	RelativeLayout mFreeRecordLayout;
	@Bind(R.id.layout_share)
	RelativeLayout mShareLayout;

	public static void start(Context context) {
		Intent intent = new Intent(context, BillingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Must run after ButterKnife.bind, because the fields are null until then. One listener serves
	 * all five views, and onClick tells them apart by id; ids not listed there do nothing.
	 */
	private void bindClickListeners() {
		mBackIcon.setOnClickListener(this);
		mDialBillLayout.setOnClickListener(this);
		mSmsBillLayout.setOnClickListener(this);
		mFreeRecordLayout.setOnClickListener(this);
		mShareLayout.setOnClickListener(this);
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bill_layout);
		ButterKnife.bind(this);
		bindClickListeners();
		// Relies on initPresenter having already assigned presenter.
		presenter.loadWalletData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.layout_dial_bill:
				ILog.i("BillingPresenter onClick layout_dial_bill click!");
				presenter.goCallCost();
				break;
			case R.id.layout_sms_bill:
				ILog.i("BillingPresenter onClick layout_sms_bill click!");
				presenter.goSmsCost();
				break;
			case R.id.layout_free_record:
				ILog.i("BillingPresenter onClick layout_free_record click!");
				presenter.goFreeCost();
				break;
			case R.id.layout_share:
				ILog.i("BillingPresenter onClick layout_share click!");
				presenter.shareApp();
				break;
		}
	}

	@Override
	protected void initPresenter(Bundle savedInstanceState) {
		presenter = new BillingPresenter(this, this);
	}

	@Override
	public void notifyData(Map<String, String> map) {
		String wallet = "0.00";
		String give = "0.00";
		if (map != null) {
			if (map.containsKey("wallet")) {
				wallet = map.get("wallet");
			}
			if (map.containsKey("give")) {
				give = map.get("give");
			}
		}
		ILog.i("BillingPresenter notifyData wallet:" + wallet + ", give" + give);
		mFareTxt.setText(wallet);
		mBalanceTxt.setText(give);
	}
}
