package com.android.mk.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.android.mk.game.sdk.R;
import com.u8.sdk.MKUser;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/**
 * The host's part, as a game does it: hands its Activity and the plug-in's params to U8SDK, builds MKUser,
 * logs in, and prints what it receives. Runs under Robolectric (the Android host here) against the platform
 * server stand-in; started only by `mvn -B test -Pexample`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	private String loginResult;
	private Integer initResult;

	@Test
	public void play() throws Exception {
		PlatformServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The device's id, which a new player's tourist account is made from.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");

		Map<String, String> params = new HashMap<String, String>();
		params.put("MK_GAME_ID", "1001");
		params.put("MK_LOGIN_KEY", "mkloginkey");
		params.put("MK_PAY_KEY", "mkpaysecret");
		params.put("MK_APPSFLYER_KEY", "exampleAppsFlyerKey");
		params.put("MK_TOPON_APPID", "a0000000000001");
		params.put("MK_TOPON_APPKEY", "exampletoponkey");
		params.put("MK_TOPON_APP_AD_POS_ID", "b0000000000001");
		U8SDK.getInstance().init(game, new SDKParams(params), new U8SDK.Listener() {
			@Override
			public void onResult(int code, String msg) {
				if (code == 1 || code == 2) {
					initResult = code;
				}
			}

			@Override
			public void onLoginResult(String result) {
				loginResult = result;
			}

			@Override
			public void onSwitchAccount(String result) {
			}
		});

		MKUser user = new MKUser(game);
		waitFor("init", new Check() {
			public boolean done() {
				return initResult != null;
			}
		});
		System.out.println("[game] init " + (initResult == 1 ? "succeeded" : "failed"));

		user.login();
		waitFor("login or real-name screen", new Check() {
			public boolean done() {
				return loginResult != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (loginResult == null && next != null) {
			// A new account is verified first: the player fills in the real-name form.
			System.out.println("[game] screen opened: " + next.getComponent().getShortClassName());
			Activity form = Robolectric.buildActivity(Activity.class.getClassLoader()
					.loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			((EditText) form.findViewById(R.id.mk_real_name_et)).setText("张三");
			((EditText) form.findViewById(R.id.mk_real_name_card_et)).setText("110101199001011234");
			form.findViewById(R.id.mk_real_name_confirm_btn).performClick();
			waitFor("login", new Check() {
				public boolean done() {
					return loginResult != null;
				}
			});
		}
		System.out.println("[game] logged in: " + loginResult);
	}

	private interface Check {
		boolean done();
	}

	private static void waitFor(String what, Check check) throws InterruptedException {
		for (int i = 0; i < 300 && !check.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		if (!check.done()) {
			throw new IllegalStateException("no " + what + " after 15 s");
		}
	}
}
