/*
 * Reads the device's ANDROID_ID through the context held by MKCommplatformSDK, which must be set
 * before this is called. It returns "" instead of null when the platform gives no value.
 */
package com.android.mk.game.sdk.util;

import android.provider.Settings;

import com.android.mk.game.sdk.MKCommplatformSDK;

/**
 * 设备信息
 */
public class MKMobileUtil {

	/** 设备 ANDROID_ID，用作游客账号 */
	public static String getAndroidId() {
		String id = Settings.Secure.getString(MKCommplatformSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
