/*
 * Reports whether a WeChat payment succeeded, failed or was cancelled.
 */
package com.android.mk.game.sdk.api;

/** 微信支付结果回调 */
public interface OnMKWXPayStatusListener {

	void onWXPaySuccess();

	void onWXPayFail();

	void onWXPayCancel();
}
