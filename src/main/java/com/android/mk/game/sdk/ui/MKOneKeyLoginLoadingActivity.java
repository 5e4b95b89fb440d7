/*
 * Holding screen between choosing a method and the server call, for both login (type 1, the
 * default) and bind (type 2). With a non-empty verify_token it hands the token straight to the
 * SDK's phone token login or bind and closes. Otherwise login_type 1 (the default) starts WeChat
 * authorization and any other value starts QQ, saving switch_type 2 or 3 first. For WeChat and QQ
 * a success listener is registered on the SDK before authorization starts; when it fires it calls
 * the SDK's third-party login or bind with the returned credentials and closes this screen.
 * isLogin is read inside those callbacks, so it must be set before either authorization begins.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnMKQQLoginSuccessListener;
import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 登录/绑定中转页：type 1 登录 2 绑定；login_type 1 微信 2 QQ；verify_token 非空时为手机一键登录/绑定
 */
public class MKOneKeyLoginLoadingActivity extends MKBaseActivity {

	private boolean isLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, "mk_one_key_login_loading_activity"));
		isLogin = getIntent().getIntExtra("type", 1) == 1;
		String verifyToken = getIntent().getStringExtra("verify_token");
		if (!TextUtils.isEmpty(verifyToken)) {
			if (isLogin) {
				MKCommplatformSDK.getInstance().goThreadOneKeyTokenLogin(this, verifyToken);
			} else {
				MKCommplatformSDK.getInstance().goThreadOneKeyTokenBind(this, verifyToken);
			}
			// The token request is fired by the SDK, so this screen does not wait for it.
			close();
		} else if (getIntent().getIntExtra("login_type", 1) == 1) {
			// These values match the switch-account numbering: 2 WeChat, 3 QQ.
			MKSharedPreferencesUtil.setParam(this, "switch_type", 2);
			weixinAuth();
		} else {
			MKSharedPreferencesUtil.setParam(this, "switch_type", 3);
			qqAuth();
		}
	}

	/** 微信授权，授权码由游戏的微信回调页经 OnMKWXLoginSuccessListener 传回 */
	private void weixinAuth() {
		// Registered before the request is sent because the code comes back later through the
		// SDK-held listener, not through this method.
		MKCommplatformSDK.getInstance().setOnMKWXLoginSuccessListener(new OnMKWXLoginSuccessListener() {
			@Override
			public void onWXLoginSuccess(String code) {
				if (isLogin) {
					// WeChat login sends only the code, leaving open_id and token empty, with
					// login_type 1.
					MKCommplatformSDK.getInstance().goThreadLogin(MKOneKeyLoginLoadingActivity.this, "", "", code, 1);
				} else {
					MKCommplatformSDK.getInstance().goThreadBind("", code, 1);
				}
				close();
			}
		});
		String appId = MKCommplatformSDK.getInstance().getWeixinAppID();
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, appId, false);
		iwxapi.registerApp(appId);
		// Without the WeChat app no authorization can start, so the player is told and the screen
		// closes.
		if (!iwxapi.isWXAppInstalled()) {
			MKCommplatformSDK.getInstance().mkToast(this, "您还没有安装微信客户端，请先安装微信!").show();
			close();
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// State value sent with the request and echoed back by WeChat with the response.
		req.state = "mk_sdk_login";
		iwxapi.sendReq(req);
	}

	/** QQ授权，结果经 OnMKQQLoginSuccessListener 传回 */
	private void qqAuth() {
		MKCommplatformSDK.getInstance().setOnMKQQLoginSuccessListener(new OnMKQQLoginSuccessListener() {
			@Override
			public void onQQLoginSuccess(String openid, String accessToken) {
				if (isLogin) {
					// QQ login sends openid and access token with an empty code and login_type 2;
					// binding needs only the access token.
					MKCommplatformSDK.getInstance().goThreadLogin(MKOneKeyLoginLoadingActivity.this, openid, accessToken, "", 2);
				} else {
					MKCommplatformSDK.getInstance().goThreadBind(accessToken, "", 2);
				}
				close();
			}
		});
		Tencent tencent = Tencent.createInstance(MKCommplatformSDK.getInstance().getQqAppID(), this);
		tencent.login(this, new IUiListener() {
			@Override
			public void onComplete(String openid, String accessToken) {
				// The QQ result is forwarded through the listener stored on the SDK, the one
				// registered just above.
				OnMKQQLoginSuccessListener listener = MKCommplatformSDK.getInstance().getOnMKQQLoginSuccessListener();
				if (listener != null) {
					listener.onQQLoginSuccess(openid, accessToken);
				}
			}

			@Override
			public void onCancel() {
				// Cancelling QQ authorization just closes the screen; no failure is reported to
				// the game.
				close();
			}
		});
	}

}
