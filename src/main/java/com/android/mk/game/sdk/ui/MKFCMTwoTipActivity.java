/*
 * Tells the player that real-name verification is needed before paying, offering to verify now or
 * cancel. Verify opens the name-auth screen from this activity and then closes itself; cancel only
 * closes. Back falls through to the default Activity behaviour.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 防沉迷提示：充值前需先实名认证
 */
public class MKFCMTwoTipActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_fcm_two_tip_activity"));
		findViewById(MKResourceUtil.getId(this, "mk_fcm_verify_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MKCommplatformSDK.getInstance().goNameAuthActivity(MKFCMTwoTipActivity.this);
				close();
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_fcm_cancel_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

}
