package com.android.mk.game.sdk.api;

/** 刷新用户中心页面 */
public interface OnRefreshUserCenterUIListener {

	/**
	 * Lets the user-center screen redraw itself after its data changes.
	 */
	void refreshUI();
}
