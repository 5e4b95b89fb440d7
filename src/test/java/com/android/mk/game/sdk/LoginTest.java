/*
 * Robolectric tests of SDK start-up and sign-in against PlatformServer, using SdkTest helpers for
 * the host result list, preferences and waiting. They cover init success and refusal, the privacy
 * page, tourist login with real-name checking and automatic re-login, signature rejection, and
 * re-login after a stale token. They also cover the channel-account methods and the list of
 * supported method names.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.mk.game.sdk.api.OnInitListener;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.api.MKApiMethod;
import com.android.mk.game.sdk.http.api.MKRealNameVerifyMethod;
import com.android.mk.game.sdk.http.api.MKThreadLoginMethod;
import com.android.mk.game.sdk.http.api.MKTouristLoginMethod;
import com.android.mk.game.sdk.ui.MKLoginInvalidActivity;
import com.android.mk.game.sdk.ui.MKOneKeyLoginLoadingActivity;
import com.android.mk.game.sdk.ui.MKPrivacyActivity;
import com.android.mk.game.sdk.ui.MKPrivacyTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.u8.sdk.MKUser;
import com.u8.sdk.ad.DJAccountLoginListener;

import org.json.JSONObject;
import org.junit.Test;

import server.PlatformServer;

public class LoginTest extends SdkTest {

	@Test
	public void initReportsSuccessOrServerRefusalToTheHost() {
		// A game_key the server does not accept makes init fail; the accepted key succeeds and
		// stores MKSDKActivate as true.
		PlatformServer.settings().put("game_key", "otherkey");
		initSdk();
		assertEquals("[result 2 initFail]", host.toString());
		PlatformServer.settings().put("game_key", "mkloginkey");
		host.clear();
		initSdk();
		assertEquals("[result 1 initSuccess]", host.toString());
		assertTrue((Boolean) MKSharedPreferencesUtil.getParam(game, "MKSDKActivate", false));
	}

	@Test
	public void agreedPrivacyInitsAndIsNotAskedAgain() {
		Activity page = openPrivacy();
		click(page, R.id.mk_privacy_agree_btn);
		// Agreeing closes the page and runs init; the later initSdk opens no page, so the consent
		// is remembered.
		assertTrue(page.isFinishing());
		assertEquals("[result 1 initSuccess]", host.toString());
		host.clear();
		initSdk();
		assertNull(peekStarted());
		assertEquals("[result 1 initSuccess]", host.toString());
	}

	@Test
	public void disagreedPrivacyGoesBackOrLeavesTheGame() {
		Activity page = openPrivacy();
		click(page, R.id.mk_privacy_disagree_btn);
		Activity tip = open(MKPrivacyTipActivity.class);
		// The tip's back button closes only the tip; the privacy page stays open for another
		// choice.
		click(tip, R.id.mk_privacy_tip_back_btn);
		assertTrue(tip.isFinishing());
		assertFalse(page.isFinishing());
		final boolean[] exited = new boolean[1];
		MKCommplatformSDK.getInstance().setOnInitListener(new OnInitListener() {
			public void initSuccess() {
			}

			public void initFail() {
			}

			public void exitAppCallBack() {
				exited[0] = true;
			}
		});
		click(page, R.id.mk_privacy_disagree_btn);
		click(open(MKPrivacyTipActivity.class), R.id.mk_privacy_tip_exit_btn);
		// Choosing exit calls exitAppCallBack, finishes the privacy page, and reports no init
		// result to the host.
		assertTrue(exited[0]);
		assertTrue(page.isFinishing());
		assertTrue(host.isEmpty());
	}

	@Test
	public void newInstallLogsInAsTouristBehindRealNameThenAutoLogsIn() {
		loginVerified();
		assertTrue(host.toString(), host.contains("result 37 3"));
		String login = host.get(host.size() - 1);
		assertEquals(loginOf(stored("uuid")), login);
		// another device id: only the stored account can give the same player back
		MKSharedPreferencesUtil.setParam(game, "android_id", "otherdevice");
		host.clear();
		user.login();
		waitFor(() -> hostGot("login"));
		assertEquals("[" + login + "]", host.toString());
		assertNull(peekStarted());
		// The silent re-login opens no page and greets the player with a toast built from the
		// stored uuid.
		assertEquals("玩家:游客" + stored("uuid") + ",欢迎回来", lastToast());
	}

	@Test
	public void badSignIsRefusedAndLoginFails() throws Exception {
		initSdk();
		// Changing game_secret in the SDK parameters makes the server reject requests as 签名错误 with
		// error 2.
		MKCommplatformSDK.getParamsMap().put("game_secret", "wrongsecret");
		MKTouristLoginMethod m = new MKTouristLoginMethod();
		m.device_id = DEVICE;
		JSONObject reply = post(m);
		assertEquals(2, reply.getInt("error"));
		assertEquals("签名错误", reply.getString("msg"));
		user.login();
		waitFor(() -> hostGot("result 5"));
		// The first host entry is the init result, so the failed login is at index 1, and no uuid
		// gets stored.
		assertEquals("result 5 loginFail", host.get(1));
		assertEquals("", stored("uuid"));
	}

	@Test
	public void touristWithInvalidTokenLogsInAsTouristAgain() {
		loginVerified();
		String uuid = stored("uuid");
		MKSharedPreferencesUtil.setParam(game, "token", "stale");
		host.clear();
		user.login();
		waitFor(() -> hostGot("login"));
		assertEquals("[" + loginOf(uuid) + "]", host.toString());
		// For a tourist, a stale token is replaced silently and the same uuid is reported.
		assertFalse("stale".equals(stored("token")));
	}

	@Test
	public void weixinAccountWithInvalidTokenLogsInAgainThroughSwitchScreen() throws Exception {
		initSdk();
		MKThreadLoginMethod wx = new MKThreadLoginMethod();
		wx.code = "wxcode";
		wx.type = "1";
		JSONObject account = post(wx).getJSONObject("data");
		MKRealNameVerifyMethod verify = new MKRealNameVerifyMethod();
		verify.uuid = account.getString("uuid");
		verify.token = account.getString("token");
		verify.name = "张三";
		verify.idcard = ADULT_ID;
		assertEquals(0, post(verify).getInt("error"));
		MKSharedPreferencesUtil.setParam(game, "uuid", verify.uuid);
		MKSharedPreferencesUtil.setParam(game, "token", "stale");
		// Type 4 is WeChat in the account centre's mapping. With a stale token, login opens the
		// invalid-login page instead of re-logging in silently.
		MKSharedPreferencesUtil.setParam(game, "third_login_type", 4);
		user.login();
		waitFor(() -> peekStarted() != null);
		click(open(MKLoginInvalidActivity.class), R.id.mk_login_invalid_btn);
		click(open(MKSwitchAccountActivity.class), R.id.mk_switch_weixin_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().onWXLoginSuccess("wxcode");
		waitFor(() -> hostGot("login"));
		// Index 0 holds the init result; the re-login reports the original WeChat account's uuid
		// with a fresh token.
		assertEquals(loginOf(verify.uuid), host.get(1));
		assertFalse("stale".equals(stored("token")));
		// a later switch from the account centre is no re-login: a new account gets its tip, then the switch
		user.showAccountCenter();
		click(open(MKUserCenterActivity.class), R.id.mk_user_center_switch_btn);
		click(open(MKSwitchAccountActivity.class), R.id.mk_switch_weixin_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().onWXLoginSuccess("wxcode2");
		// A new WeChat code gives a new account, so the switch tip appears. Confirming it needs
		// real-name verification before "switch" is reported.
		waitFor(() -> peekStarted() != null);
		click(open(MKSwitchAccountTipActivity.class), R.id.mk_switch_tip_confirm_btn);
		verify(ADULT_ID);
		waitFor(() -> hostGot("switch"));
		assertEquals(switchedTo(), host.get(host.size() - 1));
	}

	@Test
	public void channelAccountIsTheTouristDeviceId() throws Exception {
		initSdk();
		user.djChannelAccount("channel42");
		waitFor(() -> peekStarted() != null);
		open(MKUserRealNameActivity.class);
		MKTouristLoginMethod m = new MKTouristLoginMethod();
		m.device_id = "channel42";
		JSONObject again = post(m).getJSONObject("data");
		// The channel account was used as the tourist device id: a tourist login with it returns
		// the stored uuid and isNew 0.
		assertEquals(stored("uuid"), again.getString("uuid"));
		assertEquals(0, again.getInt("isNew"));
	}

	@Test
	public void channelAccountLoginGivesAnEmptyAccount() {
		initSdk();
		final String[] got = new String[1];
		user.djAccountLogin(new DJAccountLoginListener() {
			public void onAccountLoginSuccess(String result) {
				got[0] = result;
			}

			public void onAccountLoginFail(String msg) {
				got[0] = "fail " + msg;
			}
		});
		// The listener is called before djAccountLogin returns, with an empty account.
		assertEquals("{\"account\":\"\"}", got[0]);
	}

	@Test
	public void supportsTheSevenListedMethods() {
		initSdk();
		for (String name : new String[]{"login", "gameEvent", "showAccountCenter", "gameRewardVideoAd",
				"djChannelAccount", "realNameVerify", "djAccountLogin"}) {
			assertTrue(name, user.isSupportMethod(name));
		}
		// pay is outside the list of seven and reports unsupported.
		assertFalse(user.isSupportMethod("pay"));
	}

	/** new MKUser(activity) with the privacy page on: the page opens instead of an init result. */
	private Activity openPrivacy() {
		// With user_policy_open set to 1 on the server, a new MKUser opens the privacy page.
		PlatformServer.settings().put("user_policy_open", 1);
		user = new MKUser(game);
		waitFor(() -> peekStarted() != null);
		return open(MKPrivacyActivity.class);
	}

	private String stored(String key) {
		// Returns "" for a key that was never stored.
		return (String) MKSharedPreferencesUtil.getParam(game, key, "");
	}

	private static String loginOf(String uuid) {
		// The exact string the host list records for a login of this uuid.
		return "login {\"platformUserName\":\"" + uuid + "\"}";
	}

	/** The server's reply to a method posted as the SDK posts it. */
	private JSONObject post(MKApiMethod m) throws Exception {
		final String[] body = new String[1];
		m.post(new MKAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Only onSuccess fills body, so this waits for a successful reply; the parsed JSON
				// may still carry a non-zero error.
				body[0] = content;
			}
		});
		waitFor(() -> body[0] != null);
		return new JSONObject(body[0]);
	}
}
