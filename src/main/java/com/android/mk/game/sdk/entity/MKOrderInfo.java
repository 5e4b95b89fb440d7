/*
 * Collects the fields of one game order through setters and turns them into request parameters
 * with getData. Every string field starts as an empty string and pay_money as 0, so an order with
 * nothing set still yields a full set of keys. Each getData call builds a new map and also reads
 * the logged-in user's uuid and token from shared preferences through the SDK context, so they
 * reflect the session at call time, not when the order was built.
 */
package com.android.mk.game.sdk.entity;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

import java.util.HashMap;

/**
 * 订单信息，getData() 为收银台页面的参数
 */
public class MKOrderInfo {

	private String game_order_id = "";
	private String desc = "";
	private String server_id = "";
	private String role_name = "";
	private int pay_money;
	private String product_id = "";
	private String extra = "";

	public void setGame_order_id(String game_order_id) {
		this.game_order_id = game_order_id;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public int getPay_money() {
		return pay_money;
	}

	public void setPay_money(int pay_money) {
		this.pay_money = pay_money;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/** 订单参数，带上当前登录用户的 uuid 与 token */
	public HashMap<String, String> getData() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("game_order_id", game_order_id);
		data.put("desc", desc);
		data.put("server_id", server_id);
		data.put("role_name", role_name);
		// The integer amount is sent as its decimal text, e.g. 600 becomes "600".
		data.put("pay_money", pay_money + "");
		data.put("product_id", product_id);
		data.put("extra", extra);
		// Both lookups pass an empty-string default, and the cast to String assumes the stored
		// values are strings.
		data.put("uuid", (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "uuid", ""));
		data.put("token", (String) MKSharedPreferencesUtil.getParam(MKCommplatformSDK.getContext(), "token", ""));
		return data;
	}
}
