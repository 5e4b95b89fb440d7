/*
 * Lets the bind-account screen redraw after binding state changes elsewhere.
 */
package com.android.mk.game.sdk.api;

/** 刷新绑定账号页面 */
public interface OnRefreshBindAccountUIListener {

	void refreshUI();
}
