/*
 * Walks the host's part end to end: the splash screen hands on after 3 s, then a game activity
 * creates Game4399 against a local server and runs login, loginServer, pay, change account, logout
 * and exit, and finally calls the task binder through its proxy. Results print to standard output.
 */
package com.lanvadex.msdk.api.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.http.SdkServerStandIn;
import com.m4399.gamecenter.service.aidl.ITaskBinder;
import com.m4399.gamecenter.service.aidl.TaskService;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part with Robolectric as the host. Run it with
 * mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	@Test
	public void run() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts the next activity after 3000 ms, so the looper must idle that long
		// before asking for it.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
		System.out.println("splash hands on to " + shadowOf(splash).getNextStartedActivity().getAction());

		// The game's main screen.
		SdkServerStandIn server = new SdkServerStandIn();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		CallbackLog log = new CallbackLog();
		Game4399 sdk = new Game4399(game, new InitBeanmayi(server.getUrl()), log.listener());
		sdk.login();
		log.await(2);
		HashMap<String, String> infos = new HashMap<>();
		infos.put("serverId", "1");
		sdk.sendInfoAboutGame("loginServer", infos);
		infos.put("money", "6");
		infos.put("goodName", "gem");
		// The same map still carries serverId; orderRequest reads only money and goodName from it.
		sdk.pay(game, infos);
		log.await(3);
		sdk.changeAccount1(game);
		log.await(4);
		sdk.zhuxiao(game);
		sdk.exitGame(game);
		CallbackLog.await(() -> server.received("/online") != null);
		System.out.println("server got online=" + server.received("/online").get("online"));
		server.stop();

		// A remote TaskService makes asInterface return the proxy, so isTaskRunning crosses the
		// binder.
		ITaskBinder taskBinder = ITaskBinder.Stub.asInterface(new TaskService(true));
		System.out.println("isTaskRunning " + taskBinder.isTaskRunning());
	}
}
