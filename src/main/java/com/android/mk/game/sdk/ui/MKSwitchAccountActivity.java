/*
 * Lists the login methods a player can switch to, showing each button only when the SDK reports
 * that method open (state 1). Tapping a button stores switch_type in shared preferences, then
 * starts phone login for 1 or the loading screen in login mode for WeChat and QQ. Numbering
 * matches the bind screen: 1 phone, 2 WeChat, 3 QQ.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 切换账号：手机、微信、QQ（只显示已开启的方式）
 */
public class MKSwitchAccountActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_switch_account_activity"));
		final MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
		findViewById(MKResourceUtil.getId(this, "mk_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		initButton("mk_switch_phone_btn", sdk.getPhoneOpenState(), 1);
		initButton("mk_switch_weixin_btn", sdk.getWeixinOpenState(), 2);
		initButton("mk_switch_qq_btn", sdk.getQqOpenState(), 3);
	}

	/** switchType 1 手机 2 微信 3 QQ */
	private void initButton(String name, int openState, final int switchType) {
		View btn = findViewById(MKResourceUtil.getId(this, name));
		// Any state other than 1 hides the button, so a method with state 0 or 2 cannot be picked.
		btn.setVisibility(openState == 1 ? View.VISIBLE : View.GONE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MKSharedPreferencesUtil.setParam(MKSwitchAccountActivity.this, "switch_type", switchType);
				if (switchType == 1) {
					MKCommplatformSDK.getInstance().oneKeyLoginActivity();
				} else {
					// Type 1 means login; switchType minus one gives login_type, e.g. QQ 3 becomes
					// 2.
					MKCommplatformSDK.getInstance().goOneKeyLoginLoadingActivity(1, switchType - 1, "");
				}
			}
		});
	}

}
