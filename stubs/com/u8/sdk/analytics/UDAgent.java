// Stand-in for the host framework's analytics agent: prints the role data it is given.
package com.u8.sdk.analytics;

import android.app.Activity;

import com.u8.sdk.UserExtraData;

public class UDAgent {

	private static UDAgent instance;

	public static UDAgent getInstance() {
		if (instance == null) {
			instance = new UDAgent();
		}
		return instance;
	}

	public void submitUserInfo(Activity context, UserExtraData data) {
		System.out.println("[host] submitUserInfo " + data);
	}
}
