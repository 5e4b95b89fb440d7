// Stand-in for the one-key login SDK's callback of the carrier helper (not served by any registry).
package cn.jiguang.verifysdk.cmcc;

import org.json.JSONObject;

public interface c {

	void a(boolean success, int code, JSONObject result);
}
