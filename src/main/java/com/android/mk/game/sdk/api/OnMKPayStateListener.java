/*
 * Delivers a single payment result code together with its order.
 */
package com.android.mk.game.sdk.api;

import com.android.mk.game.sdk.entity.MKOrderInfo;

/** 支付结果回调：1 成功，2 取消/关闭，3 失败 */
public interface OnMKPayStateListener {

	void payStateCallBack(int result, MKOrderInfo orderInfo);
}
