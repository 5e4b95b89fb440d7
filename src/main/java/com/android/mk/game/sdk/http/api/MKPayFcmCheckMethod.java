/*
 * pay_money is already a string here, unlike the int in MKOrderInfo, so callers convert before
 * setting it.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

/** 支付防沉迷校验，用 postOrder 发往支付域名 */
public class MKPayFcmCheckMethod extends MKApiMethod {

	public String user_name = "";
	public String uuid = "";
	public String token = "";
	public String pay_money = "";

	public MKPayFcmCheckMethod() {
		method = "/order/android/payfcmcheck";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("user_name", user_name);
		args.put("uuid", uuid);
		args.put("token", token);
		args.put("pay_money", pay_money);
		return args;
	}

}
