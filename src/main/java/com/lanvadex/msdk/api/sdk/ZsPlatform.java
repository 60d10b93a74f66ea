/*
 * Base of a channel adapter. The constructor keeps the context, server settings and listener,
 * builds a RequestManager and calls initPaltform at once; login and pay then hand off to the
 * subclass's loginPaltform and payPaltform. Server login answers come back through
 * loginGetCallBack, which stores the token that later order and online requests read.
 */
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel adapters: the game calls the public methods, the channel implements the
 * abstract ones and reports through the TgPlatFormListener (1 success, 2 failure).
 */
public abstract class ZsPlatform {
	protected Context context;
	protected InitBeanmayi init;
	protected RequestManager requestManager;
	protected boolean upingData25g;
	private final TgPlatFormListener listener;
	private final LoginInfomayi loginInfomayi = new LoginInfomayi();

	public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener listener) {
		this.context = context;
		this.init = init;
		this.listener = listener;
		this.requestManager = new RequestManager();
		// Runs inside this constructor, before any field initializer or constructor body of the
		// subclass, so initPaltform can rely only on the fields set above.
		initPaltform(listener, false);
	}

	public void login() {
		// Type 1 makes loginGetCallBack report through LoginCallback, not ChangeAccountCallback.
		loginPaltform(new RequestParams(), loginInfo(), 1);
	}

	/**
	 * @param infos "money" and "goodName" of the goods to buy
	 */
	public void pay(final Context ctx, final HashMap<String, String> infos) {
		// The same params object goes to the order request and then to payPaltform, which
		// therefore also sees its token, money and goodName entries.
		final RequestParams params = new RequestParams();
		requestManager.orderRequest(params, infos, init, new RequestCallBack() {
			@Override
			public void onRequestTimeout(String url) {
				listener.payCallback(2, new Bundle());
			}

			@Override
			public void onRequestSuccess(String content) {
				try {
					// A success body that is not a JSON object is reported as a failed payment,
					// like an error or timeout.
					payPaltform(params, ctx, infos, new JSONObject(content));
				} catch (JSONException e) {
					listener.payCallback(2, new Bundle());
				}
			}

			@Override
			public void onRequestError(String content) {
				listener.payCallback(2, new Bundle());
			}
		});
	}

	protected LoginInfomayi loginInfo() {
		return loginInfomayi;
	}

	/**
	 * Reads the SDK server's login answer, keeps the token and reports to LoginCallback (type 1)
	 * or ChangeAccountCallback (any other type).
	 */
	protected void loginGetCallBack(String content, int type) {
		Bundle bundle = new Bundle();
		// Stays 2 unless the answer has code 1 with token and uid:
		// {"code":1,"token":"t","uid":"u"} gives code 1 with both in the bundle, while {"code":2}
		// gives 2, an empty bundle and an unchanged token.
		int code = 2;
		try {
			JSONObject json = new JSONObject(content);
			if (json.optInt("code") == 1) {
				// The token is stored before uid is read, so an answer with a token but no uid
				// replaces it yet still reports failure.
				LoginInfomayi.zhognshangToken = json.getString("token");
				loginInfomayi.uid = json.getString("uid");
				bundle.putString("uid", loginInfomayi.uid);
				bundle.putString("token", LoginInfomayi.zhognshangToken);
				code = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (type == 1) {
			listener.LoginCallback(code, bundle);
		} else {
			listener.ChangeAccountCallback(code, bundle);
		}
	}

	protected abstract void initPaltform(TgPlatFormListener tgPlatFormListener, boolean isexit);

	protected abstract void loginPaltform(RequestParams params, LoginInfomayi loginInfo, int type);

	protected abstract void payPaltform(RequestParams payparam, Context ctx,
			HashMap<String, String> infos, JSONObject orderJson);

	public void changeAccount1(Context context) {
	}

	public void sendInfoAboutGame(String jiekoumingzi, HashMap<String, String> infos) {
	}

	public abstract void exitGame(Context context);

	public abstract void zhuxiao(Context context);

	public abstract void tgpla_qq_members(HashMap<String, String> infos, TgQQvipListener listener);

	public abstract void openLeDouUserCenter(Context ctx);

	protected abstract void game_more_realname();

	protected abstract void polling_judge();

	protected abstract void overTimePlatfromDeal();

	protected abstract void game_more_realname_login(Bundle success, int type);

	/**
	 * These lifecycle hooks, like changeAccount1 and sendInfoAboutGame, do nothing unless a
	 * subclass overrides them.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
