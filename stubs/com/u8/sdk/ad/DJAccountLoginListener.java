// Stand-in for the host framework's channel-account login listener.
package com.u8.sdk.ad;

public interface DJAccountLoginListener {

	void onAccountLoginSuccess(String result);

	void onAccountLoginFail(String msg);
}
