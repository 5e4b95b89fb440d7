/*
 * Submits the player's name and ID card number for the account identified by uuid and token; the
 * four fields become args at send time.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKRealNameVerifyMethod extends MKApiMethod {

	public String idcard = "";
	public String name = "";
	public String uuid = "";
	public String token = "";

	public MKRealNameVerifyMethod() {
		method = "/user/android/realnameverify";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("idcard", idcard);
		args.put("name", name);
		args.put("uuid", uuid);
		args.put("token", token);
		return args;
	}

}
