/*
 * Either open_id and token (QQ) or code (WeChat) is filled, depending on type; the rest remain
 * empty strings.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

/** 第三方登录，type："1" 微信，"2" QQ */
public class MKThreadLoginMethod extends MKApiMethod {

	public String open_id = "";
	public String token = "";
	public String code = "";
	public String type = "";

	public MKThreadLoginMethod() {
		method = "/user/android/threadlogin";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("open_id", open_id);
		args.put("token", token);
		args.put("code", code);
		args.put("type", type);
		return args;
	}

}
