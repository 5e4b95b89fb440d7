/*
 * Request to the init path, sending only the base arguments.
 */
package com.android.mk.game.sdk.http.api;

public class MKInitMethod extends MKApiMethod {

	public MKInitMethod() {
		method = "/user/android/init";
	}

}
