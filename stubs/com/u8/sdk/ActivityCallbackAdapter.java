// Stand-in for the host framework's Activity life-cycle callback, which U8SDK calls from the game's Activity.
package com.u8.sdk;

public class ActivityCallbackAdapter {

	public void onResume() {
	}

	public void onPause() {
	}
}
