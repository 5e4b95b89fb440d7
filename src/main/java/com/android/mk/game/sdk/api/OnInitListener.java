/*
 * Callbacks telling the host how SDK initialization ended, including privacy-refusal exit.
 */
package com.android.mk.game.sdk.api;

/** 初始化回调 */
public interface OnInitListener {

	void initSuccess();

	void initFail();

	/** 用户拒绝隐私政策并退出 */
	void exitAppCallBack();
}
