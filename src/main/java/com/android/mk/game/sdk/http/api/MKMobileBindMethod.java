/*
 * Binds a mobile number with its SMS code to the account identified by uuid and token; all five
 * fields are copied into args at send time.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKMobileBindMethod extends MKApiMethod {

	public String mobile = "";
	public String code = "";
	public String uuid = "";
	public String token = "";
	public String user_name = "";

	public MKMobileBindMethod() {
		method = "/user/android/mobilebind";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("mobile", mobile);
		args.put("code", code);
		args.put("uuid", uuid);
		args.put("token", token);
		args.put("user_name", user_name);
		return args;
	}

}
