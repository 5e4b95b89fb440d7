/*
 * Shows one row per bind method (phone, WeChat, QQ) with a button to bind it, drawn from the SDK
 * singleton's open and bound states. It draws once on create and registers a refresh listener on
 * the SDK so that a bind finishing elsewhere can redraw the rows. Tapping a bind button records
 * switch_type in shared preferences and then starts the phone bind screen or the WeChat/QQ loading
 * screen in bind mode.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnRefreshBindAccountUIListener;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 绑定账号：手机、微信、QQ 的绑定状态与绑定入口
 */
public class MKBindAccountActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_bind_account_activity"));
		findViewById(MKResourceUtil.getId(this, "mk_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// The first draw happens before the listener is registered, so the rows are correct even
		// if no refresh ever arrives.
		refreshUI();
		MKCommplatformSDK.getInstance().setOnRefreshBindAccountUIListener(new OnRefreshBindAccountUIListener() {
			@Override
			public void refreshUI() {
				MKBindAccountActivity.this.refreshUI();
			}
		});
	}

	private void refreshUI() {
		MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
		// Each bound check compares against that method's own code: phone is bound at 1, WeChat at
		// 2, QQ at 3.
		initRow("phone", sdk.getPhoneOpenState(), sdk.getBindPhone() == 1, 1);
		initRow("weixin", sdk.getWeixinOpenState(), sdk.getBindWeixin() == 2, 2);
		initRow("qq", sdk.getQqOpenState(), sdk.getBindQQ() == 3, 3);
	}

	/** 行 mk_bind_xxx_ll：已绑定或已开启时显示；按钮 mk_bind_xxx_btn：未绑定时可点。switchType 1 手机 2 微信 3 QQ */
	private void initRow(String name, int openState, boolean bound, final int switchType) {
		// A bound method stays visible even when its open state is not 1, so the player can still
		// see it is bound.
		findViewById(MKResourceUtil.getId(this, "mk_bind_" + name + "_ll"))
				.setVisibility(bound || openState == 1 ? View.VISIBLE : View.GONE);
		Button btn = (Button) findViewById(MKResourceUtil.getId(this, "mk_bind_" + name + "_btn"));
		btn.setText(bound ? "已绑定" : "去绑定");
		// Disabling the button keeps an already bound method from being bound again.
		btn.setEnabled(!bound);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// switch_type is saved before navigating so the next screen and later steps know
				// which method started it.
				MKSharedPreferencesUtil.setParam(MKBindAccountActivity.this, "switch_type", switchType);
				if (switchType == 1) {
					MKCommplatformSDK.getInstance().oneKeyBindActivity();
				} else {
					// Type 2 means bind; switchType minus one gives the loading screen's
					// login_type, e.g. WeChat 2 becomes 1 and QQ 3 becomes 2.
					MKCommplatformSDK.getInstance().goOneKeyLoginLoadingActivity(2, switchType - 1, "");
				}
			}
		});
	}

}
