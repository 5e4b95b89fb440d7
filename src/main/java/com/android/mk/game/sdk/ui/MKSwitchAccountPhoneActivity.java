/*
 * Phone-number and SMS-code sign-in screen used to switch accounts. The get-code and confirm
 * buttons both run checkMobile first, which shows a toast and returns null on bad input, so
 * nothing is sent unless the number passes. Get-code posts an MKSendCodeMethod whose type comes
 * from getCodeType and toasts the server's answer. Confirm also requires a six-digit code and then
 * hands both values to submit, which starts the SDK's phone login. getLayoutName, getCodeType and
 * submit are protected so a subclass can reuse this wiring with its own layout, code type and
 * final step.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.api.MKSendCodeMethod;
import com.android.mk.game.sdk.util.MKResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号+验证码登录（切换账号）
 */
public class MKSwitchAccountPhoneActivity extends MKBaseActivity {

	private EditText mk_phone_et, mk_code_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout name comes from getLayoutName, so any layout used here must contain the same
		// view ids looked up below.
		setContentView(MKResourceUtil.getLayout(this, getLayoutName()));
		mk_phone_et = (EditText) findViewById(MKResourceUtil.getId(this, "mk_phone_et"));
		mk_code_et = (EditText) findViewById(MKResourceUtil.getId(this, "mk_code_et"));
		Button mk_get_code_btn = (Button) findViewById(MKResourceUtil.getId(this, "mk_get_code_btn"));

		findViewById(MKResourceUtil.getId(this, "mk_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		mk_get_code_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = checkMobile();
				if (mobile != null) {
					sendCode(mobile);
				}
			}
		});
		findViewById(MKResourceUtil.getId(this, "mk_phone_confirm_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = checkMobile();
				if (mobile == null) {
					return;
				}
				String code = mk_code_et.getText().toString().trim();
				if (code.length() == 0) {
					toast("请输入验证码");
				} else if (!code.matches("\\d{6}")) {
					toast("验证码格式错误");
				} else {
					submit(mobile, code);
				}
			}
		});
	}

	protected String getLayoutName() {
		return "mk_switch_account_phone_activity";
	}

	/** 验证码类型 login / bind */
	protected String getCodeType() {
		return "login";
	}

	protected void submit(String mobile, String code) {
		MKCommplatformSDK.getInstance().goThreadPhoneLogin(this, mobile, code);
	}

	/** 手机号合法时返回手机号，否则提示并返回null */
	private String checkMobile() {
		String mobile = mk_phone_et.getText().toString().trim();
		if (mobile.length() == 0) {
			toast("请输入手机号");
			return null;
		}
		// Accepts exactly eleven digits starting with 1: 13900139000 passes, while 23900139000 or
		// the ten-digit 1390013900 are refused.
		if (!mobile.matches("1\\d{10}")) {
			toast("手机号格式错误");
			return null;
		}
		return mobile;
	}

	private void sendCode(String mobile) {
		MKSendCodeMethod method = new MKSendCodeMethod();
		method.mobile = mobile;
		method.type = getCodeType();
		method.post(new MKAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body that is not JSON leaves jo null; the code below then shows the
				// network-error string instead of a server message.
				JSONObject jo = null;
				try {
					jo = new JSONObject(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An error value of 0 means the code was sent; any other value shows the server's
				// msg text, which may be empty if the reply has no msg.
				if (jo != null && jo.optInt("error") == 0) {
					toast("验证码已发送");
				} else {
					toast(jo != null ? jo.optString("msg") : getString(MKResourceUtil.getString(MKSwitchAccountPhoneActivity.this, "mk_network_error")));
				}
			}

			@Override
			public void onFailure(Throwable error) {
				toast(getString(MKResourceUtil.getString(MKSwitchAccountPhoneActivity.this, "mk_network_error")));
			}
		});
	}

	private void toast(String msg) {
		MKCommplatformSDK.getInstance().mkToast(this, msg).show();
	}

}
