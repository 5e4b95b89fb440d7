// Stand-in for the TopOn ad SDK's China-region handler (not served by any registry); the placeholder ads need no permission.
package com.anythink.china.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class ATChinaSDKHandler {

	public static void requestPermissionIfNecessary(Context context) {
		ATSDK.log("requestPermissionIfNecessary: no permission needed");
	}
}
