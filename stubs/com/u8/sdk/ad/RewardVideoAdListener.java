// Stand-in for the host framework's rewarded-video listener.
package com.u8.sdk.ad;

public interface RewardVideoAdListener {

	void onRequestADSuccess();

	void onRequestADFail(int code);

	void onRewardVideoAdClose();

	void onRewardVideoAdComplete();
}
