/*
 * Privacy screen shown during initialization, reusing the user-center privacy page with its own
 * layout, a policy URL from the pri_url intent extra and its own buttons. Agreeing stores
 * UserPolicyActivate as true, closes the page and reports initialization success through the SDK.
 * Disagreeing or pressing back opens the refusal tip on top, leaving this page open underneath so
 * the player can return to it.
 */
package com.android.mk.game.sdk.ui;

import android.view.View;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 初始化时的用户协议页面：同意后初始化成功，不同意则弹出提示
 */
public class MKPrivacyActivity extends MKUserCenterPrivacyActivity {

	@Override
	protected String getLayoutName() {
		return "mk_privacy_activity";
	}

	@Override
	protected String getPolicyUrl() {
		return getIntent().getStringExtra("pri_url");
	}

	@Override
	protected void setListeners() {
		findViewById(MKResourceUtil.getId(this, "mk_privacy_agree_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is saved before initSuccess so that anything triggered by success
				// already sees it set.
				MKSharedPreferencesUtil.setParam(MKPrivacyActivity.this, "UserPolicyActivate", true);
				close();
				MKCommplatformSDK.getInstance().initSuccess();
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_privacy_disagree_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MKCommplatformSDK.getInstance().showPrivacyTipActivity();
			}
		});
	}

	/** 必须选择同意或不同意，返回键等同不同意 */
	@Override
	public void onBackPressed() {
		MKCommplatformSDK.getInstance().showPrivacyTipActivity();
	}

}
