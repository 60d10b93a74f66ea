package com.lanvadex.core;

/**
 * Answer of a request to the SDK server, delivered on the main thread.
 */
public interface RequestCallBack {
	void onRequestTimeout(String url);

	void onRequestSuccess(String content);

	void onRequestError(String content);
}
