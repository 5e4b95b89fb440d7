/*
 * Builds signed request strings; both public methods return the same output. signedQuery copies
 * the caller's pairs into a TreeMap so keys come out in ascending String order. It then adds
 * game_id and game_key from the SDK parameters, overwriting any caller pairs with those keys. The
 * signature is the lowercase hex MD5 of the unencoded pairs followed by the secret, and it is
 * appended last as sign. Example: {b=2, a=1}, game_id g, game_key k, secret s signs
 * "a=1&b=2&game_id=g&game_key=k" + "s" and returns "a=1&b=2&game_id=g&game_key=k&sign=<md5>".
 */
package com.android.mk.game.sdk.util;

import com.android.mk.game.sdk.MKCommplatformSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名：参数加上 game_id、game_key，按键名升序拼成 k=v&k=v，末尾接密钥，取小写 MD5 作为 sign
 */
public class MKHttpUtil {

	/** 签名后的 URL 查询串（不带 ?） */
	public static String makeRquest(HashMap<String, String> map, String secret) {
		return signedQuery(map, secret);
	}

	/** 签名后的表单内容 */
	public static String makePostData(HashMap<String, String> map, String secret) {
		return signedQuery(map, secret);
	}

	private static String signedQuery(Map<String, String> map, String secret) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				// A null value becomes "", so it is signed and sent as "key=".
				params.put(e.getKey(), nonNull(e.getValue()));
			}
		}
		HashMap<String, String> game = MKCommplatformSDK.getParamsMap();
		params.put("game_id", nonNull(game.get("game_id")));
		params.put("game_key", nonNull(game.get("game_key")));

		StringBuilder raw = new StringBuilder();
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (raw.length() > 0) {
				raw.append('&');
				query.append('&');
			}
			// The signature covers raw text while the query is URL-encoded: a value "a b" is
			// signed as "a b" but sent as "a+b".
			raw.append(e.getKey()).append('=').append(e.getValue());
			query.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		String sign = md5(raw.toString() + nonNull(secret));
		if (query.length() > 0) {
			query.append('&');
		}
		return query.append("sign=").append(sign).toString();
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned and %02x pads to two digits: byte -1 prints
				// "ff", and 10 prints "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
