/*
 * Request to the activation path, sending only the base arguments.
 */
package com.android.mk.game.sdk.http.api;

public class MKActivateMethod extends MKApiMethod {

	public MKActivateMethod() {
		method = "/user/android/activate";
	}

}
