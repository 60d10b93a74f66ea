package com.lanvadex.msdk.api;

/**
 * What the game hands in for the requests to the SDK server.
 */
public class InitBeanmayi {
	private final String serverUrl;

	/**
	 * @param serverUrl base URL of the SDK server, such as http://127.0.0.1:8080
	 */
	public InitBeanmayi(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}
}
