package com.android.mk.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.MKSharedPreferencesUtil;
import com.android.mk.game.sdk.util.WebSocketUtil;
import com.u8.sdk.MKSDK;
import com.u8.sdk.MKUser;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** Starts the game as the host does (U8SDK holding the game Activity and params, then new MKUser) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

	protected static final String DEVICE = "5f1e2d3c4b5a6978";
	protected static final String ADULT_ID = "110101199001011234";
	protected static final String MINOR_ID = "11010120150101123X";

	protected Activity game;
	protected MKUser user;
	/** What the host received, in order: "result 1 initSuccess", "login {...}", "switch {...}". */
	protected final List<String> host = new ArrayList<>();

	@Before
	public void startGame() throws Exception {
		PlatformServer.start();
		PlatformServer.reset();
		for (Class<?> c : new Class<?>[]{MKCommplatformSDK.class, MKSDK.class, U8SDK.class, MKActivityManager.class}) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		game = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		Map<String, String> params = new HashMap<>();
		params.put("MK_GAME_ID", "1001");
		params.put("MK_LOGIN_KEY", "mkloginkey");
		params.put("MK_PAY_KEY", "mkpaysecret");
		params.put("MK_APPSFLYER_KEY", "testAppsFlyerKey");
		params.put("MK_TOPON_APPID", "a0000000000001");
		params.put("MK_TOPON_APPKEY", "testtoponkey");
		params.put("MK_TOPON_APP_AD_POS_ID", "b0000000000001");
		U8SDK.getInstance().init(game, new SDKParams(params), new U8SDK.Listener() {
			public void onResult(int code, String msg) {
				host.add("result " + code + " " + msg);
			}

			public void onLoginResult(String result) {
				host.add("login " + result);
			}

			public void onSwitchAccount(String result) {
				host.add("switch " + result);
			}
		});
	}

	@After
	public void stopSocket() {
		WebSocketUtil.getInstance().onDestory();
	}

	/** new MKUser(activity), waiting for the init result. */
	protected void initSdk() {
		user = new MKUser(game);
		waitFor(() -> hostGot("result 1") || hostGot("result 2"));
	}

	/** Init, then login() on a new install: a tourist account; unverified, so the real-name screen opens. */
	protected void loginTourist() {
		initSdk();
		user.login();
		waitFor(() -> peekStarted() != null || hostGot("login"));
	}

	/** A logged-in, verified (adult) tourist: the held-back login reaches the host. */
	protected void loginVerified() {
		loginTourist();
		verify(ADULT_ID);
		waitFor(() -> hostGot("login"));
	}

	/** Fills in and sends the real-name form the SDK opened. */
	protected void verify(String id) {
		Activity form = open(com.android.mk.game.sdk.ui.MKUserRealNameActivity.class);
		type(form, R.id.mk_real_name_et, "张三");
		type(form, R.id.mk_real_name_card_et, id);
		click(form, R.id.mk_real_name_confirm_btn);
	}

	/** loginVerified with a SIM number, waiting for the SDK's pre-login thread (500 ms after init) to fetch it. */
	protected void loginVerifiedWithSim() {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		loginVerified();
		waitFor(() -> {
			try {
				java.lang.reflect.Field f = MKCommplatformSDK.class.getDeclaredField("isGetPhoneNumber");
				f.setAccessible(true);
				return (Boolean) f.get(MKCommplatformSDK.getInstance());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** The host's switch line for the account stored now. */
	protected String switchedTo() {
		return "switch {\"platformUserName\":\"" + MKSharedPreferencesUtil.getParam(game, "uuid", "") + "\"}";
	}

	protected boolean hostGot(String prefix) {
		for (String s : host) {
			if (s.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	protected void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out; host got " + host + ", toast " + lastToast(), done.getAsBoolean());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent peekStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** The screen the SDK started next, which must be of the given class, launched. */
	protected <T extends Activity> T open(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** The text of the latest toast (the SDK's toasts hold a custom view). */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textOf(toast.getView());
	}

	private static String textOf(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = textOf(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
