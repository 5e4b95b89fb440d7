// Stand-in for the one-key login SDK's manifest check (not served by any registry).
package cn.jiguang.verifysdk.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class d {

	/** Whether the app's manifest declares this activity. */
	public static boolean a(Context ctx, Class<?> cls) {
		try {
			ctx.getPackageManager().getActivityInfo(new ComponentName(ctx, cls), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
