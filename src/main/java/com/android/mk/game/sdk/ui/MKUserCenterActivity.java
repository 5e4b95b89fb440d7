/*
 * Account centre: shows the current account name and login type read from preferences and opens
 * the switch, bind and policy pages through the SDK. It registers a refresh listener with the SDK
 * so other flows can redraw its two labels; after a phone bind the type label changes to 手机
 * without reopening the page. A tourist, meaning login type 0, is sent to the tourist tip before
 * the switch screen.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnRefreshUserCenterUIListener;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 用户中心：当前账号、切换账号、绑定账号、用户协议
 */
public class MKUserCenterActivity extends MKBaseActivity {

	private TextView mk_user_center_name_tv;
	private TextView mk_user_center_type_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_user_center_activity"));
		MKCommplatformSDK.getInstance().setLoginInvaildIn(false);
		mk_user_center_name_tv = (TextView) findViewById(MKResourceUtil.getId(this, "mk_user_center_name_tv"));
		mk_user_center_type_tv = (TextView) findViewById(MKResourceUtil.getId(this, "mk_user_center_type_tv"));
		refreshUI();

		// This replaces any listener registered earlier. The callback re-reads preferences, so it
		// shows whatever a bind or switch has stored since.
		MKCommplatformSDK.getInstance().setOnRefreshUserCenterUIListener(new OnRefreshUserCenterUIListener() {
			@Override
			public void refreshUI() {
				MKUserCenterActivity.this.refreshUI();
			}
		});

		findViewById(MKResourceUtil.getId(this, "mk_close_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// 切换账号：游客先提示绑定
		findViewById(MKResourceUtil.getId(this, "mk_user_center_switch_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 is also what getLoginType returns when nothing is stored, so an account
				// with no stored type is treated as a tourist.
				if (getLoginType() == 0) {
					MKCommplatformSDK.getInstance().goSwitchAccountTouristTipActivity();
				} else {
					MKCommplatformSDK.getInstance().goSwitchAccountActivity();
				}
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_user_center_bind_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MKCommplatformSDK.getInstance().goBindAccountActivity();
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_user_center_privacy_tv")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MKCommplatformSDK.getInstance().goUserCenterPrivacyActivity();
			}
		});
	}

	private int getLoginType() {
		// The cast needs an Integer stored under this key; a value stored as another type makes
		// SharedPreferences.getInt throw ClassCastException.
		return (Integer) MKSharedPreferencesUtil.getParam(this, "third_login_type", 0);
	}

	private void refreshUI() {
		// Mapping: 6 shows 手机, 5 QQ, 4 微信; any other value, including 0, shows 游客.
		String loginType = "游客";
		if (getLoginType() == 6) {
			loginType = "手机";
		} else if (getLoginType() == 5) {
			loginType = "QQ";
		} else if (getLoginType() == 4) {
			loginType = "微信";
		}
		mk_user_center_type_tv.setText("登录方式：" + loginType);
		// With no stored displayName the label reads just "当前账号：".
		mk_user_center_name_tv.setText("当前账号：" + MKSharedPreferencesUtil.getParam(this, "displayName", ""));
	}

}
