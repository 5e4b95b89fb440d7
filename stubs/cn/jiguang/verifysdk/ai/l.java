// Stand-in for the one-key login SDK's logger (not served by any registry); writes to android.util.Log.
package cn.jiguang.verifysdk.ai;

import android.util.Log;

public class l {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable e) {
		Log.d(tag, msg, e);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
