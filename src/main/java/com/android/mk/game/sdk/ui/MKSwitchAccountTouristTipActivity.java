/*
 * Tip page shown to a tourist who asks to switch accounts. One button closes the page and opens
 * the bind-account screen; the other closes it and opens the switch-account screen. In both cases
 * the page is closed before the next screen is requested.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 游客切换账号提示：建议先绑定账号，或继续切换
 */
public class MKSwitchAccountTouristTipActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_switch_account_tourist_tip_activity"));
		findViewById(MKResourceUtil.getId(this, "mk_tourist_tip_bind_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				MKCommplatformSDK.getInstance().goBindAccountActivity();
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_tourist_tip_switch_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
				MKCommplatformSDK.getInstance().goSwitchAccountActivity();
			}
		});
	}

}
