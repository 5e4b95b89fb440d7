/*
 * Base that holds the Activity and WebView for script bridges.
 */
package com.android.mk.game.sdk.http.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 网页 JS 接口基类
 */
public class MKJsWrapper {

	protected Activity _ctx;
	protected WebView _webView;

	public MKJsWrapper(Activity ctx, WebView wv) {
		_ctx = ctx;
		_webView = wv;
	}
}
