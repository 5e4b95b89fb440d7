// Stand-in for the carrier login SDK's login page (not served by any registry): the masked number and a login button.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.AuthnHelper;

public class LoginAuthActivity extends Activity {

	public static final int NUMBER_ID = 0x0c000001;
	public static final int LOGIN_ID = 0x0c000002;

	private AuthnHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = AuthnHelper.getInstance(this);
		float dp = getResources().getDisplayMetrics().density;

		RelativeLayout page = new RelativeLayout(this);
		TextView number = new TextView(this);
		number.setId(NUMBER_ID);
		number.setText(helper.maskedNumber());
		number.setTextSize(20);
		page.addView(number, placed(dp, 60));

		Button login = new Button(this);
		login.setId(LOGIN_ID);
		login.setText("本机号码一键登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.login();
			}
		});
		page.addView(login, placed(dp, 110));

		setContentView(page);
		helper.onPageShown(this);
	}

	@Override
	protected void onDestroy() {
		helper.onPageClosed(this);
		super.onDestroy();
	}

	private static RelativeLayout.LayoutParams placed(float dp, int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = (int) (top * dp);
		return lp;
	}
}
