/*
 * Looks up resource ids by name at runtime with Resources.getIdentifier in the context's own
 * package, so code can refer to layouts, views, strings and drawables without generated constants.
 * An unknown name gives 0, and the failure only shows later, for example as a null from
 * findViewById. The one-argument overloads use the context stored in MKCommplatformSDK.
 */
package com.android.mk.game.sdk.util;

import android.content.Context;

import com.android.mk.game.sdk.MKCommplatformSDK;

/**
 * 按名称查找资源 ID
 */
public class MKResourceUtil {

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getString(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getString(String name) {
		return getString(MKCommplatformSDK.getContext(), name);
	}

	public static int getDrawable(String name) {
		return getDrawable(MKCommplatformSDK.getContext(), name);
	}
}
