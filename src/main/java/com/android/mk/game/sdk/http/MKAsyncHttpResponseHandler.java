/*
 * Base callback with empty hooks; subclasses override only the stages they need.
 */
package com.android.mk.game.sdk.http;

/**
 * 请求回调，全部在主线程执行：onStart → onSuccess/onFailure → onFinish
 */
public class MKAsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFinish() {
	}
}
