// Stand-in for the host framework that loads this plug-in (U8SDK): holds what the game hands it and passes
// each result on to the game's listener, printing it too.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;

public class U8SDK {

	/** What the game receives from the plug-in. */
	public interface Listener {
		void onResult(int code, String msg);
		void onLoginResult(String result);
		void onSwitchAccount(String result);
	}

	private static U8SDK instance;
	private Activity context;
	private SDKParams sdkParams;
	private Listener listener;
	private ActivityCallbackAdapter activityCallback;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/** The game hands over its Activity and the SDK params before it builds the plug-in's user adapter. */
	public void init(Activity context, SDKParams sdkParams, Listener listener) {
		this.context = context;
		this.sdkParams = sdkParams;
		this.listener = listener;
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return context.getApplication();
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public void onResult(int code, String msg) {
		System.out.println("[host] onResult " + code + " " + msg);
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(String result) {
		System.out.println("[host] onLoginResult " + result);
		if (listener != null) {
			listener.onLoginResult(result);
		}
	}

	public void onSwitchAccount(String result) {
		System.out.println("[host] onSwitchAccount " + result);
		if (listener != null) {
			listener.onSwitchAccount(result);
		}
	}

	public void setIsVisitor(Boolean isVisitor) {
		System.out.println("[host] setIsVisitor " + isVisitor);
	}

	public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
		this.activityCallback = activityCallback;
	}

	/** The game's Activity calls these from its own onResume / onPause. */
	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}
}
