// Stand-in for the one-key login SDK's pre-login listener (not served by any registry): 7000 = number pre-fetched.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {

	void onResult(int code, String content);
}
