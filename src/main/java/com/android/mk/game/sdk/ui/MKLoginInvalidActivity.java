/*
 * Shown when the login has expired: the button marks the session as re-entering after invalid
 * login and opens account switching. The screen itself is not closed by the click.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 登录已失效：重新登录（进入切换账号方式选择）
 */
public class MKLoginInvalidActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_login_invalid_activity"));
		findViewById(MKResourceUtil.getId(this, "mk_login_invalid_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before navigating so the switch flow can tell it was entered
				// from an invalid login.
				MKCommplatformSDK.getInstance().setLoginInvaildIn(true);
				MKCommplatformSDK.getInstance().goSwitchAccountActivity();
			}
		});
	}

	/** 必须重新登录，屏蔽返回键 */
	@Override
	public void onBackPressed() {
	}

}
