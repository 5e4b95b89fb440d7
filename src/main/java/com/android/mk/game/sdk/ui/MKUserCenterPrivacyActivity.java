/*
 * Policy page: loads the address saved in preferences under user_policy into a WebView and wires
 * the back button to close the page. getLayoutName, getPolicyUrl and setListeners are protected
 * hooks so a subclass can supply another layout, address or buttons. Setting a plain WebViewClient
 * keeps link navigation inside the WebView instead of handing it to another app.
 */
package com.android.mk.game.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;

/**
 * 用户中心：用户协议与隐私政策页面
 */
public class MKUserCenterPrivacyActivity extends MKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MKResourceUtil.getLayout(this, getLayoutName()));
		WebView webView = (WebView) findViewById(MKResourceUtil.getId(this, "mk_privacy_wv"));
		webView.setWebViewClient(new WebViewClient());
		String url = getPolicyUrl();
		// A missing or empty address leaves the WebView blank rather than calling loadUrl with "".
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		setListeners();
	}

	protected String getLayoutName() {
		return "mk_user_center_privacy_activity";
	}

	/** 初始化时保存的协议地址 */
	protected String getPolicyUrl() {
		return (String) MKSharedPreferencesUtil.getParam(this, "user_policy", "");
	}

	protected void setListeners() {
		findViewById(MKResourceUtil.getId(this, "mk_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

}
