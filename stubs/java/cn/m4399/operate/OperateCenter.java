// Stand-in for the 4399 channel's sign-in and billing service (OperateCenter), which is not part
// of this project. It signs in local stand-in users, confirms quitting, and answers every
// recharge as unpaid unless a test's own call sets it paid. See README.md.
package cn.m4399.operate;

import android.app.Activity;

public class OperateCenter {
	private static OperateCenter instance;

	private OperateConfig config;
	private OnInitGlobalListener initListener;
	private User user;
	private String server;
	private boolean refuseSignIn;
	private boolean paid;
	private int users;
	private int rechargeMoney;
	private String rechargeOrder;

	public interface OnInitGlobalListener {
		void onInitFinished(boolean isLogin, User user);

		void onUserAccountLogout(boolean fromUserCenter);

		void onSwitchUserAccountFinished(boolean isLogin, User user);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int resultCode, User user);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int resultCode, String msg);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean shouldQuit);
	}

	public static synchronized OperateCenter getInstance() {
		if (instance == null) {
			instance = new OperateCenter();
		}
		return instance;
	}

	/** For tests: forgets the user, the settings and the test switches. */
	public static synchronized void reset() {
		instance = null;
	}

	/** For tests: refuse (or again allow) every sign-in. */
	public void setRefuseSignIn(boolean refuse) {
		refuseSignIn = refuse;
	}

	/** For tests: answer recharges as paid (true) or unpaid (false, the default). */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setConfig(OperateConfig config) {
		this.config = config;
	}

	public OperateConfig getConfig() {
		return config;
	}

	public void init(Activity activity, OnInitGlobalListener listener) {
		initListener = listener;
		listener.onInitFinished(isLogin(), user);
	}

	public boolean isLogin() {
		return user != null;
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		signIn(listener);
	}

	public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
		signIn(listener);
	}

	private void signIn(OnLoginFinishedListener listener) {
		if (refuseSignIn) {
			listener.onLoginFinished(false, 2, null);
			return;
		}
		users++;
		user = new User("4399-" + users, "player" + users, "state-" + users);
		listener.onLoginFinished(true, 1, user);
	}

	public void logout() {
		user = null;
		if (initListener != null) {
			initListener.onUserAccountLogout(false);
		}
	}

	public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
		listener.onQuitGame(true);
	}

	public void setServer(String serverId) {
		server = serverId;
	}

	public String getServer() {
		return server;
	}

	public void recharge(Activity activity, int money, String order, String goodName,
			OnRechargeFinishedListener listener) {
		rechargeMoney = money;
		rechargeOrder = order;
		listener.onRechargeFinished(paid, paid ? 1 : 2, paid ? "paid" : "unpaid");
	}

	public int getRechargeMoney() {
		return rechargeMoney;
	}

	public String getRechargeOrder() {
		return rechargeOrder;
	}
}
