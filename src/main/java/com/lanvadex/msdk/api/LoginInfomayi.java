package com.lanvadex.msdk.api;

/**
 * The signed-in user as the SDK server knows it.
 */
public class LoginInfomayi {
	/** Token the SDK server gave at the last login, empty when nobody is signed in. */
	public static String zhognshangToken = "";
	public String uid;
}
