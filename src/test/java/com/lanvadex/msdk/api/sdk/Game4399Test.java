/*
 * Drives Game4399 against a local SDK server and the OperateCenter class on the test classpath,
 * reading results from a CallbackLog. Init, logout and exit report right after the call; login,
 * change-account and pay answers come through the server thread, so tests wait with log.await for
 * a running callback count.
 */
package com.lanvadex.msdk.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.http.SdkServerStandIn;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Game4399Test {
	private final CallbackLog log = new CallbackLog();
	private SdkServerStandIn server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// OperateCenter is a static singleton and the token a static field, so both are reset or a
		// test would inherit the previous test's user, switches and token.
		OperateCenter.reset();
		LoginInfomayi.zhognshangToken = "";
		server = new SdkServerStandIn();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Game4399 start(String url) {
		// Each instance reports InitCallback while being constructed, and every instance shares
		// the one log, so calls lists all their callbacks in order.
		return new Game4399(activity, new InitBeanmayi(url), log.listener());
	}

	private Game4399 loggedIn() {
		Game4399 game = start(server.getUrl());
		game.login();
		// Two callbacks: InitCallback from the constructor and LoginCallback after the server
		// answers.
		log.await(2);
		return game;
	}

	private static HashMap<String, String> infos(String... keyValues) {
		HashMap<String, String> infos = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			infos.put(keyValues[i], keyValues[i + 1]);
		}
		return infos;
	}

	private void assertCalls(String... calls) {
		assertEquals(Arrays.asList(calls), log.calls);
	}

	@Test
	public void initBuildsTheConfigAndReportsSuccess() {
		activity.getSharedPreferences("sdk_sp", Activity.MODE_PRIVATE).edit().putInt("pop_style", 2).commit();
		start(server.getUrl());
		assertCalls("InitCallback 1");
		// The default true makes a missing isexit entry fail as well.
		assertFalse(log.bundles.get("InitCallback").getBoolean("isexit", true));
		OperateConfig config = OperateCenter.getInstance().getConfig();
		assertEquals("local-game-key", config.getGameKey());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, config.getOrientation());
		assertEquals(OperateConfig.PopLogoStyle.POPLOGOSTYLE_THREE, config.getPopLogoStyle());
	}

	@Test
	public void initWithAnAccountSignedInLogsInToTheServer() {
		// Signing in before construction makes OperateCenter.init report a logged-in user, and the
		// test expects the constructor alone to lead to a server login.
		OperateCenter.getInstance().login(activity, (success, code, user) -> { });
		start(server.getUrl());
		log.await(2);
		assertCalls("InitCallback 1", "LoginCallback 1");
		assertEquals("4399-1", server.received("/login").get("uid"));
	}

	@Test
	public void loginPostsTheUserAndKeepsTheServersToken() {
		loggedIn();
		assertCalls("InitCallback 1", "LoginCallback 1");
		Bundle bundle = log.bundles.get("LoginCallback");
		assertEquals("4399-1", bundle.getString("uid"));
		assertEquals(bundle.getString("token"), LoginInfomayi.zhognshangToken);
		assertNotEquals("", LoginInfomayi.zhognshangToken);
		Map<String, String> posted = server.received("/login");
		// OperateCenter numbers its users, so the first sign-in posts values ending in 1.
		assertEquals("4399-1", posted.get("uid"));
		assertEquals("state-1", posted.get("state"));
		assertEquals("player1", posted.get("name"));
	}

	@Test
	public void changeAccountLogsTheNewUserIn() {
		Game4399 game = loggedIn();
		String first = LoginInfomayi.zhognshangToken;
		game.changeAccount1(activity);
		log.await(3);
		assertEquals("ChangeAccountCallback 1", log.calls.get(2));
		Bundle bundle = log.bundles.get("ChangeAccountCallback");
		assertEquals("4399-2", bundle.getString("uid"));
		assertEquals(bundle.getString("token"), LoginInfomayi.zhognshangToken);
		// The test expects each login to get a fresh token.
		assertNotEquals(first, LoginInfomayi.zhognshangToken);
		assertEquals("4399-2", server.received("/login").get("uid"));
	}

	@Test
	public void refusedSignInAndServerFailuresReportFailure() {
		// Expected eight calls: the refused sign-in gives LoginCallback 2 and
		// ChangeAccountCallback 2; the second instance signs in, but the /missing prefix makes the
		// server answer 404, giving its InitCallback 1 then LoginCallback 2; the direct code-2
		// answer gives a third LoginCallback 2; with the server stopped the connection fails,
		// giving the fourth LoginCallback 2 and the last ChangeAccountCallback 2.
		OperateCenter.getInstance().setRefuseSignIn(true);
		Game4399 game = start(server.getUrl());
		game.login();
		game.changeAccount1(activity);
		OperateCenter.getInstance().setRefuseSignIn(false);
		start(server.getUrl() + "/missing").login(); // the server answers 404
		log.await(5);
		game.loginGetCallBack("{\"code\":2}", 1); // the server answers a failure code
		server.stop();
		game.login();
		log.await(7);
		game.changeAccount1(activity);
		log.await(8);
		assertCalls("InitCallback 1", "LoginCallback 2", "ChangeAccountCallback 2", "InitCallback 1",
				"LoginCallback 2", "LoginCallback 2", "LoginCallback 2", "ChangeAccountCallback 2");
		assertEquals("", LoginInfomayi.zhognshangToken);
	}

	@Test
	public void logoutReportsSuccess() {
		loggedIn().zhuxiao(activity);
		// Logout reports synchronously, so the third call is there without waiting.
		assertEquals("LoginOutCallback 1", log.calls.get(2));
		assertFalse(OperateCenter.getInstance().isLogin());
	}

	@Test
	public void payRechargesTheServersOrder() {
		Game4399 game = loggedIn();
		OperateCenter center = OperateCenter.getInstance();
		game.pay(activity, infos("money", "6", "goodName", "gem"));
		log.await(3);
		// OperateCenter answers unpaid until setPaid(true), hence the failure here.
		assertEquals("payCallback 2", log.calls.get(2)); // billing answers unpaid
		assertEquals("order-1", center.getRechargeOrder());
		assertEquals(6, center.getRechargeMoney());
		assertEquals(LoginInfomayi.zhognshangToken, server.received("/order").get("token"));
		assertEquals("gem", server.received("/order").get("goodName"));

		center.setPaid(true);
		game.pay(activity, infos("money", "6", "goodName", "gem"));
		log.await(4);
		assertEquals("payCallback 1", log.calls.get(3));
		// Each order request is expected to get a new order id.
		assertEquals("order-2", center.getRechargeOrder());
	}

	@Test
	public void payFailsOnAFailedOrderOrAMoneyThatIsNoInteger() {
		// Paid is set first, so a recharge that got through would report 1; both failures must
		// therefore happen before the recharge.
		OperateCenter.getInstance().setPaid(true);
		Game4399 game = start(server.getUrl());
		game.pay(activity, infos("money", "6", "goodName", "gem")); // no token: no order
		log.await(2);
		game.login();
		log.await(3);
		// 6.00 is no integer, so the pay fails before recharge is reached and no order is
		// recorded.
		game.pay(activity, infos("money", "6.00", "goodName", "gem"));
		log.await(4);
		assertCalls("InitCallback 1", "payCallback 2", "LoginCallback 1", "payCallback 2");
		assertNull(OperateCenter.getInstance().getRechargeOrder());
	}

	@Test
	public void exitSendsOfflineAndClearsTheToken() {
		Game4399 game = loggedIn();
		// Captured before exitGame, which clears the token at once while the offline post still
		// carries the old value.
		String token = LoginInfomayi.zhognshangToken;
		game.exitGame(activity);
		assertEquals("ExitCallback 1", log.calls.get(2));
		assertEquals("", LoginInfomayi.zhognshangToken);
		// The /online post goes out on a worker thread, so the test waits until the server has it.
		CallbackLog.await(() -> server.received("/online") != null);
		assertEquals(token, server.received("/online").get("token"));
		assertEquals("0", server.received("/online").get("online"));
	}

	@Test
	public void loginServerHandsTheServerIdOn() {
		Game4399 game = start(server.getUrl());
		OperateCenter center = OperateCenter.getInstance();
		game.sendInfoAboutGame("loginServer", infos("serverId", "12"));
		assertEquals("12", center.getServer());
		game.sendInfoAboutGame("createRoleInfo", infos("serverId", "9"));
		// Only loginServer hands the id on; other event names leave it unchanged.
		assertEquals("12", center.getServer());
		game.sendInfoAboutGame("loginServer", infos("serverId", ""));
		// An empty or missing serverId sets "0".
		assertEquals("0", center.getServer());
		game.sendInfoAboutGame("loginServer", infos("serverId", "12"));
		game.sendInfoAboutGame("loginServer", infos());
		assertEquals("0", center.getServer());
	}

	@Test
	public void orientationAndPopStyleRules() {
		ContextWrapper noConfig = new ContextWrapper(activity) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Game4399plugin.getOrientation(noConfig));
		SharedPreferences sp = activity.getSharedPreferences("rules", Activity.MODE_PRIVATE);
		assertEquals(OperateConfig.PopLogoStyle.POPLOGOSTYLE_ONE, Game4399plugin.getPopStylePreference(sp));
		// A stored 4 is expected to throw, unlike the unset default checked above.
		sp.edit().putInt("pop_style", 4).commit();
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> Game4399plugin.getPopStylePreference(sp));
	}
}
