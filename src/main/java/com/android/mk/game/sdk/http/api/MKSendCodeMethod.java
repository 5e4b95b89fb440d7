/*
 * Requests an SMS code for a number; type is copied into args unchanged at send time.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

/** 发送短信验证码，type 为 "login" 或 "bind" */
public class MKSendCodeMethod extends MKApiMethod {

	public String mobile = "";
	public String type = "";

	public MKSendCodeMethod() {
		method = "/user/android/sendcode";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("mobile", mobile);
		args.put("type", type);
		return args;
	}

}
