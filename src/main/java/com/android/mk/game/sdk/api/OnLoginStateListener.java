/*
 * Callbacks reporting login, third-party binding, account switching and real-name verification
 * results back to the host game.
 */
package com.android.mk.game.sdk.api;

/** 登录状态回调 */
public interface OnLoginStateListener {

	void loginSuccess(String uuid, Boolean isVisitor);

	void loginFail();

	void bindSuccess(int thirdType);

	void switchLoginSuccess(String uuid);

	void nameAuthSuccessCallBack(int idCardState);
}
