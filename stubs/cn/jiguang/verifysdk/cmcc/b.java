// Stand-in for the one-key login SDK's base of its carrier implementations (not served by any registry).
package cn.jiguang.verifysdk.cmcc;

import android.content.Context;

import cn.jiguang.verifysdk.ai.l;

import com.cmic.sso.sdk.AuthnHelper;

import org.json.JSONObject;

public abstract class b implements cn.jiguang.verifysdk.s.b {

	/** Builds the carrier implementation. */
	public interface a_2 {
		b a(Context ctx);
	}

	private static a_2 factory;

	/** The app's id and key at the carrier. */
	protected String s = "300012345678";
	protected String t = "5A1B2C3D4E5F6A7B";
	protected AuthnHelper q;

	public static void a(a_2 f) {
		factory = f;
	}

	public static cn.jiguang.verifysdk.s.b c(Context ctx) {
		b impl = factory.a(ctx);
		impl.q = AuthnHelper.getInstance(ctx);
		return impl;
	}

	protected void a(boolean success, JSONObject result, cn.jiguang.verifysdk.s.a_2 listener) {
		l.d("cmcc", "result success: " + success + " " + result);
		listener.a(success, result);
	}

	@Override
	public Object a(int type, Object arg) {
		if (o == type) {
			q.clearCache();
		}
		return null;
	}

	@Override
	public void c(final cn.jiguang.verifysdk.s.a_2 listener) {
		q.loginAuth(s, t, new c() {
			@Override
			public void a(boolean success, int code, JSONObject result) {
				b.this.a(success, result, listener);
			}
		});
	}
}
