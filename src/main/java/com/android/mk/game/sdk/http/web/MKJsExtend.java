/*
 * Bridge object exposed to page script: setValue stores a key/value pair and Java code later reads
 * it back with get, which returns null for a key never set. Page script calls arrive on a WebView
 * background thread rather than the UI thread, hence the synchronized map.
 */
package com.android.mk.game.sdk.http.web;

import android.webkit.JavascriptInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页通过 MDGameSdkJs.setValue(key, value) 保存的值，例如 paydone
 */
public class MKJsExtend {

	/** JS 根类 */
	public static String jsClassName = "MDGameSdkJs";

	private final Map<String, String> values = Collections.synchronizedMap(new HashMap<String, String>());

	@JavascriptInterface
	public void setValue(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		return values.get(key);
	}
}
