/*
 * Shown after the player refuses the privacy policy. The back button only closes this tip,
 * revealing the privacy page still open beneath it. Exit finishes every SDK screen registered in
 * MKActivityManager, then calls the host's exitAppCallBack if an init listener is set.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 不同意用户协议时的提示：返回查看协议，或退出游戏
 */
public class MKPrivacyTipActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_privacy_tip_activity"));
		findViewById(MKResourceUtil.getId(this, "mk_privacy_tip_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_privacy_tip_exit_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Screens are finished first, so the host's exit callback runs with no SDK screens
				// left.
				MKActivityManager.getAppManager().finishAllActivity();
				if (MKCommplatformSDK.getInstance().getOnInitListener() != null) {
					MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
				}
			}
		});
	}

}
