/*
 * Logs in with a phone verification token alone, copied into args at send time.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKMobileTokenLoginMethod extends MKApiMethod {

	public String verify_token = "";

	public MKMobileTokenLoginMethod() {
		method = "/user/android/mobiletokenlogin";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("verify_token", verify_token);
		return args;
	}

}
