/*
 * Stores every SDK value in one private preferences file. getParam picks the typed getter from the
 * runtime type of the default, and setParam picks the putter from the value's type. Values that
 * are none of the listed types are stored as their toString text. Writes use apply, so they reach
 * memory at once and disk in the background.
 */
package com.android.mk.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储，值的类型由默认值（或写入值）的类型决定：String、Integer、Boolean、Long、Float
 */
public class MKSharedPreferencesUtil {

	private static final String FILE_NAME = "mk_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = prefs(context);
		// The default's type must match how the key was written: reading an int key with a String
		// default makes SharedPreferences throw ClassCastException. A null default returns null
		// without reading.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		return defaultObject;
	}

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else {
			// For example, a Double 1.5 is stored as the String "1.5". On Android, putString with
			// null removes the key.
			editor.putString(key, object == null ? null : object.toString());
		}
		editor.apply();
	}
}
