/*
 * Logs in with a mobile number and SMS code; fields are copied into args only when getArgs runs.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKMobileLoginMethod extends MKApiMethod {

	public String mobile = "";
	public String code = "";
	public String user_name = "";

	public MKMobileLoginMethod() {
		method = "/user/android/mobilelogin";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("mobile", mobile);
		args.put("code", code);
		args.put("user_name", user_name);
		return args;
	}

}
