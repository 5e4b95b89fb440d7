/*
 * Exposes methods to page script under the name MDGameSdkApp. They close the window, rewind the
 * WebView history, or forward an order id and payment payloads to the hosting activity.
 * setOrderId, aliPayOnclick and weixinPayOnclick cast the activity to MKPayWeb, so this wrapper
 * must be built with an MKPayWeb there.
 */
package com.android.mk.game.sdk.http.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.mk.game.sdk.ui.MKPayWeb;

public class MKJsWrapperApp extends MKJsWrapper {

	/** JS 根类 */
	public static String jsClassName = "MDGameSdkApp";

	public MKJsWrapperApp(Activity ctx, WebView wv) {
		super(ctx, wv);
	}
	
	/** 关闭窗口*/
	@JavascriptInterface
	public void closeWindow(int restart) {
		// The restart argument is ignored; closing goes through the activity's own back handling.
		_ctx.onBackPressed();
	}

	/** 返回第一页（脚本在 JavaBridge 线程调用，WebView 须在主线程操作，一步退回）
	 */
	@JavascriptInterface
	public void goFirstPage() {
		_ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(_webView.canGoBack()){
					// Jumps straight to entry zero. For example, at index 3 this calls
					// goBackOrForward(-3).
					_webView.goBackOrForward(-_webView.copyBackForwardList().getCurrentIndex());
				}
			}
		});
	}

	@JavascriptInterface
	public void setOrderId(String orderId) {
		// A null id is ignored, but an empty string is passed on.
		if(orderId != null){
			((MKPayWeb) _ctx).setOrderId(orderId);
		}
	}

	@JavascriptInterface
	public void aliPayOnclick(String  aliPayjsonoutput) {
		Log.e("ALIPAY","====="+aliPayjsonoutput);
		// A null or empty payload is skipped, so no payment starts.
		if(aliPayjsonoutput != null && !aliPayjsonoutput.isEmpty()){
			((MKPayWeb) _ctx).aliPay(aliPayjsonoutput);
		}
	}
	
	@JavascriptInterface
	public void weixinPayOnclick(String weixinPayjsonstr) {
		Log.e("WEIXIN","====="+weixinPayjsonstr);
		if(weixinPayjsonstr != null && !weixinPayjsonstr.isEmpty()){
			((MKPayWeb) _ctx).weixinPay(weixinPayjsonstr);
		}
		
	}
}
