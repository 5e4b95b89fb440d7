/*
 * Binds a phone to the current account using a verification token and channel instead of an SMS
 * code, together with the uuid and token of the logged-in user.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKMobileTokenBindMethod extends MKApiMethod {

	public String verify_token = "";
	public String verify_channel = "";
	public String uuid = "";
	public String token = "";
	public String user_name = "";

	public MKMobileTokenBindMethod() {
		method = "/user/android/mobiletokenbind";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("verify_token", verify_token);
		args.put("verify_channel", verify_channel);
		args.put("uuid", uuid);
		args.put("token", token);
		args.put("user_name", user_name);
		return args;
	}

}
