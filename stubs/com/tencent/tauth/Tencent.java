// Stand-in for the QQ login SDK (not served by any registry): asks in a dialog, then hands back an openid
// (upper-case hex MD5 of app id + ANDROID_ID) and the access token "<openid>:<16 hex>".
package com.tencent.tauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** "授权" answers onComplete, "取消" or a back press answers onCancel. */
	public void login(Activity activity, final IUiListener listener) {
		final String openid = md5(appId + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		new AlertDialog.Builder(activity)
				.setTitle("QQ授权登录")
				.setMessage("是否授权游戏使用你的QQ账号登录？")
				.setPositiveButton("授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(openid, openid + ":" + String.format("%016x", new SecureRandom().nextLong()));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						listener.onCancel();
					}
				})
				.show();
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
