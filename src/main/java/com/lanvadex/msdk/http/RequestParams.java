/*
 * Collects form fields in insertion order and renders them as a URL-encoded request body.
 */
package com.lanvadex.msdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form parameters of a request.
 */
public class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// A null value is stored as an empty string so encode never meets null; a repeated key
		// replaces its value but keeps its first position.
		params.put(key, value == null ? "" : value);
	}

	/**
	 * @return the parameters as an application/x-www-form-urlencoded body
	 */
	public String encode() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Both sides are encoded, e.g. uid "a b" then state "x&y" give
				// uid=a+b&state=x%26y.
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
