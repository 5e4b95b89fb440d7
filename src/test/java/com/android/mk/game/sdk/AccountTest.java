/*
 * Robolectric tests of account flows, driven through SdkTest helpers against a local
 * PlatformServer. host collects each result the SDK reports to the game as a string, and waitFor
 * polls until a condition holds. The tests cover real-name verification, the account centre's
 * labels and links, phone binding by SMS code or one-key carrier login, and WeChat and QQ binding.
 * Both binding cases check that an identity already held by another account is refused.
 */
package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.api.MKApiMethod;
import com.android.mk.game.sdk.http.api.MKMobileTokenLoginMethod;
import com.android.mk.game.sdk.http.api.MKThreadLoginMethod;
import com.android.mk.game.sdk.ui.MKBindAccountActivity;
import com.android.mk.game.sdk.ui.MKBindAccountPhoneActivity;
import com.android.mk.game.sdk.ui.MKOneKeyLoginLoadingActivity;
import com.android.mk.game.sdk.ui.MKSwitchAccountTouristTipActivity;
import com.android.mk.game.sdk.ui.MKUserCenterActivity;
import com.android.mk.game.sdk.ui.MKUserCenterPrivacyActivity;
import com.android.mk.game.sdk.ui.MKUserRealNameActivity;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

public class AccountTest extends SdkTest {

	@Test
	public void realNameVerifyOpensTheFormWhichReportsTheState() {
		// a minor inside the play window: a late socket message opens no anti-addiction tip
		PlatformServer.settings().put("play_days", "1,2,3,4,5,6,7");
		// Allowing every day and all hours puts the minor inside the play window, so a late socket
		// message opens no tip page.
		PlatformServer.settings().put("play_hours", "0-24");
		loginTourist();
		// Cancelling the first form leaves the tourist unverified, so realNameVerify has to open
		// the form again.
		click(open(MKUserRealNameActivity.class), R.id.mk_real_name_cancel_btn);
		user.realNameVerify();
		verify(MINOR_ID);
		waitFor(() -> hostGot("login"));
		// The login is only reported after verification, and "result 37 1" is among the host's
		// entries.
		assertTrue(host.toString(), host.contains("result 37 1"));
		// verified: answered at once, no form
		user.realNameVerify();
		// Once verified, a second call starts no activity and repeats the same result immediately.
		assertNull(peekStarted());
		assertEquals("result 37 1", host.get(host.size() - 1));
	}

	@Test
	public void realNameFormChecksSendNothing() {
		loginTourist();
		Activity form = open(MKUserRealNameActivity.class);
		int shown = ShadowToast.shownToastCount();
		rejects(form, "", ADULT_ID, "请输入姓名");
		rejects(form, "张三", "", "请输入身份证号");
		// This ID has seventeen characters, and the next has a letter in the middle; both get the
		// same format toast.
		rejects(form, "张三", "11010119900101123", "身份证号格式错误");
		rejects(form, "张三", "1101011990010A1234", "身份证号格式错误");
		type(form, R.id.mk_real_name_card_et, ADULT_ID);
		click(form, R.id.mk_real_name_confirm_btn);
		waitFor(() -> hostGot("login"));
		assertTrue(host.toString(), host.contains("result 37 3"));
		// the server answered only the valid form: no error toast between the checks' and "认证成功"
		assertEquals(shown + 5, ShadowToast.shownToastCount());
		assertEquals("认证成功", lastToast());
	}

	@Test
	public void accountCentreShowsTheAccountAndOpensItsPages() {
		loginVerified();
		user.showAccountCenter();
		Activity centre = open(MKUserCenterActivity.class);
		assertEquals("当前账号：游客10000001", text(centre, R.id.mk_user_center_name_tv));
		assertEquals("登录方式：游客", text(centre, R.id.mk_user_center_type_tv));
		click(centre, R.id.mk_user_center_privacy_tv);
		Activity policy = open(MKUserCenterPrivacyActivity.class);
		WebView page = policy.findViewById(R.id.mk_privacy_wv);
		// The page loads the policy address that the server's settings gave the SDK at init.
		assertEquals("https://api.gamesdk.example/policy.html", shadowOf(page).getLastLoadedUrl());
		click(centre, R.id.mk_user_center_switch_btn);
		// The verified account is still a tourist (type 0), so switching opens the tourist tip,
		// not the switch screen.
		open(MKSwitchAccountTouristTipActivity.class);
		click(centre, R.id.mk_user_center_bind_btn);
		open(MKBindAccountActivity.class);
	}

