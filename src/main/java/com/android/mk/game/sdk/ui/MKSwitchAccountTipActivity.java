/*
 * Shows the outcome of an account switch. The extra switch_account_tip set to 1 means a new
 * account was created; any other value, including a missing extra (read as 0), means the account
 * is already signed in. The confirm button and the back key both go through confirm, so leaving
 * the page always takes the same branch.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 切换账号结果提示：switch_account_tip 0 账号已登录，1 已创建新账号
 */
public class MKSwitchAccountTipActivity extends MKBaseActivity {

	private int switchAccountTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_switch_account_tip_activity"));
		switchAccountTip = getIntent().getIntExtra("switch_account_tip", 0);
		TextView tipTv = (TextView) findViewById(MKResourceUtil.getId(this, "mk_switch_tip_tv"));
		if (switchAccountTip == 1) {
			tipTv.setText("该账号为新账号，已为您创建并登录新账号");
		} else {
			tipTv.setText("该账号当前已登录，无需切换");
		}
		findViewById(MKResourceUtil.getId(this, "mk_switch_tip_confirm_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		if (switchAccountTip == 1) {
			// For a new account, every SDK page is finished before the switch is reported with the
			// uuid and displayName read from preferences, each "" when missing.
			MKActivityManager.getAppManager().finishAllActivity();
			MKCommplatformSDK.getInstance().switchLoginSuccess(
					(String) MKSharedPreferencesUtil.getParam(this, "uuid", ""),
					(String) MKSharedPreferencesUtil.getParam(this, "displayName", ""));
		} else {
			close();
		}
	}

	@Override
	public void onBackPressed() {
		confirm();
	}

}
