// Stand-in for the carrier login SDK's helper (not served by any registry): reads the SIM's number, shows
// LoginAuthActivity and issues the verify token "cm.<Base64 mobile>.<8 hex>".
package com.cmic.sso.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Base64;

import cn.jiguang.verifysdk.cmcc.c;

import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class AuthnHelper {

	/** Result codes, also in the result's "resultCode". */
	public static final int OK = 0;
	public static final int NO_NUMBER = 1;
	public static final int CANCELLED = 2;

	private static AuthnHelper instance;

	private Context context;
	private String number;
	private c loginCallback;
	private Activity page;

	public static synchronized AuthnHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new AuthnHelper();
		}
		instance.context = ctx.getApplicationContext();
		return instance;
	}

	/** Pre-fetches the SIM's number; the result holds it masked as "securityphone". */
	public void getPhoneInfo(String appId, String appKey, c cb) {
		number = readNumber();
		if (number.isEmpty()) {
			cb.a(false, NO_NUMBER, result(NO_NUMBER, "desc", "无法获取本机号码"));
		} else {
			cb.a(true, OK, result(OK, "securityphone", maskedNumber()));
		}
	}

	/** The page keeps its own look (the SDK's JVerifyUIConfig is laid on it); an empty theme changes nothing. */
	public void setAuthThemeConfig(AuthThemeConfig theme) {
	}

	/** Shows LoginAuthActivity; its login button answers cb with the token, closing it first answers a cancel. */
	public void loginAuth(String appId, String appKey, c cb) {
		if (number == null || number.isEmpty()) {
			number = readNumber();
		}
		if (number.isEmpty()) {
			cb.a(false, NO_NUMBER, result(NO_NUMBER, "desc", "无法获取本机号码"));
			return;
		}
		loginCallback = cb;
		Intent intent = new Intent(context, LoginAuthActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void quitAuthActivity() {
		if (page != null) {
			page.finish();
		}
	}

	public void clearCache() {
		number = null;
	}

	public String maskedNumber() {
		if (number == null || number.length() < 7) {
			return number;
		}
		return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
	}

	/** LoginAuthActivity, on create. */
	public void onPageShown(Activity activity) {
		page = activity;
	}

	/** LoginAuthActivity's login button. */
	public void login() {
		if (loginCallback == null) {
			return;
		}
		c cb = loginCallback;
		loginCallback = null;
		String token = "cm." + Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP)
				+ "." + String.format("%08x", new SecureRandom().nextInt());
		cb.a(true, OK, result(OK, "token", token));
	}

	/** LoginAuthActivity, on destroy: a login not made yet is cancelled. */
	public void onPageClosed(Activity activity) {
		if (page == activity) {
			page = null;
		}
		if (loginCallback != null) {
			c cb = loginCallback;
			loginCallback = null;
			cb.a(false, CANCELLED, result(CANCELLED, "desc", "用户取消登录"));
		}
	}

	private String readNumber() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String line1 = tm == null ? null : tm.getLine1Number();
			return line1 == null ? "" : line1;
		} catch (SecurityException e) {
			return "";
		}
	}

	private static JSONObject result(int code, String key, String value) {
		JSONObject r = new JSONObject();
		try {
			r.put("resultCode", code);
			r.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return r;
	}
}
