/*
 * Drives account switching from the account centre through the SDK's screens: phone number with
 * SMS code, WeChat, QQ, and the carrier's one-key login page as laid out by the
 * JVerificationInterface stub over CmAuthImpl. switchChoices walks the centre, the tourist warning
 * when asked for, and the choices screen; smsCode asks for a code and reads it back from
 * PlatformServer; tip waits for the switch tip screen and checks its text. Each test starts from
 * loginVerified, so host already holds a login line and a switch is checked as host's last line.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mk.game.sdk.api.OnMKWXLoginSuccessListener;
import com.android.mk.game.sdk.ui.MKOneKeyLoginLoadingActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTipActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTouristTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PlatformServer;

/** Switch account from the account centre, and the one-key phone login through CmAuthImpl. */
public class SwitchAccountTest extends SdkTest {

	/**
	 * The tip text shown when a switch creates a new account; all three tests expect it.
	 */
	private static final String NEW = "该账号为新账号，已为您创建并登录新账号";

	@Test
	public void touristSwitchesByPhoneCodeToANewAccountThenToTheSameOne() {
		loginVerified();
		// no SIM number: the phone button falls back to the phone + SMS code screen
		click(switchChoices(true), R.id.mk_switch_phone_btn);
		// Calling switchLoginFail directly checks the phone route's failure toast before the
		// screen the button started is opened.
		MKCommplatformSDK.getInstance().switchLoginFail("");
		assertEquals("手机切换账号失败", lastToast());
		Activity phone = open(MKSwitchAccountPhoneActivity.class);
		click(phone, R.id.mk_get_code_btn);
		assertEquals("请输入手机号", lastToast());
		// Ten digits, one short of the eleven-digit numbers used below, so the format check
		// rejects it.
		type(phone, R.id.mk_phone_et, "1390000000");
		click(phone, R.id.mk_phone_confirm_btn);
		assertEquals("手机号格式错误", lastToast());
		String code = smsCode(phone, "13900000001");
		type(phone, R.id.mk_code_et, "");
		click(phone, R.id.mk_phone_confirm_btn);
		assertEquals("请输入验证码", lastToast());
		// Five digits fail the code's format check locally, with no server call.
		type(phone, R.id.mk_code_et, "12345");
		click(phone, R.id.mk_phone_confirm_btn);
		assertEquals("验证码格式错误", lastToast());
		// Picks a six-digit code that differs from the issued one whichever it is; the wrong-code
		// toast comes after a server round trip, hence the wait.
		type(phone, R.id.mk_code_et, code.equals("000000") ? "111111" : "000000");
		click(phone, R.id.mk_phone_confirm_btn);
		waitFor(() -> "验证码错误".equals(lastToast()));
		type(phone, R.id.mk_code_et, code);
		click(phone, R.id.mk_phone_confirm_btn);
		// Confirming the new-account tip leads on to the real-name form, because the new account
		// is unverified.
		click(tip(NEW), R.id.mk_switch_tip_confirm_btn);
		// the new account is unverified: the switch reaches the game after real-name verification
		verify(ADULT_ID);
		waitFor(() -> hostGot("switch"));
		String switched = switchedTo();
		// The last host line must be the switch to the account now stored.
		assertEquals(switched, host.get(host.size() - 1));

		// now a phone account: the centre goes straight to the choices; the same number again
		click(switchChoices(false), R.id.mk_switch_phone_btn);
		phone = open(MKSwitchAccountPhoneActivity.class);
		type(phone, R.id.mk_code_et, smsCode(phone, "13900000001"));
		click(phone, R.id.mk_phone_confirm_btn);
		Activity same = tip("该账号当前已登录，无需切换");
		click(same, R.id.mk_switch_tip_confirm_btn);
		assertTrue(same.isFinishing());
		// indexOf returns the first match; it being the last index means the earlier switch line
		// is still last and the repeat added no line.
		assertEquals(host.size() - 1, host.indexOf(switched)); // no second switch
	}

