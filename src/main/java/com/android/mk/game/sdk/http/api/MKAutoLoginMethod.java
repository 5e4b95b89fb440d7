/*
 * Auto-login request; uuid and token are copied into args when getArgs runs, so set them before
 * posting.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKAutoLoginMethod extends MKApiMethod {

	public String uuid = "";
	public String token = "";

	public MKAutoLoginMethod() {
		method = "/user/android/autologin";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("uuid", uuid);
		args.put("token", token);
		return args;
	}

}
