/*
 * Shows the anti-addiction message passed in the fcm_tip_msg extra with a single confirm button.
 * Confirming and pressing back both go through confirm, so the screen cannot be dismissed another
 * way. confirm closes the screen and, only when mk_fcm_type is 1 and the SDK holds an init
 * listener, asks the host to exit through exitAppCallBack.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKResourceUtil;

/**
 * 防沉迷提示：mk_fcm_type 1 为游戏时长限制，确认后退出游戏
 */
public class MKFCMOneTipActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_fcm_one_tip_activity"));
		((TextView) findViewById(MKResourceUtil.getId(this, "mk_fcm_tip_tv")))
				.setText(getIntent().getStringExtra("fcm_tip_msg"));
		findViewById(MKResourceUtil.getId(this, "mk_fcm_tip_confirm_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		close();
		// A missing extra reads as 0, so the tip just closes without exiting.
		if (getIntent().getIntExtra("mk_fcm_type", 0) == 1
				&& MKCommplatformSDK.getInstance().getOnInitListener() != null) {
			MKCommplatformSDK.getInstance().getOnInitListener().exitAppCallBack();
		}
	}

	@Override
	public void onBackPressed() {
		confirm();
	}

}
