// Stand-in for the one-key login SDK's request callback (not served by any registry).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {

	void onResult(int code, T result);
}