	@Test
	public void weChatAndQQSwitchToTheirOwnAccounts() {
		loginVerified();
		MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
		click(switchChoices(true), R.id.mk_switch_weixin_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		OnMKWXLoginSuccessListener weChat = sdk.getOnMKWXLoginSuccessListener();
		sdk.switchLoginFail("");
		assertEquals("微信切换账号失败", lastToast());
		// An empty auth code gives the authorisation-failure toast after a round trip; "code1"
		// then logs in to a new WeChat account.
		weChat.onWXLoginSuccess("");
		waitFor(() -> "微信授权失败".equals(lastToast()));
		weChat.onWXLoginSuccess("code1");
		tip(NEW);
		// third_login_type is stored as 4 for WeChat here, 5 for QQ and 6 for the one-key phone
		// login below.
		assertEquals(4, MKSharedPreferencesUtil.getParam(game, "third_login_type", 0));
		// Recorded now so the switch back at the end can be compared with it.
		String weChatAccount = switchedTo();

		click(switchChoices(false), R.id.mk_switch_qq_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		sdk.switchLoginFail("");
		assertEquals("QQ切换账号失败", lastToast());
		// For QQ, the login goes on when the dialog's positive button is confirmed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		tip(NEW);
		assertEquals(5, MKSharedPreferencesUtil.getParam(game, "third_login_type", 0));

		// back to the WeChat account: known and not the current one, so no tip; unverified, so real-name first
		click(switchChoices(false), R.id.mk_switch_weixin_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		sdk.getOnMKWXLoginSuccessListener().onWXLoginSuccess("code1");
		// No tip here: the next screen started is the real-name form that verify fills in.
		waitFor(() -> peekStarted() != null);
		verify(ADULT_ID);
		waitFor(() -> hostGot("switch"));
		assertEquals(weChatAccount, host.get(host.size() - 1));
	}

	@Test
	public void oneKeyPhoneSwitchRunsThroughCmAuthImpl() {
		loginVerifiedWithSim();
		Activity choices = switchChoices(true);
		click(choices, R.id.mk_switch_phone_btn);
		Activity page = open(LoginAuthActivity.class);
		// The button text comes from the UI config that JVerificationInterface lays onto the
		// carrier page when it starts.
		assertEquals("本机一键登录", ((TextView) page.findViewById(LoginAuthActivity.LOGIN_ID)).getText().toString());
		// The first child of the content view is the page root to which the custom views are
		// added.
		ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		withText(root, "其他手机登录").performClick();
		open(MKSwitchAccountPhoneActivity.class);
		// Closing the page leaves the choices screen in place, so the same choices are clicked
		// again below.
		root.getChildAt(2).performClick(); // the close view, first of the custom views
		assertTrue(page.isFinishing());

		click(choices, R.id.mk_switch_phone_btn);
		page = open(LoginAuthActivity.class);
		// With a SIM number the carrier login succeeds and, with autoFinish, closes the page
		// before the loading screen and the new-account tip.
		click(page, LoginAuthActivity.LOGIN_ID);
		assertTrue(page.isFinishing());
		open(MKOneKeyLoginLoadingActivity.class);
		tip(NEW);
		assertEquals(6, MKSharedPreferencesUtil.getParam(game, "third_login_type", 0));
		// The stored display name masks the middle four digits of the SIM number 13800138000.
		assertEquals("138****8000", MKSharedPreferencesUtil.getParam(game, "displayName", ""));
	}

	/** showAccountCenter → switch (→ the tourist warning → switch) → the switch choices. */
	private Activity switchChoices(boolean tourist) {
		user.showAccountCenter();
		click(open(MKUserCenterActivity.class), R.id.mk_user_center_switch_btn);
		if (tourist) {
			// Only a tourist account passes through the warning screen before the choices.
			click(open(MKSwitchAccountTouristTipActivity.class), R.id.mk_tourist_tip_switch_btn);
		}
		return open(MKSwitchAccountActivity.class);
	}

	private String smsCode(Activity phone, String mobile) {
		type(phone, R.id.mk_phone_et, mobile);
		click(phone, R.id.mk_get_code_btn);
		// The code request goes to the server, so the test waits for the sent toast before reading
		// the code.
		waitFor(() -> "验证码已发送".equals(lastToast()));
		return PlatformServer.lastSmsCode(mobile);
	}

	private Activity tip(String text) {
		// The tip screen starts only after a server reply, so it is awaited before open().
		waitFor(() -> peekStarted() != null);
		Activity tip = open(MKSwitchAccountTipActivity.class);
		assertEquals(text, ((TextView) tip.findViewById(R.id.mk_switch_tip_tv)).getText().toString());
		return tip;
	}

	private static View withText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// contentEquals compares the text as a CharSequence; only direct children of the group
			// are searched.
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				return v;
			}
		}
		throw new AssertionError("no view " + text);
	}
}
