// Stand-in for the QQ login SDK's result listener (not served by any registry).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(String openid, String accessToken);

	void onCancel();
}
