/*
 * Test listener built as a dynamic proxy: every TgPlatFormListener call goes through invoke, which
 * records it, and await pumps Robolectric's paused main looper so the answers RequestManager posts
 * there actually get delivered.
 */
package com.lanvadex.msdk.api.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedLooper;

/**
 * A TgPlatFormListener that prints and keeps every callback as "Name code", with its last bundle
 * by name.
 */
class CallbackLog implements InvocationHandler {
	final List<String> calls = new ArrayList<>();
	final Map<String, Bundle> bundles = new HashMap<>();

	TgPlatFormListener listener() {
		return (TgPlatFormListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {TgPlatFormListener.class}, this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Every listener method takes two arguments, so only Object methods such as toString
		// arrive here without arguments.
		if (args == null) {
			return "CallbackLog"; // toString
		}
		System.out.println(method.getName() + " " + args[0] + " " + args[1]);
		calls.add(method.getName() + " " + args[0]);
		// Keeps only the latest bundle per method, so a second LoginCallback overwrites the first.
		bundles.put(method.getName(), (Bundle) args[1]);
		return null;
	}

	/** Runs the main looper until there are count callbacks, for 10 s at most. */
	void await(int count) {
		await(() -> calls.size() >= count);
	}

	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		// Gives up silently after 10 s; the caller's following asserts then show the shortfall.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(getMainLooper());
			// Waits up to 100 ms for a message from the worker threads, then idle runs everything
			// queued.
			looper.poll(100);
			looper.idle();
		}
	}
}
