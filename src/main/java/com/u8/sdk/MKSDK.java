/*
 * Connects the U8 layer to the MK platform SDK, the AppsFlyer attribution library and the anythink
 * reward-video library through one lazily created instance. initSDK(SDKParams) first copies seven
 * keys into fields. It then starts the MK SDK with listeners that turn its init, login, bind,
 * switch and real-name events into U8SDK result calls, and then starts AppsFlyer and ATSDK and
 * hooks resume and pause. The other public methods pass game requests to these SDKs. The reward ad
 * field and the game's ad listener are shared between gameRewardVideoAd and the ad callbacks,
 * which reload the ad after a failure or a close.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.api.OnLoginStateListener;
import com.android.mk.game.sdk.api.OnMKPayStateListener;
import com.android.mk.game.sdk.entity.MKOrderInfo;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.analytics.UDAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MKSDK {

	public final static String TAG = "TFSDK";

	private String mk_game_id;
	private String mk_pay_key;
	private String mk_login_key;
	private String appsflyerKey;
	private String topOnAppID;
	private String topOnAppKey;
	private String topOnAppADPosID;
	private ATRewardVideoAd mRewardVideoAd;

	/**
	 * Created on the first getInstance call and kept from then on, so every field below lives on
	 * this one object.
	 */
	private static MKSDK instance;
	public static MKSDK getInstance() {
		if(null == instance) {
			instance = new MKSDK();
		}
		return instance;
	}

	/**
	 * parseSDKParams must run first because the private initSDK reads the key fields; fields that
	 * were never set are still null when passed to the MK, AppsFlyer and ATSDK init calls.
	 */
	public void initSDK(SDKParams params){
		parseSDKParams(params);
		this.initSDK();
	}

	private void initSDK(){
		Log.e(TAG, "==initSDK==");
		// The MK SDK gets the game id under "game_id", the login key under "game_key" and the pay
		// key under "game_secret".
		HashMap<String,String> paramsMap = new HashMap<>();
		paramsMap.put("game_id",mk_game_id);
		paramsMap.put("game_key",mk_login_key);
		paramsMap.put("game_secret",mk_pay_key);
		MKCommplatformSDK.getInstance().initMKSDK(U8SDK.getInstance().getContext(), paramsMap, 0, new OnInitListener() {
			@Override
			public void initSuccess() {
				// A successful init reports code 1 to U8SDK, and a failed one code 2.
				U8SDK.getInstance().onResult(1, "initSuccess");
			}

			@Override
			public void initFail() {
				U8SDK.getInstance().onResult(2, "initFail");
			}

			@Override
			public void exitAppCallBack() {
				// When the MK SDK asks to exit, the current activity is finished and
				// System.exit(0) ends the process, so nothing after this callback runs.
				U8SDK.getInstance().getContext().finish();
				System.exit(0);
			}
		}, new OnLoginStateListener() {
			@Override
			public void loginSuccess(String uuid, Boolean isVistor) {
				Log.e(TAG, "===loginSuccess===" + uuid + "==" + isVistor);
				// The visitor flag is stored on U8SDK before the login result is sent, so it is
				// already set when the game receives the result.
				U8SDK.getInstance().setIsVisitor(isVistor);
				try {
					JSONObject json = new JSONObject();
					// The game receives a JSON string of the form {"platformUserName":"<uuid>"};
					// if building it or submitting the record throws, the error is only printed
					// and no login result is sent.
					json.put("platformUserName", uuid);
					// Runs before onLoginResult, so a type-8 record is submitted for each
					// successful login and for each account switch.
					submitOtherData(8);
					U8SDK.getInstance().onLoginResult(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The reward ad is created only here, after a login succeeds; before it,
				// gameRewardVideoAd has no ad and answers 1000.
				loadingAD();

			}

			@Override
			public void loginFail() {
				Log.e(TAG, "===loginFail===");
				// A failed login is reported as code 5, and no ad is loaded on this path.
				U8SDK.getInstance().onResult(5, "loginFail");
			}

			@Override
			public void bindSuccess(int thirdType) {
				// Binding reports code 36 and then submits a type-9 record.
				U8SDK.getInstance().onResult(36,"bindSuccess");
				submitOtherData(9);
			}

			@Override
			public void switchLoginSuccess(String uuid) {
				// A switched account is always marked as not a visitor and is reported through
				// onSwitchAccount; unlike loginSuccess, this path does not call loadingAD.
				U8SDK.getInstance().setIsVisitor(false);
				Log.e(TAG, "===switchLoginSuccess===" + uuid);
				try {
					JSONObject json = new JSONObject();
					json.put("platformUserName", uuid);
					submitOtherData(8);
					U8SDK.getInstance().onSwitchAccount(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void nameAuthSuccessCallBack(int idCardState) {
				// The real-name state is sent as the text of the int under code 37; for example,
				// state 1 becomes "1".
				U8SDK.getInstance().onResult(37,idCardState+"");
			}
		});
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
			@Override
			public void onConversionDataSuccess(Map<String, Object> conversionData) {
				for (String attrName : conversionData.keySet())
					Log.e(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
				// "af_ledu" is a flag kept in MK shared preferences with a default of false. The
				// first successful conversion-data callback sets it and logs the "af_ledu" event,
				// so the event is sent once until the stored flag is cleared.
				Boolean af_ledu = (Boolean) MKSharedPreferencesUtil.getParam(U8SDK.getInstance().getContext(), "af_ledu", false);
				if(!af_ledu){
					MKSharedPreferencesUtil.setParam(U8SDK.getInstance().getContext(), "af_ledu", true);
					Map<String, Object> eventData = new HashMap<>();
					gameEvent("af_ledu", eventData);
				}
			}
			@Override
			public void onConversionDataFail(String errorMessage) {
				Log.e(TAG, "error getting conversion data: " + errorMessage);
			}
			@Override
			public void onAppOpenAttribution(Map<String, String> conversionData) {
				for (String attrName : conversionData.keySet())
					Log.e(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
			}
			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.e(TAG, "error onAttributionFailure : " + errorMessage);
			}
		};
		// AppsFlyer runs in this order: init with the key and listener, then the collection
		// options, then start.
		AppsFlyerLib.getInstance().setDebugLog(true);
		AppsFlyerLib.getInstance().init(appsflyerKey, conversionListener, U8SDK.getInstance().getApplication().getApplicationContext());
		AppsFlyerLib.getInstance().setCollectOaid(true);
		AppsFlyerLib.getInstance().setCollectAndroidID(true);
		AppsFlyerLib.getInstance().setCollectIMEI(true);
		AppsFlyerLib.getInstance().start(U8SDK.getInstance().getApplication().getApplicationContext());

		ATSDK.setNetworkLogDebug(true);
		ATSDK.integrationChecking(U8SDK.getInstance().getApplication());
		// ATSDK starts with the app id and key from the params; the placement id is used later, in
		// loadingAD.
		ATSDK.init(U8SDK.getInstance().getContext(), topOnAppID, topOnAppKey);
		ATChinaSDKHandler.requestPermissionIfNecessary(U8SDK.getInstance().getContext());
		// Forwards activity resume and pause to the MK SDK, calling the adapter's own handler
		// first.
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onResume() {
				super.onResume();
				MKCommplatformSDK.getInstance().onResume();

			}

			@Override
			public void onPause() {
				super.onPause();
				MKCommplatformSDK.getInstance().onPause();

			}
		});

	}

	/**
	 * Fills the seven configuration fields that initSDK and loadingAD read, by exact key name;
	 * call it before either of them.
	 */
	public void parseSDKParams(SDKParams data){
		mk_game_id = data.getString("MK_GAME_ID");
		mk_login_key = data.getString("MK_LOGIN_KEY");
		mk_pay_key = data.getString("MK_PAY_KEY");
		appsflyerKey = data.getString("MK_APPSFLYER_KEY");
		topOnAppID = data.getString("MK_TOPON_APPID");
		topOnAppKey = data.getString("MK_TOPON_APPKEY");
		topOnAppADPosID = data.getString("MK_TOPON_APP_AD_POS_ID");

	}

	public void login(){

		Log.e(TAG,"==login==");
		MKCommplatformSDK.getInstance().goLogin(U8SDK.getInstance().getContext());

	}

	public void djChannelAccount(String account){

		MKCommplatformSDK.getInstance().goDJLogin(U8SDK.getInstance().getContext(),account);

	}

	public void realNameVerify(){
		Log.e(TAG,"==realNameVerify==");
	    MKCommplatformSDK.getInstance().goNameAuthActivity(U8SDK.getInstance().getContext());
	}

	/**
	 * AppsFlyer事件统计
	 */
	public void gameEvent (String eventId, Map<String, Object> eventData) {
		Log.e(TAG, "=======gameEvent===="+eventId+"===");
		if (eventData == null) {
			eventData = new HashMap<>();
		}
		// Every event gets device_id set to the AppsFlyer UID, which overwrites any device_id the
		// caller supplied and changes the caller's map; a null map is replaced so the id is still
		// sent.
		eventData.put("device_id",AppsFlyerLib.getInstance().getAppsFlyerUID(U8SDK.getInstance().getContext()));

		AppsFlyerLib.getInstance().logEvent(U8SDK.getInstance().getApplication().getApplicationContext(), eventId, eventData);
	}

	public void showAccountCenter() {
		Log.e(TAG,"==showAccountCenter==");
		MKCommplatformSDK.getInstance().goUserCenterActivity();
	}

	public void pay(final PayParams params){

		Log.e(TAG, "==pay==");

		// Order fields are copied one for one from PayParams, and the price goes into pay_money
		// unchanged.
		MKOrderInfo m = new MKOrderInfo();
		m.setGame_order_id(params.getOrderID());
		m.setDesc(params.getProductDesc());
		m.setServer_id(params.getServerId());
		m.setRole_name(params.getRoleName());
		m.setPay_money(params.getPrice());
		m.setProduct_id(params.getProductId());
		m.setExtra(params.getExtension());

		MKCommplatformSDK.getInstance().pay(U8SDK.getInstance().getContext(), m, new OnMKPayStateListener() {
			@Override
			public void payStateCallBack(int result, MKOrderInfo orderInfo) {
				// Pay results map as follows: 1 becomes code 10, 2 becomes code 33 and 3 becomes
				// code 11, each carrying the order's extension string; any other result is dropped
				// with no report.
				switch (result) {
					case 1:
						U8SDK.getInstance().onResult(10, params.getExtension());
						break;
					case 2:
						U8SDK.getInstance().onResult(33, params.getExtension());
						break;
					case 3:
						U8SDK.getInstance().onResult(11, params.getExtension());
						break;
					default:
						break;
				}
			}
		});

	}

	/**
	 * Submits a UserExtraData record of the given type through UDAgent, with role and server
	 * fields fixed at "1" or 1 and money at 0. This file uses type 8 after login or switch, 9
	 * after bind and 6 after a reward.
	 */
	private void submitOtherData(int dataType){
		UserExtraData data = new UserExtraData();
		data.setDataType(dataType);
		data.setMoneyNum(0);
		data.setRoleCreateTime(0);
		data.setRoleID("1");
		data.setRoleName("1");
		data.setRoleLevel("1");
		data.setRoleLevelUpTime(1);
		data.setServerID(1);
		data.setServerName("1");
		UDAgent.getInstance().submitUserInfo(U8SDK.getInstance().getContext(),data);
	}

	/**
	 * 初始化广告
	 */
	public void loadingAD() {
		Log.e(TAG, "=======loadingAD====");
		//ATRewardVideoAd不是单例，开发者自己维持一个全局的
		mRewardVideoAd = new ATRewardVideoAd(U8SDK.getInstance().getContext(), topOnAppADPosID);
		//设置广告事件监听
		mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				//视频加载成功的回调
				Log.e(TAG, "=======onRewardedVideoAdLoaded====");
				// The game listener is read from the field when the callback fires, so it is the
				// one from the latest gameRewardVideoAd call; if none is set yet, a finished load
				// is silent.
				if (rewardVideoAdListener!=null) {
					//通知游戏的成功
					rewardVideoAdListener.onRequestADSuccess();
				}
			}

			@Override
			public void onRewardedVideoAdFailed(AdError adError) {
				//视频加载失败的回调
				Log.e(TAG, "=======onRewardedVideoAdFailed===="+adError.getFullErrorInfo());
				//10s重新加载广告
				new Thread(){
					@Override
					public void run() {
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mRewardVideoAd.load();
					}
				}.start();
			}

			@Override
			public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
				//视频播放开始，不代表视频展示成功的回调
				Log.e(TAG, "=======onRewardedVideoAdPlayStart====");
			}

			@Override
			public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
				//视频播放结束的回调
				Log.e(TAG, "=======onRewardedVideoAdPlayEnd====");
			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
				//视频播放失败的回调
				Log.e(TAG, "=======onRewardedVideoAdPlayFailed===="+adError.getFullErrorInfo());
				if (rewardVideoAdListener!=null) {
					//通知游戏的播放失败
					rewardVideoAdListener.onRequestADFail(Integer.valueOf(adError.getCode()));
				}
				//重新加载广告
				mRewardVideoAd.load();
			}

			@Override
			public void onRewardedVideoAdClosed(ATAdInfo entity) {
				//视频播放关闭的回调
				Log.e(TAG, "=======onRewardedVideoAdClosed====");
				if (rewardVideoAdListener!=null) {
					//通知游戏的关闭
					rewardVideoAdListener.onRewardVideoAdClose();
				}
				//重新加载广告
				mRewardVideoAd.load();
			}

			@Override
			public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
				//视频点击的回调
				Log.e(TAG, "=======onRewardedVideoAdPlayClicked====");
			}

			@Override
			public void onReward(ATAdInfo entity) {
				//视频奖励回调,这里发送视频奖励
				Log.e(TAG, "=======onReward====");
				if (rewardVideoAdListener!=null) {
					//通知游戏的奖励
					rewardVideoAdListener.onRewardVideoAdComplete();
					// The type-6 record is submitted only when a game listener is set.
					submitOtherData(6);
				}
			}
		});
		mRewardVideoAd.load();
	}

	/**
	 * Holds the listener from the last gameRewardVideoAd call; all ad callbacks report to it, so a
	 * new request also receives the results of an ad that is still showing.
	 */
	private RewardVideoAdListener rewardVideoAdListener;
	/**
	 *广告
	 */
	public void gameRewardVideoAd(final Activity context, final RewardVideoAdInfo rewardVideoAdInfo, final RewardVideoAdListener rewardVideoAdListener) {
		Log.e(TAG, "===gameRewardVideoAd===");
		this.rewardVideoAdListener = rewardVideoAdListener;

		// If no ad is ready, the caller gets code 1000 at once and a load starts (before any login
		// there is no ad yet, and the login loads one). The game has to call again later to show it.
		if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
			// The ad is shown on U8SDK's current activity.
			mRewardVideoAd.show(U8SDK.getInstance().getContext());
		}else {
			if (rewardVideoAdListener!=null) {
				rewardVideoAdListener.onRequestADFail(1000);
			}
			if (mRewardVideoAd != null) {
				mRewardVideoAd.load();
			}
		}
	}

	/**
	 * 渠道账号登录
	 */
	public void djAccountLogin(final DJAccountLoginListener djAccountLoginListener) {
		Log.e(TAG, "=======djAccountLogin========");
		try {
			// Reports success at once with {"account":""} and calls no SDK; the fail branch runs
			// only if building the JSON throws.
			JSONObject json = new JSONObject();
			json.put("account", "");
			//通知游戏登录成功
			if (djAccountLoginListener!=null) {
				djAccountLoginListener.onAccountLoginSuccess(json.toString());
			}
		} catch (Exception e) {
			//通知游戏登录失败
			if (djAccountLoginListener!=null) {
				djAccountLoginListener.onAccountLoginFail(e.toString());
			}
		}
	}



}
