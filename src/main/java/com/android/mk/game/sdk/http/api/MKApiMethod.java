/*
 * Base for every server request: a subclass sets method to its path in the constructor and
 * overrides getArgs to copy its public fields into args. Posting builds the URL as a host string
 * followed by that path, turns the arguments into a body with MKHttpUtil.makePostData using the
 * game_secret entry from the SDK parameter map, and hands it to a fresh MKAsyncHttpClient. post
 * uses the default API host; postOrder uses the payment host. Because getArgs is called at send
 * time, field values must be set before posting.
 */
package com.android.mk.game.sdk.http.api;

import android.content.Context;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKAsyncHttpClient;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKRequestParams;
import com.android.mk.game.sdk.util.MKHttpUtil;

import java.util.HashMap;

/**
 * 服务器接口基类：method 为接口路径，args 为接口参数
 */
public abstract class MKApiMethod {

	protected String method;
	protected HashMap<String, String> args = new HashMap<String, String>();

	public HashMap<String, String> getArgs() {
		return args;
	}

	public void post(Context ctx, MKAsyncHttpResponseHandler handler) {
		post(ctx, "https://api.gamesdk.example", handler);
	}

	/**
	 * Uses the SDK's stored context, so it relies on the SDK having been given one.
	 */
	public void post(MKAsyncHttpResponseHandler handler) {
		post(MKCommplatformSDK.getContext(), handler);
	}

	/** 支付相关接口，发往支付域名 */
	public void postOrder(MKAsyncHttpResponseHandler handler) {
		post(MKCommplatformSDK.getContext(), "https://api.example", handler);
	}

	private void post(Context ctx, String host, MKAsyncHttpResponseHandler handler) {
		MKAsyncHttpClient client = new MKAsyncHttpClient();
		// For example, "/user/android/init" from MKInitMethod is appended directly, so method must
		// begin with a slash.
		String url = host + method;
		MKRequestParams params = new MKRequestParams(MKHttpUtil.makePostData(getArgs(), MKCommplatformSDK.getParamsMap().get("game_secret")));
		Log.e("MKSDK", url);
		client.post(ctx, url, params, handler);
	}

}
