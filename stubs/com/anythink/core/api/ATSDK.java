// Stand-in for the TopOn ad SDK's entry class (not served by any registry); remembers init for the placeholder ads.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

	private static boolean logDebug;
	private static boolean inited;

	public static void setNetworkLogDebug(boolean debug) {
		logDebug = debug;
	}

	public static void integrationChecking(Context context) {
		log("integration checking: placeholder ads, nothing to check");
	}

	public static void init(Context context, String appId, String appKey) {
		inited = true;
		log("init appId: " + appId);
	}

	/** Whether init has been called: ads load only after it. */
	public static boolean isInited() {
		return inited;
	}

	public static void log(String msg) {
		if (logDebug) {
			Log.d("anythink", msg);
		}
	}
}
