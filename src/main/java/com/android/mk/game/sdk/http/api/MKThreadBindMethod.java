/*
 * third_token carries the QQ access token and code the WeChat authorization code; whichever does
 * not apply is left empty, with uuid and token identifying the account.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

/** 绑定第三方账号，type："1" 微信，"2" QQ */
public class MKThreadBindMethod extends MKApiMethod {

	public String third_token = "";
	public String type = "";
	public String code = "";
	public String uuid = "";
	public String token = "";

	public MKThreadBindMethod() {
		method = "/user/android/threadbind";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("third_token", third_token);
		args.put("type", type);
		args.put("code", code);
		args.put("uuid", uuid);
		args.put("token", token);
		return args;
	}

}
