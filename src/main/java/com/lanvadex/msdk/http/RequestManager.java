/*
 * Sends form-encoded POSTs to the SDK server's /login, /order and /online paths. Each request runs
 * on a new thread of its own; its outcome is posted to the main looper and becomes one
 * RequestCallBack call: success with the body, error, or timeout. The order and online requests
 * read the token that ZsPlatform.loginGetCallBack last stored.
 */
package com.lanvadex.msdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

/**
 * Posts requests to the SDK server off the main thread and answers on the main looper.
 */
public class RequestManager {
	/**
	 * Applies separately to connecting and to each read, so a slow answer can take more than 10 s
	 * overall.
	 */
	private static final int TIMEOUT_MS = 10000;
	/**
	 * Tied to the main looper, so callbacks run on the main thread whichever thread creates the
	 * manager.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Server login of a user the channel signed in. The answer carries the user's token.
	 */
	public void loginPlatformRequst(RequestParams params, String uid, String state, String name,
			LoginInfomayi loginInfo, RequestCallBack callBack, InitBeanmayi init, boolean flag) {
		params.put("uid", uid);
		params.put("state", state);
		params.put("name", name);
		post(init.getServerUrl() + "/login", params, callBack);
	}

	/**
	 * Asks the SDK server for an order for the goods in infos ("money", "goodName").
	 */
	public void orderRequest(RequestParams params, HashMap<String, String> infos,
			InitBeanmayi init, RequestCallBack callBack) {
		// Read at call time; before any successful login it is empty.
		params.put("token", LoginInfomayi.zhognshangToken);
		// A missing money or goodName is sent with an empty value, since RequestParams.put stores
		// null that way.
		params.put("money", infos.get("money"));
		params.put("goodName", infos.get("goodName"));
		post(init.getServerUrl() + "/order", params, callBack);
	}

	/**
	 * Tells the SDK server that the signed-in user comes online or goes offline.
	 */
	public void statisticsOnline(boolean online, Context context, InitBeanmayi init,
			RequestCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("token", LoginInfomayi.zhognshangToken);
		params.put("online", online ? "1" : "0");
		post(init.getServerUrl() + "/online", params, callBack);
	}

	private void post(final String url, RequestParams params, final RequestCallBack callBack) {
		// Encoded on the caller's thread before the worker starts, so later changes to params do
		// not reach this request.
		final String body = params.encode();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT_MS);
					conn.setReadTimeout(TIMEOUT_MS);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body.getBytes("UTF-8"));
					}
					int status = conn.getResponseCode();
					// Any status but 200 is an error and the body is not read, e.g. a 404 gives
					// "HTTP 404 from <url>".
					if (status != HttpURLConnection.HTTP_OK) {
						answer(callBack, 2, "HTTP " + status + " from " + url);
						return;
					}
					ByteArrayOutputStream content = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) != -1;) {
							content.write(buf, 0, n);
						}
					}
					answer(callBack, 1, content.toString("UTF-8"));
				} catch (SocketTimeoutException e) {
					answer(callBack, 0, url);
				} catch (Exception e) {
					// Every other failure, such as a refused connection or a malformed URL,
					// reports the exception's text as an error.
					answer(callBack, 2, String.valueOf(e));
				}
			}
		}).start();
	}

	/**
	 * @param kind 1 success, 2 error, 0 timeout
	 */
	private void answer(final RequestCallBack callBack, final int kind, final String content) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Any kind other than 1 or 2, in practice 0, reaches onRequestTimeout.
				if (kind == 1) {
					callBack.onRequestSuccess(content);
				} else if (kind == 2) {
					callBack.onRequestError(content);
				} else {
					callBack.onRequestTimeout(content);
				}
			}
		});
	}
}
