/*
 * Tourist login keyed only by the device id, copied into args at send time.
 */
package com.android.mk.game.sdk.http.api;

import java.util.HashMap;

public class MKTouristLoginMethod extends MKApiMethod {

	public String device_id = "";

	public MKTouristLoginMethod() {
		method = "/user/android/touristlogin";
	}

	@Override
	public HashMap<String, String> getArgs() {
		args.put("device_id", device_id);
		return args;
	}

}
