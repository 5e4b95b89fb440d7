/*
 * Hands the WeChat authorization code back to the waiting login screen.
 */
package com.android.mk.game.sdk.api;

/** 微信授权成功，带回授权 code */
public interface OnMKWXLoginSuccessListener {

	void onWXLoginSuccess(String code);
}
