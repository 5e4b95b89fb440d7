// Stand-in for the one-key login SDK's listener of one carrier call (not served by any registry).
package cn.jiguang.verifysdk.s;

import org.json.JSONObject;

public interface a_2 {

	void a(boolean success, JSONObject result);
}
