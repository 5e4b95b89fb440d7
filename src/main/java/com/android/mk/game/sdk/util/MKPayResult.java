/*
 * Holds the resultStatus, result and memo entries of a raw payment-result map. A null map, or a
 * map missing a key, leaves the matching field null.
 */
package com.android.mk.game.sdk.util;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class MKPayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public MKPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
