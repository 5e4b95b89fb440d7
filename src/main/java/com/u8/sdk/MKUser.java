/*
 * Exposes MKSDK to the U8 user plugin layer. The constructor starts MKSDK with U8SDK's params,
 * isSupportMethod answers from a fixed list of seven names, and each override passes its call to
 * the single MKSDK instance unchanged.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.utils.Arrays;

import java.util.Map;

public class MKUser extends U8UserAdapter{

	/**
	 * These names must match the overrides below; isSupportMethod returns false for any name not
	 * in this list, even if a method exists.
	 */
	private String[] supportedMethods = new String[]{
			"login",
			"gameEvent",
			"showAccountCenter",
			"gameRewardVideoAd",
			"djChannelAccount",
			"realNameVerify",
			"djAccountLogin"
	};

	public MKUser(Activity context) {

		// Building this adapter runs the full MK, AppsFlyer and ad SDK setup through
		// MKSDK.initSDK.
		MKSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());

	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(this.supportedMethods, methodName);
	}
	
	@Override
	public void login() {

		MKSDK.getInstance().login();

	}

	/**
	 * 事件
	 * @param eventId
	 * @param eventData
	 */
	@Override
	public void gameEvent(String eventId, Map<String, Object> eventData) {
		MKSDK.getInstance().gameEvent(eventId,eventData);
	}
	
	/**
	 * 渠道账号
	 * @param account
	 */
	@Override
	public void djChannelAccount(final String account) {
		MKSDK.getInstance().djChannelAccount(account);
	}
	
	/**
	 * 实名认证
	 */
	@Override
	public void realNameVerify() {
		MKSDK.getInstance().realNameVerify();
	}

	/**
	 * 用户中心
	 */
	@Override
	public void showAccountCenter() {
		MKSDK.getInstance().showAccountCenter();
	}

	/**
	 * 广告
	 * @param context
	 * @param rewardVideoAdInfo
	 * @param rewardVideoAdListener
	 */
	@Override
	public void gameRewardVideoAd(Activity context, RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener rewardVideoAdListener) {
		// Passes the same listener on; MKSDK keeps it for all later ad callbacks.
		MKSDK.getInstance().gameRewardVideoAd(context,rewardVideoAdInfo,rewardVideoAdListener);
		
	}

	/**
	 * 渠道账号登录
	 * @param djAccountLoginListener
	 */
	@Override
	public void djAccountLogin(DJAccountLoginListener djAccountLoginListener) {
		MKSDK.getInstance().djAccountLogin(djAccountLoginListener);
	}

	
	

}
