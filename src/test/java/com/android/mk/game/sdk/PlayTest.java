/*
 * Tests the play-time limits for minors, the device id on game events and the rewarded video ad,
 * built on SdkTest's game start and login helpers. loginMinor sets the play window in
 * PlatformServer's settings before a minor's id is verified. message feeds the SDK a JSON line of
 * online and play time on the main thread and then drains the main looper, so any screen the SDK
 * started can be seen at once. logs counts log lines by prefix, so a test can record a count
 * before a step and compare it after; ad records each listener callback into host.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.ui.MKFCMOneTipActivity;
import com.appsflyer.AppsFlyerLib;
import com.u8.sdk.MKSDK;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.analytics.UDAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import server.PlatformServer;

public class PlayTest extends SdkTest {

	/** A minor logs in while the play window is open (so the login's own socket reply tips nothing). */
	private void loginMinor() {
		PlatformServer.settings().put("play_days", "1,2,3,4,5,6,7");
		PlatformServer.settings().put("play_hours", "0-24");
		loginTourist();
		verify(MINOR_ID);
		waitFor(() -> hostGot("login"));
	}

	private static void message(int onlinetime, int playtime) {
		// Built by concatenation: message(3600, 4) hands over {"onlinetime":3600,"playtime":4}.
		// idle() then runs whatever the SDK posted to the main looper, so peekStarted sees a tip
		// without waiting.
		MKCommplatformSDK.getInstance().runOnMainThead("{\"onlinetime\":" + onlinetime + ",\"playtime\":" + playtime + "}");
		idle();
	}

	private static int logs(String tag, String prefix) {
		int n = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) {
			// A count rather than a yes or no, because the same tag gathers lines all through a
			// test; callers take a count first and wait for it to grow.
			n += l.msg.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	/** What the game's rewarded-video listener gets. */
	private RewardVideoAdListener ad() {
		return new RewardVideoAdListener() {
			public void onRequestADSuccess() {
				host.add("ad loaded");
			}

			public void onRequestADFail(int code) {
				host.add("ad fail " + code);
			}

			public void onRewardVideoAdClose() {
				host.add("ad close");
			}

			public void onRewardVideoAdComplete() {
				host.add("ad reward");
			}
		};
	}

	@Test
	public void minorOutsideThePlayWindowIsTippedOnResumeAndLeavesTheGame() {
		loginMinor();
		MKCommplatformSDK.getInstance().setOnInitListener(new OnInitListener() {
			public void initSuccess() {
			}

			public void initFail() {
			}

			public void exitAppCallBack() {
				host.add("exit");
			}
		});
		// An empty day list takes every day out of the play window, so the check on resume finds
		// the minor outside it.
		PlatformServer.settings().put("play_days", "");
		U8SDK.getInstance().onResume();
		waitFor(() -> peekStarted() != null);
		Activity tip = open(MKFCMOneTipActivity.class);
		assertEquals(PlatformServer.settings().get("fcm_tips"), ((TextView) tip.findViewById(R.id.mk_fcm_tip_tv)).getText().toString());
		click(tip, R.id.mk_fcm_tip_confirm_btn);
		assertTrue(host.toString(), hostGot("exit") && tip.isFinishing());
		// The close count is taken before onPause, so the wait below passes only on a new onClose
		// line and not on one logged earlier.
		int closed = logs("WebSocketUtil", "onClose");
		U8SDK.getInstance().onPause();
		waitFor(() -> logs("WebSocketUtil", "onClose") > closed);
	}

	@Test
	public void minorInsideThePlayWindowIsTippedOnlyAtTheTimeLimit() {
		loginMinor();
		// 3599 and 3600 bracket the limit: the first message starts no screen, and the second
		// starts the tip screen that open() then requires.
		message(3599, 4);
		assertNull(peekStarted());
		message(3600, 4);
		open(MKFCMOneTipActivity.class);
	}

	@Test
	public void adultIsNeverTipped() {
		loginVerified();
		// Even a very large online time starts no screen for the verified adult.
		message(99999, 0);
		assertNull(peekStarted());
	}

	@Test
	public void gameEventCarriesTheDeviceId() {
		initSdk();
		Map<String, Object> data = new HashMap<>();
		user.gameEvent("level_up", data);
		// The id must be exactly AppsFlyer's UID for the game, and the next check requires it to
		// be non-empty, so two missing values cannot pass as equal.
		assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(game), data.get("device_id"));
		assertTrue(data.toString(), String.valueOf(data.get("device_id")).length() > 0);
	}

	@Test
	public void rewardedVideoRewardsThePlayerAndReloads() throws Exception {
		// The private static instance is replaced by reflection so that the host's analytics agent
		// records submitUserInfo into host; it is set back to null right after the ad call so the
		// recording agent does not outlive this test.
		Field f = UDAgent.class.getDeclaredField("instance"); // the host's agent, recording
		f.setAccessible(true);
		f.set(null, new UDAgent() {
			public void submitUserInfo(Activity context, UserExtraData data) {
				host.add("submit " + data.getDataType());
			}
		});
		loginVerified();
		host.clear();
		user.gameRewardVideoAd(game, null, ad());
		f.set(null, null);
		// The order is checked without waiting: reward, then a submit of data type 6, then close,
		// then the success of the reload, all recorded before gameRewardVideoAd returns.
		assertEquals("[ad reward, submit 6, ad close, ad loaded]", host.toString());
	}

	@Test
	public void rewardedVideoNotReadyFailsWith1000AndReloads() {
		initSdk();
		// 1000 is the failure code when no ad has been loaded yet.
		user.gameRewardVideoAd(game, null, ad()); // before any login: no ad yet
		assertTrue(host.toString(), host.contains("ad fail 1000"));
		host.clear();
		// Parameters without an ad placement replace the earlier ones, so every load started from
		// here on fails.
		MKSDK.getInstance().parseSDKParams(new SDKParams(new HashMap<String, String>())); // no ad placement: loads fail
		user.login();
		waitFor(() -> peekStarted() != null);
		verify(ADULT_ID);
		waitFor(() -> hostGot("login"));
		int loads = logs(MKSDK.TAG, "=======onRewardedVideoAdFailed");
		user.gameRewardVideoAd(game, null, ad());
		assertTrue(host.toString(), host.contains("ad fail 1000"));
		// One more failure line than before shows that the failed show also started a new load.
		assertEquals(loads + 1, logs(MKSDK.TAG, "=======onRewardedVideoAdFailed"));
	}
}
