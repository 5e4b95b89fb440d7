/*
 * Ties a loading dialog to a request's lifetime: onStart shows it over the given activity and
 * onFinish dismisses it. If the activity is null or already finishing, no dialog is created and
 * onFinish then has nothing to dismiss.
 */
package com.android.mk.game.sdk.http;

import android.app.Activity;

import com.android.mk.game.sdk.ui.MKLoadingDialog;

/**
 * 请求期间显示加载框
 */
public class MKLoadingHandler extends MKAsyncHttpResponseHandler {

	private Activity activity;
	private MKLoadingDialog dialog;

	public MKLoadingHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog = new MKLoadingDialog(activity);
		dialog.show();
	}

	@Override
	public void onFinish() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
