/*
 * Sends one form-encoded POST per call on a new background thread and delivers the outcome to a
 * MKAsyncHttpResponseHandler on the main thread. post first arranges onStart, then the worker runs
 * request and posts either onSuccess or onFailure, each followed by onFinish. Because onStart is
 * either run at once on the main thread or posted to the same main-looper Handler before the
 * worker posts its result, the handler sees onStart before the outcome.
 */
package com.android.mk.game.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步表单 POST：子线程请求，主线程回调
 */
public class MKAsyncHttpClient {

	/**
	 * Milliseconds, used for both connect and read, so a stalled server fails after about 15
	 * seconds per phase.
	 */
	private static final int TIMEOUT = 15000;

	public void post(Context ctx, final String url, final MKRequestParams params, final MKAsyncHttpResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		// When already on the main thread onStart runs synchronously, before the worker thread
		// even starts.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			handler.onStart();
		} else {
			main.post(new Runnable() {
				@Override
				public void run() {
					handler.onStart();
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable result;
				try {
					final String body = request(url, params.postData);
					result = new Runnable() {
						@Override
						public void run() {
							handler.onSuccess(body);
							handler.onFinish();
						}
					};
				} catch (final Exception e) {
					result = new Runnable() {
						@Override
						public void run() {
							handler.onFailure(e);
							handler.onFinish();
						}
					};
				}
				main.post(result);
			}
		}).start();
	}

	private static String request(String url, String postData) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] out = postData.getBytes("UTF-8");
			// The body length is known up front, so streaming mode sends it without buffering the
			// whole request.
			conn.setFixedLengthStreamingMode(out.length);
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			int code = conn.getResponseCode();
			// Only 2xx counts as success; e.g. a 404 becomes an IOException with message "HTTP
			// 404".
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			// The response is read fully into memory and decoded as UTF-8 before being handed to
			// onSuccess.
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
