// Stand-in for the host framework's user-plug-in base class: the calls a game makes on a user plug-in.
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;

import java.util.Map;

public abstract class U8UserAdapter {

	public boolean isSupportMethod(String methodName) {
		return false;
	}

	public void login() {
	}

	public void gameEvent(String eventId, Map<String, Object> eventData) {
	}

	public void djChannelAccount(String account) {
	}

	public void realNameVerify() {
	}

	public void showAccountCenter() {
	}

	public void gameRewardVideoAd(Activity context, RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener rewardVideoAdListener) {
	}

	public void djAccountLogin(DJAccountLoginListener djAccountLoginListener) {
	}
}
