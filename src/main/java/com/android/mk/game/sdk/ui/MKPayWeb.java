/*
 * Hosts the recharge web page and links it to Alipay and WeChat payment. Page script calls
 * MKJsWrapperApp, which stores order_id and calls aliPay or weixinPay. The Alipay result comes
 * back through mHandler on the main thread. The WeChat outcome arrives through the listener
 * registered in onCreate. Each outcome sets an SDK pay status and loads the result page, with
 * getData's fields signed using game_secret, so order_id should be set by the page before payment
 * finishes.
 */
package com.android.mk.game.sdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnMKWXPayStatusListener;
import com.android.mk.game.sdk.http.web.MKJsExtend;
import com.android.mk.game.sdk.http.web.MKJsWrapperApp;
import com.android.mk.game.sdk.util.MKHttpUtil;
import com.android.mk.game.sdk.util.MKLogger;
import com.android.mk.game.sdk.util.MKPayResult;
import com.android.mk.game.sdk.util.MKResourceUtil;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值支付页面
 */
public class MKPayWeb extends MKBaseActivity {
	private MKJsExtend js;
	private WebView webview;
	private String startUrl;
	private String failingUrl;
	private Context mContext;
	private MKLoadingDialog progressDialog;
	/**
	 * PAYSUCCESSSTATUS and PAYFAILSTATUS are the status values sent to the result page, while
	 * PAYDONEKEY is the key handleIsPayDone reads.
	 */
	private static String PAYDONEKEY = "paydone";
	private static String PAYSUCCESSSTATUS = "1";
	private static String PAYFAILSTATUS = "2";
	
	private String WX_APP_ID;
	private IWXAPI iwxapi;
	/**
	 * Starts empty and changes only through setOrderId. getData and onBackPressed use whatever it
	 * holds at that moment.
	 */
	private String order_id = "";
	
	public String getOrderId() {
		return order_id;
	}

	public void setOrderId(String orderId) {
		this.order_id = orderId;
	}

	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: { 
				String url = "https://api.gamesdk.example/order/android/resultpage?";
				@SuppressWarnings("unchecked")
				MKPayResult payResult = new MKPayResult((Map<String, String>) msg.obj);
				Log.e(TAG, payResult.getResult()+"===="+payResult.getResultStatus());
				String resultInfo = payResult.getResult();
				// resultStatus picks the branch. 9000 sets status 0 and 8000 sets status 1, and
				// both load the success page. 6001 sets status 2 and loads the cancel page. 4000
				// only shows a toast, with no status and no page load. Any other value sets status
				// 3 and loads the failure page. For example, 6001 sends getData with status 2 and
				// msg 支付取消.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					MKCommplatformSDK.getInstance().setPayStatus("0");
					url = url + MKHttpUtil.makeRquest(
							getData(PAYSUCCESSSTATUS, "支付成功", "由于网络原因,到账可能会有延迟请您在1-3分钟后查看到账情况"),
							MKCommplatformSDK.getParamsMap().get("game_secret"));
					MKLogger.d(TAG, "==ZFBURL=="+url);
					webview.loadUrl(url);
				} else if(TextUtils.equals(resultStatus, "8000")){
					MKCommplatformSDK.getInstance().setPayStatus("1");
					url = url + MKHttpUtil.makeRquest(
							getData(PAYSUCCESSSTATUS, "支付成功", "由于网络原因,到账可能会有延迟请您在1-3分钟后查看到账情况"),
							MKCommplatformSDK.getParamsMap().get("game_secret"));
					webview.loadUrl(url);
				}else if(TextUtils.equals(resultStatus, "6001")){
					MKCommplatformSDK.getInstance().setPayStatus("2");
					url = url + MKHttpUtil.makeRquest(
							getData(PAYFAILSTATUS, "支付取消", "支付取消"),
							MKCommplatformSDK.getParamsMap().get("game_secret"));
					webview.loadUrl(url);
				}else if(TextUtils.equals(resultStatus, "4000")){
					// No page is loaded here, so the WebView stays on the pay page.
					MKCommplatformSDK.getInstance().mkToast(mContext, "您还没有安装支付宝客户端，请先安装支付宝!").show();
				
				} else {
					MKCommplatformSDK.getInstance().setPayStatus("3");
					url = url + MKHttpUtil.makeRquest(
							getData(PAYFAILSTATUS, "支付失败", "支付失败"),
							MKCommplatformSDK.getParamsMap().get("game_secret"));
					webview.loadUrl(url);
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Reused by every getData call, which overwrites the same keys in place and returns this same
	 * instance.
	 */
	public HashMap<String, String> data = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MKLogger.d(TAG, "=="+MKCommplatformSDK.getInstance().getMkOrderInfo());
		// ---微信支付
		WX_APP_ID = MKCommplatformSDK.getInstance().getWeixinAppID();
		// iwxapi is created and registered here, before any weixinPay call can use it.
		iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		iwxapi.registerApp(WX_APP_ID);
		
		setContentView(MKResourceUtil.getLayout(this, "mk_pay_web"));
		progressDialog = new MKLoadingDialog(this);
		// Shown before the page loads and dismissed by a fixed 1000 ms timer in initWebView,
		// whatever the load progress.
		progressDialog.show();
		findViews();
		initViews();
		setListeners();

		// The WeChat callbacks use the same status codes as the Alipay branches: success sets 0,
		// fail sets 3 and cancel sets 2.
		MKCommplatformSDK.getInstance().setOnMKWXPayStatusListener(
				new OnMKWXPayStatusListener() {
					String url = "https://api.gamesdk.example/order/android/resultpage?";

					@Override
					public void onWXPaySuccess() {
						MKCommplatformSDK.getInstance().setPayStatus("0");
						String resultUrl = url
								+ MKHttpUtil
										.makeRquest(
												getData(PAYSUCCESSSTATUS,
														"支付成功",
														"由于网络原因,到账可能会有延迟请您在1-3分钟后查看到账情况"),
												MKCommplatformSDK
														.getParamsMap().get(
																"game_secret"));
						MKLogger.d(TAG, "==WXURL==" + resultUrl);
						webview.loadUrl(resultUrl);

					}

					@Override
					public void onWXPayFail() {
						MKCommplatformSDK.getInstance().setPayStatus("3");
						String resultUrl = url
								+ MKHttpUtil.makeRquest(
										getData(PAYFAILSTATUS, "支付失败", "支付失败"),
										MKCommplatformSDK
												.getParamsMap().get(
														"game_secret"));
						webview.loadUrl(resultUrl);
					}

					@Override
					public void onWXPayCancel() {
						MKCommplatformSDK.getInstance().setPayStatus("2");
						String resultUrl = url
								+ MKHttpUtil.makeRquest(
										getData(PAYFAILSTATUS, "支付取消", "支付取消"),
										MKCommplatformSDK
												.getParamsMap().get(
														"game_secret"));
						webview.loadUrl(resultUrl);
					}
				});
	}

