// Stand-in for the TopOn ad SDK's rewarded video (not served by any registry); plays a placeholder ad at once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

	private final String placementId;
	private ATRewardVideoListener listener;
	private boolean ready;

	public ATRewardVideoAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	/** Ready at once after ATSDK.init with a placement id; otherwise the load fails. */
	public void load() {
		if (!ATSDK.isInited()) {
			listener.onRewardedVideoAdFailed(new AdError("2001", "ATSDK.init was not called"));
		} else if (placementId == null || placementId.isEmpty()) {
			listener.onRewardedVideoAdFailed(new AdError("2002", "empty placement id"));
		} else {
			ready = true;
			ATSDK.log("loaded placement " + placementId);
			listener.onRewardedVideoAdLoaded();
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	/** Plays the placeholder ad to its end: start, reward, end, closed. */
	public void show(Activity activity) {
		ATAdInfo info = new ATAdInfo(placementId);
		if (!ready) {
			listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), info);
			return;
		}
		ready = false;
		listener.onRewardedVideoAdPlayStart(info);
		listener.onReward(info);
		listener.onRewardedVideoAdPlayEnd(info);
		listener.onRewardedVideoAdClosed(info);
	}
}
