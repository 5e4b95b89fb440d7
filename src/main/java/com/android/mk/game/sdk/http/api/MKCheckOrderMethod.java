/*
 * Sends a request for an order's recent status. getArgs copies the three public fields into args,
 * and post turns them into post data signed with game_secret from the SDK params map. The request
 * goes asynchronously to the fixed host plus the method path set in the constructor, and the reply
 * goes to the caller's handler.
 */
package com.android.mk.game.sdk.http.api;

import android.content.Context;
import android.util.Log;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.MKAsyncHttpClient;
import com.android.mk.game.sdk.http.MKAsyncHttpResponseHandler;
import com.android.mk.game.sdk.http.MKRequestParams;
import com.android.mk.game.sdk.util.MKHttpUtil;

import java.util.HashMap;

public class MKCheckOrderMethod extends MKApiMethod {

	public String uuid = "";
	public String ssid = "";
	public String order_id = "";
	
	public MKCheckOrderMethod() {
		method = "/order/android/recentstatus";
	}
	
	@Override
	public HashMap<String, String> getArgs() {
		// args is inherited and reused, so each call overwrites the same three keys. ssid is sent
		// under the key token.
		args.put("order_id", order_id);
		args.put("uuid", uuid);
		args.put("token", ssid);
        return args; 
	}
	
	@Override
	public void post(Context ctx, MKAsyncHttpResponseHandler handler) {
		MKAsyncHttpClient client = new MKAsyncHttpClient();
		// The host is fixed; only the path comes from method.
		String url = "https://api.gamesdk.example" + method;
		MKRequestParams params = new MKRequestParams(MKHttpUtil.makePostData(getArgs(), MKCommplatformSDK.getParamsMap().get("game_secret")));
        Log.e("MKSDK", url);
        client.post(ctx, url, params, handler);
	}
	
}