	private void findViews() {
		// getData and the toasts use mContext, so it must be set before any payment result
		// arrives.
		mContext = MKPayWeb.this;
	}

	public void initViews() {
		initWebView();
	}

	private void setListeners() {

	}
	//判断应用包是否已安装  
	private boolean isPkgInstalled(String pkg){

		PackageInfo packageInfo = null;  
		try {  

			// A missing package throws NameNotFoundException, which is caught, so the method
			// returns false instead of failing.
			packageInfo = getPackageManager().getPackageInfo(pkg,0);  
		} catch (PackageManager.NameNotFoundException e) {  
			packageInfo = null;  
			e.printStackTrace();  
		}  

		if(packageInfo ==null){  
			return false;  
		}else{  
			return true;  
		}  
	}  


	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" }) 
	public void initWebView() {
		webview = (WebView) findViewById(MKResourceUtil.getId(this, "mk_wv"));
		// Script must be enabled for the page to reach the two interfaces added below.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(false);
		webview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		
		js = new MKJsExtend();
		webview.addJavascriptInterface(js, MKJsExtend.jsClassName);
		// The wrapper gets this activity as its context, which is what makes its MKPayWeb casts
		// succeed.
		webview.addJavascriptInterface(new MKJsWrapperApp(MKPayWeb.this, webview), MKJsWrapperApp.jsClassName);		
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL is claimed by returning true below. WeChat wap pay URLs open through a
				// VIEW intent only when com.tencent.mm is installed; otherwise a dialog is shown.
				if(url.startsWith("weixin://wap/pay?")){
					boolean isIns = isPkgInstalled("com.tencent.mm");//识别微信是否安装，安装后才能调起微信
					if(isIns){
						Intent intent = new Intent(); 
						intent.setAction("android.intent.action.VIEW"); 
						Uri content_url = Uri.parse(url); 
						intent.setData(content_url); 
						MKPayWeb.this.startActivity(intent); 
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(MKPayWeb.this);  
						builder  
						.setMessage("未检测到微信客户端，请安装后重试。")  
						.setPositiveButton("确定", null)  
						.setNegativeButton("取消", null)
						.show();//提示用户安装微信
					}

				} else if(url.contains("channel_id=35")){
					// URLs containing channel_id=35 go to an external VIEW intent. If
					// startActivity throws, for example when no app handles the URL, a dialog
					// offers the Alipay download page.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));  
						mContext.startActivity(intent);
					} catch (Exception e) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MKPayWeb.this);  
						builder  
						.setMessage("未检测到支付宝客户端，请安装后重试。")  
						.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Uri alipayUrl = Uri.parse("https://d.alipay.com");  
								MKPayWeb.this.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));  
							}
						})  
						.setNegativeButton("取消", null)
						.show();	 
					}
				}else {
					// All other URLs load inside this WebView with a Referer header. URLs
					// containing paypage are not loaded at all, and because true is returned they
					// are simply dropped.
					Map<String, String> extraHeaders = new HashMap<String, String>();  
					extraHeaders.put("Referer", "http://wxpay.wxutil.com");  
					if(!url.contains("paypage")){
						view.loadUrl(url, extraHeaders);  
					}
				}
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		webview.setWebChromeClient(new WebChromeClient());
		// A missing or empty url extra leaves the WebView blank.
		startUrl = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(startUrl)) {
			webview.loadUrl(startUrl);
		}
		new Handler().postDelayed(new Runnable(){
			public void run(){
				progressDialog.dismiss() ;
			}

		}, 1000);

	}
	

	//微信支付操作
	public void weixinPay(String payStr){
		// Only a toast is shown when WeChat is missing; no request is built.
		if (!iwxapi.isWXAppInstalled()) {
			MKCommplatformSDK.getInstance().mkToast(mContext, "您还没有安装微信客户端，请先安装微信!").show();
		} else {
			JSONObject json = null;
			try {
				// Malformed JSON is printed and skipped, so no request is sent. Missing keys
				// become empty strings through optString.
				json = new JSONObject(payStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(json != null){
				PayReq req = new PayReq();
				req.appId = json.optString("appid");
				req.partnerId = json.optString("partnerid");
				req.prepayId = json.optString("prepayid");
				req.nonceStr = json.optString("noncestr");
				req.timeStamp = json.optString("timestamp");
				req.packageValue = json.optString("package");
				req.sign = json.optString("sign");
				req.extData = "app data";
				iwxapi.sendReq(req);
			}
		}
	}

	
	//支付宝支付操作
	public void aliPay(final String aliPayOutput){
		// payV2 returns only when the Alipay flow ends, so it runs on a new thread and posts its
		// map to mHandler.
		Runnable payRunnable = new Runnable() {  
			@Override  
			public void run() {  
				PayTask alipay = new PayTask(MKPayWeb.this);  
				Message msg = new Message();  
				msg.what = SDK_PAY_FLAG;  
				msg.obj = alipay.payV2(aliPayOutput, true);  
				mHandler.sendMessage(msg);  
			}  
		};  
		
		Thread payThread = new Thread(payRunnable);  
		payThread.start();  
		
	}
	
	public HashMap<String, String> getData(String payStatus, String payMsgTitle,
			String payMsg) {
		// uuid and token come from shared preferences and default to empty strings. order_money is
		// always the fixed 0.01, whatever the order.
		data.put("uuid", (String) MKSharedPreferencesUtil
				.getParam(mContext, "uuid", ""));
		data.put("token", (String) MKSharedPreferencesUtil.getParam(mContext,
				"token", ""));
		data.put("status", payStatus);
		data.put("order_id",order_id);
		data.put("order_money","0.01");
		data.put("msg", payMsg);
		data.put("msg_title", payMsgTitle);
		return data;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Back is consumed without calling super, so the activity stays open. When payDoneHandler
		// is set, checkOrder runs with the current order_id; otherwise back does nothing.
		if (MKCommplatformSDK.getInstance().payDoneHandler != null) {
			MKCommplatformSDK.getInstance().checkOrder(order_id, this);
		}
	}

	@Override
	protected void close() {
		// This is the only place the class finishes itself.
		finish();
	}

	protected String handleIsPayDone() {
		// Reads the paydone entry from the MKJsExtend instance registered with the page.
		return js.get(PAYDONEKEY);
	}

	public void setFailingUrl(String failingUrl) {
		this.failingUrl = failingUrl;
	}

	public String getFailingUrl() {
		return failingUrl;
	}

}
