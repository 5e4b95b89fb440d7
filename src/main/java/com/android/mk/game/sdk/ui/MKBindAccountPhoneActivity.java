/*
 * Reuses the phone switch-account screen for binding by changing its layout, requesting a "bind"
 * SMS code and submitting through the phone-bind call.
 */
package com.android.mk.game.sdk.ui;

import com.android.mk.game.sdk.MKCommplatformSDK;

/**
 * 手机号+验证码绑定账号
 */
public class MKBindAccountPhoneActivity extends MKSwitchAccountPhoneActivity {

	@Override
	protected String getLayoutName() {
		return "mk_bind_account_phone_activity";
	}

	@Override
	protected String getCodeType() {
		return "bind";
	}

	@Override
	protected void submit(String mobile, String code) {
		MKCommplatformSDK.getInstance().goThreadPhoneBind(this, mobile, code);
	}

}
