/*
 * Base for SDK screens: on create it applies the orientation reported by the SDK and registers the
 * screen with MKActivityManager, and on destroy it unregisters it. That registry is what lets
 * MKActivityManager.finishAllActivity close every open SDK screen at once. close is the single
 * exit point subclasses call, so overriding it changes every screen's dismissal.
 */
package com.android.mk.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;

/**
 * SDK页面基类：登记到页面栈，按游戏设定的方向显示
 */
public class MKBaseActivity extends Activity {

	protected String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(MKCommplatformSDK.getInstance().getScreenOrientation());
		MKActivityManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MKActivityManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected void close() {
		finish();
	}

}
