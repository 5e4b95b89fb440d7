/*
 * Adapts superclass b to the com.cmic.sso.sdk login classes. The static a(Context) registers a
 * factory that yields a new CmAuthImpl, then returns c(context). b(listener) asks q for phone info
 * and relays the outcome. a(int, Object) answers three type codes before deferring to super.
 * c(listener) sets a theme config before the inherited login code runs.
 */
package cn.jiguang.verifysdk.cmcc;

import android.content.Context;

import cn.jiguang.verifysdk.ai.d;
import cn.jiguang.verifysdk.ai.l;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONObject;

public class CmAuthImpl extends b {

    public static cn.jiguang.verifysdk.s.b a(Context context) {

        a(new b.a_2() {
            @Override
            public b a(Context ctx) {
                return new CmAuthImpl();
            }
        });

        return c(context);
    }


    @Override
    public void b(final cn.jiguang.verifysdk.s.a_2 listener) {

        l.d(CmAuthImpl.class.getSimpleName(), "preGetPhoneInfo appId: " + s);

        q.getPhoneInfo(s, t, new c() {
            @Override
            public void a(boolean success, int code, JSONObject result) {

                // The code argument is dropped, so only the success flag and the JSON result reach
                // the listener.
                CmAuthImpl.this.a(success, result, listener);

            }
        });
    }

    @Override
    public Object a(int type, Object arg) {
        // This branch returns nothing of its own, so after quitAuthActivity the result comes from
        // super.a.
        if (l_3 == type) {
            q.quitAuthActivity();
        } else if (m == type) {
            // arg must be a Context or the cast throws.
            return b((Context) arg);
        } else if (n == type) {
            return arg instanceof LoginAuthActivity;
        }

        return super.a(type, arg);
    }


    /**
     * Yields true only when d.a accepts LoginAuthActivity for ctx. A false check is logged and
     * returns false, and so does any Throwable thrown during the check.
     */
    public boolean b(Context ctx) {
        boolean ret = false;
        try {
            if (!d.a(ctx, LoginAuthActivity.class)) {
                l.i(CmAuthImpl.class.getSimpleName(),
                        "AndroidManifest.xml missing required activity: " + LoginAuthActivity.class.getCanonicalName());
            } else {
                ret = true;
            }
        } catch (Throwable e) {
            l.d(CmAuthImpl.class.getSimpleName(), "hasActivityResolves", e);
        }
        return ret;
    }

    @Override
    public void c(cn.jiguang.verifysdk.s.a_2 listener) {

        l.d(CmAuthImpl.class.getSimpleName(), "login appId: " + s);

        // A default-built AuthThemeConfig is set on every call, before super.c runs.
        q.setAuthThemeConfig(new AuthThemeConfig.Builder().build());

        super.c(listener);
    }
}
