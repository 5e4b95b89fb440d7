// Stand-in for the one-key login SDK's login listener (not served by any registry): 6000 = logged in, with the verify token.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

	void onResult(int code, String token, String operator);
}