	@Test
	public void bindPhoneBySmsCodeAndRefuseAPhoneBoundElsewhere() {
		loginVerified();
		MKMobileTokenLoginMethod other = new MKMobileTokenLoginMethod();
		// Another account is first given the first number through a mobile-token login, so binding
		// that number later collides.
		other.verify_token = "cm." + Base64.encodeToString("13700137000".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP) + ".0000000a";
		otherPlayerSignsIn(other);
		user.showAccountCenter();
		Activity centre = open(MKUserCenterActivity.class);
		click(centre, R.id.mk_user_center_bind_btn);
		Activity bind = open(MKBindAccountActivity.class);
		assertEquals("去绑定", text(bind, R.id.mk_bind_phone_btn));
		phoneBind(bind, "13700137000");
		waitFor(() -> "该手机已绑定其他账号".equals(lastToast()));
		// A refused bind toasts the server's refusal and reports nothing to the game.
		assertFalse(host.toString(), hostGot("result 36"));

		Activity phone = phoneBind(bind, "13900139000");
		waitFor(() -> hostGot("result 36"));
		// After a successful bind, the button reads 已绑定 and is disabled, the centre's type label
		// is redrawn through its refresh listener, and the SMS page is finishing.
		assertEquals("已绑定", text(bind, R.id.mk_bind_phone_btn));
		assertFalse(bind.findViewById(R.id.mk_bind_phone_btn).isEnabled());
		assertEquals("登录方式：手机", text(centre, R.id.mk_user_center_type_tv));
		assertTrue(phone.isFinishing());
	}

	@Test
	public void bindWeChatAndQqAndRefuseAWeChatBoundElsewhere() {
		loginVerified();
		MKThreadLoginMethod other = new MKThreadLoginMethod();
		// A WeChat login with code "taken" creates the other account; feeding the same code to the
		// WeChat callback below makes the bind collide.
		other.type = "1";
		other.code = "taken";
		otherPlayerSignsIn(other);
		Activity bind = bindScreen();
		click(bind, R.id.mk_bind_weixin_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().onWXLoginSuccess("taken");
		waitFor(() -> "该微信已绑定其他账号".equals(lastToast()));
		assertFalse(host.toString(), hostGot("result 36"));

		MKCommplatformSDK.getInstance().getOnMKWXLoginSuccessListener().onWXLoginSuccess("mine");
		waitFor(() -> hostGot("result 36"));
		assertEquals("已绑定", text(bind, R.id.mk_bind_weixin_btn));

		// The host list is cleared so the next wait sees the QQ bind's report, not the earlier
		// WeChat one.
		host.clear();
		click(bind, R.id.mk_bind_qq_btn);
		open(MKOneKeyLoginLoadingActivity.class);
		// The QQ step is completed by pressing the positive button of the dialog it shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> hostGot("result 36"));
		assertEquals("已绑定", text(bind, R.id.mk_bind_qq_btn));
	}

	@Test
	public void bindPhoneByOneKeyThroughTheCarrierPage() throws Exception {
		loginVerifiedWithSim();
		Activity bind = bindScreen();
		click(bind, R.id.mk_bind_phone_btn);
		// With a SIM present, the phone button goes to the carrier's auth page; pressing its login
		// view continues to the loading page and the bind.
		click(open(LoginAuthActivity.class), LoginAuthActivity.LOGIN_ID);
		open(MKOneKeyLoginLoadingActivity.class);
		waitFor(() -> hostGot("result 36"));
		assertEquals("已绑定", text(bind, R.id.mk_bind_phone_btn));
	}

	/**
	 * Path used by the bind tests: open the account centre, then its bind button.
	 */
	private Activity bindScreen() {
		user.showAccountCenter();
		click(open(MKUserCenterActivity.class), R.id.mk_user_center_bind_btn);
		return open(MKBindAccountActivity.class);
	}

	/** No SIM number: the phone button opens the SMS screen; the code the server sent, then confirm. */
	private Activity phoneBind(Activity bind, String mobile) {
		click(bind, R.id.mk_bind_phone_btn);
		Activity phone = open(MKBindAccountPhoneActivity.class);
		type(phone, R.id.mk_phone_et, mobile);
		click(phone, R.id.mk_get_code_btn);
		waitFor(() -> PlatformServer.lastSmsCode(mobile) != null);
		type(phone, R.id.mk_code_et, PlatformServer.lastSmsCode(mobile));
		click(phone, R.id.mk_phone_confirm_btn);
		return phone;
	}

	/** Another player's account, made on the server with the SDK's own request. */
	private void otherPlayerSignsIn(MKApiMethod login) {
		final boolean[] done = {false};
		login.post(new MKAsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
	}

	/** A bad form toasts at once, before any server answer could arrive, and sends nothing. */
	private static void rejects(Activity form, String name, String id, String toast) {
		type(form, R.id.mk_real_name_et, name);
		type(form, R.id.mk_real_name_card_et, id);
		int shown = ShadowToast.shownToastCount();
		form.findViewById(R.id.mk_real_name_confirm_btn).performClick();
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(toast, lastToast());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
