/*
 * Singleton holding at most one anti-addiction websocket. wsInit closes any earlier client,
 * connects a new one to url, sends json once the connection opens, and hands every message from
 * the current client to MKCommplatformSDK.runOnMainThead. Both public methods are synchronized,
 * and the field is volatile so the socket's callback thread sees the latest client.
 */
package com.android.mk.game.sdk.util;

import android.app.Activity;

import com.android.mk.game.sdk.MKCommplatformSDK;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 防沉迷 websocket：连接后发送用户信息，服务器推送的在线时长交给 MKCommplatformSDK 处理
 */
public class WebSocketUtil {

	private static final String TAG = "WebSocketUtil";
	private static WebSocketUtil instance;
	private volatile WebSocketClient client;

	public static synchronized WebSocketUtil getInstance() {
		if (instance == null) {
			instance = new WebSocketUtil();
		}
		return instance;
	}

	public synchronized void wsInit(Activity activity, String url, final String json) {
		onDestory();
		try {
			client = new WebSocketClient(new URI(url)) {
				@Override
				public void onOpen(ServerHandshake handshake) {
					MKLogger.i(TAG, "onOpen " + json);
					send(json);
				}

				@Override
				public void onMessage(String message) {
					MKLogger.i(TAG, "onMessage " + message);
					// A message from a client that has been replaced, or cleared by onDestory,
					// fails this check and is dropped.
					if (WebSocketUtil.this.client == this) {
						MKCommplatformSDK.getInstance().runOnMainThead(message);
					}
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
					MKLogger.i(TAG, "onClose " + code + " " + reason);
				}

				@Override
				public void onError(Exception ex) {
					MKLogger.e(TAG, "onError " + ex);
				}
			};
			client.connect();
		} catch (Exception e) {
			MKLogger.e(TAG, "wsInit " + e);
			// After a bad URI or a failed setup, no client is kept, so a later onDestory has
			// nothing to close.
			client = null;
		}
	}

	public synchronized void onDestory() {
		if (client != null) {
			client.close();
			client = null;
		}
	}
}
