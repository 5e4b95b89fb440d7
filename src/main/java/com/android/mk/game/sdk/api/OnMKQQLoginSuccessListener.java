package com.android.mk.game.sdk.api;

/** QQ授权成功，带回 openid 与 access token */
public interface OnMKQQLoginSuccessListener {

	void onQQLoginSuccess(String openid, String accessToken);
}
