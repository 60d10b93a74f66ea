// Stand-in for the SDK server that RequestManager talks to (the real one is not part of this
// project). It listens on 127.0.0.1 on a free port, answers login with a token it makes for the
// posted uid, order with a new order id and online with success, and answers {"code":2} when a
// required parameter is missing. See README.md.
package com.lanvadex.msdk.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServerStandIn {
	private final HttpServer server;
	private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
	private final AtomicInteger orders = new AtomicInteger();

	public SdkServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/login", ex -> answer(ex, p -> new JSONObject()
				.put("uid", p.get("uid")).put("token", UUID.randomUUID().toString()), "uid", "state"));
		server.createContext("/order", ex -> answer(ex, p -> new JSONObject()
				.put("order", "order-" + orders.incrementAndGet()), "token", "money"));
		server.createContext("/online", ex -> answer(ex, p -> new JSONObject(), "token", "online"));
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The form parameters of the last request to path, such as "/login"; null if none came. */
	public Map<String, String> received(String path) {
		return received.get(path);
	}

	public void stop() {
		server.stop(0);
	}

	private interface Reply {
		JSONObject make(Map<String, String> params) throws JSONException;
	}

	private void answer(HttpExchange ex, Reply reply, String... required) throws IOException {
		Map<String, String> params = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		received.put(ex.getHttpContext().getPath(), params);
		boolean complete = true;
		for (String key : required) {
			complete &= !params.getOrDefault(key, "").isEmpty();
		}
		String json;
		try {
			json = (complete ? reply.make(params) : new JSONObject()).put("code", complete ? 1 : 2).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
