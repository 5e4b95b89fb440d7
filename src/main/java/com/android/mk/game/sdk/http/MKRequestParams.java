/*
 * Holds the signed form body; a null body is sent empty.
 */
package com.android.mk.game.sdk.http;

/**
 * 请求参数：已签名的表单内容
 */
public class MKRequestParams {

	final String postData;

	public MKRequestParams(String postData) {
		this.postData = postData == null ? "" : postData;
	}
}
