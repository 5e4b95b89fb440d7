// Stand-in for the one-key phone login SDK's entry class (not served by any registry): goes through the carrier
// implementation CmAuthImpl and lays the JVerifyUIConfig onto the carrier's login page when that page starts.
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.ai.l;
import cn.jiguang.verifysdk.cmcc.CmAuthImpl;
import cn.jiguang.verifysdk.s.a_2;
import cn.jiguang.verifysdk.s.b;

import com.cmic.sso.sdk.AuthnHelper;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONObject;

public class JVerificationInterface {

	private static final String TAG = "JVerification";

	private static boolean debug;
	private static b impl;
	private static JVerifyUIConfig portraitConfig;
	private static JVerifyUIConfig landscapeConfig;
	private static Application watchedApp;

	public static void setDebugMode(boolean enable) {
		debug = enable;
	}

	/** Answers 8000. */
	public static void init(Context context, RequestCallback<String> callback) {
		impl = CmAuthImpl.a(context);
		log("init");
		// Always answers 8000 here, with no app-key or network check; the real SDK can answer a
		// failure code instead.
		callback.onResult(8000, "init success");
	}

	/** Whether the carrier's login page is declared in the manifest. */
	public static boolean checkVerifyEnable(Context context) {
		impl = CmAuthImpl.a(context);
		// This stub checks only the manifest entry, while the real SDK also checks whether the
		// network and SIM support one-key login.
		return Boolean.TRUE.equals(impl.a(b.m, context));
	}

	/** Pre-fetches the SIM's number: 7000, or 7001 when there is none (or no permission to read it). */
	public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
		// The timeout argument is ignored here; the real preLogin gives up once it runs out.
		impl = CmAuthImpl.a(context);
		impl.b(new a_2() {
			@Override
			public void a(boolean success, JSONObject result) {
				log("preLogin " + success + " " + result);
				if (success) {
					listener.onResult(7000, "预取号成功");
				} else {
					listener.onResult(7001, result.optString("desc"));
				}
			}
		});
	}

	public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
		portraitConfig = portrait;
		landscapeConfig = landscape;
	}

	/**
	 * Shows the carrier's login page. Its login button answers 6000 with the verify token (operator "CM") and,
	 * with autoFinish, closes the page; closing the page first answers 6002; no number answers 6001.
	 */
	public static void loginAuth(Context context, final boolean autoFinish, final VerifyListener listener) {
		impl = CmAuthImpl.a(context);
		watchPages((Application) context.getApplicationContext());
		final b carrier = impl;
		carrier.c(new a_2() {
			@Override
			public void a(boolean success, JSONObject result) {
				log("loginAuth " + success + " " + result);
				if (success) {
					if (autoFinish) {
						carrier.a(b.l_3, null);
					}
					// The operator is always "CM" in this stub; the real SDK reports the carrier
					// of the SIM in use.
					listener.onResult(6000, result.optString("token"), "CM");
				} else if (result.optInt("resultCode") == AuthnHelper.CANCELLED) {
					listener.onResult(6002, null, "CM");
				} else {
					listener.onResult(6001, null, "CM");
				}
			}
		});
	}

	public static void clearPreLoginCache() {
		if (impl != null) {
			impl.a(b.o, null);
		}
	}

	/** Closes the login page; answers 6006. */
	public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
		// needCloseAnim is ignored here, and 6006 is answered even when no login page was shown.
		if (impl != null) {
			impl.a(b.l_3, null);
		}
		callback.onResult(6006, "dismiss login auth activity");
	}

	private static void watchPages(Application app) {
		if (app == watchedApp) {
			return;
		}
		watchedApp = app;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				if (impl != null && Boolean.TRUE.equals(impl.a(b.n, activity))) {
					dress(activity);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/** Lays the config onto the carrier's page, once per page. */
	private static void dress(final Activity page) {
		boolean landscape = page.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		JVerifyUIConfig ui = landscape && landscapeConfig != null ? landscapeConfig : portraitConfig;
		ViewGroup content = page.findViewById(android.R.id.content);
		ViewGroup root = (ViewGroup) content.getChildAt(0);
		if (ui == null || root.getTag() == ui) {
			return;
		}
		root.setTag(ui);

		if (ui.dialogWidth > 0 && ui.dialogHeight > 0) {
			page.getWindow().setLayout(dp(page, ui.dialogWidth), dp(page, ui.dialogHeight));
		}
		int background = drawable(page, ui.authBGImgPath);
		if (background != 0) {
			root.setBackgroundResource(background);
		}

		TextView number = page.findViewById(LoginAuthActivity.NUMBER_ID);
		number.setTextColor(ui.numberColor);
		number.setTextSize(ui.numberSize);
		number.setLayoutParams(placed(page, ui.numberX, ui.numberY, ui.numberWidth, ui.numberHeight));

		TextView login = page.findViewById(LoginAuthActivity.LOGIN_ID);
		if (ui.logBtnText != null) {
			login.setText(ui.logBtnText);
		}
		login.setTextColor(ui.logBtnTextColor);
		int button = drawable(page, ui.logBtnImgPath);
		if (button != 0) {
			login.setBackgroundResource(button);
		}
		login.setLayoutParams(placed(page, ui.logBtnX, ui.logBtnY, ui.logBtnWidth, ui.logBtnHeight));

		for (final JVerifyUIConfig.CustomView custom : ui.customViews) {
			if (custom.view.getParent() != null) {
				((ViewGroup) custom.view.getParent()).removeView(custom.view);
			}
			root.addView(custom.view);
			custom.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (custom.callback != null) {
						custom.callback.onClicked(page, v);
					}
					if (custom.finishFlag) {
						page.finish();
					}
				}
			});
		}
	}

	private static RelativeLayout.LayoutParams placed(Context ctx, int x, int y, int width, int height) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				width > 0 ? dp(ctx, width) : ViewGroup.LayoutParams.WRAP_CONTENT,
				height > 0 ? dp(ctx, height) : ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = dp(ctx, x);
		lp.topMargin = dp(ctx, y);
		return lp;
	}

	private static int dp(Context ctx, int dp) {
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static int drawable(Context ctx, String name) {
		return name == null ? 0 : ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
	}

	private static void log(String msg) {
		if (debug) {
			l.d(TAG, msg);
		}
	}
}
