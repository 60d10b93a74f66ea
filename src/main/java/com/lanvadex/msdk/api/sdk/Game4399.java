/*
 * Adapts the 4399 OperateCenter SDK to the ZsPlatform contract. initPaltform reads GAME_KEY from
 * the "ZSmultil" asset, builds an OperateConfig from it and initialises the SDK. Login and account
 * switching go through the SDK, and loginToMy then sends the resulting user to the own server.
 * Results reach TgPlatFormListener with status 1 for success and 2 for failure. mOpeCenter and the
 * listener field are set only in initPaltform, so it must run first; login and switch check for
 * that, while pay, exit and logout dereference mOpeCenter directly.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.User;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

public class Game4399 extends ZsPlatform {
	/**
	 * Static, so the key read by one initPaltform call is shared by all instances; if the asset
	 * cannot be opened, it keeps whatever value it held before.
	 */
	private static String GAME_KEY = "";
	/**
	 * Assigned only in initPaltform, and every SDK and server callback below reports through it.
	 */
	TgPlatFormListener tgPlatFormListener;

	public Game4399(Context cxt, InitBeanmayi initBean,
			TgPlatFormListener tgPlatFormListener) {
		super(cxt, initBean, tgPlatFormListener);
	}

	OperateCenter mOpeCenter;
	SharedPreferences mSp;

	@Override
	protected void initPaltform(final TgPlatFormListener tgPlatFormListener,
			final boolean isexit) {
		System.out.println("TgPlatFormListener  " + tgPlatFormListener);
		this.tgPlatFormListener = tgPlatFormListener;
		// Private preferences file holding the "pop_style" index read by
		// Game4399plugin.getPopStylePreference.
		mSp =  context.getSharedPreferences("sdk_sp", Activity.MODE_PRIVATE);
		
		Properties prop = new Properties();
        // Try-with-resources closes the asset stream. An IOException is only printed, and the
        // config is still built with the current GAME_KEY.
        try (InputStream in = context.getAssets().open("ZSmultil")) {
        	prop.load(in);
			GAME_KEY = prop.getProperty("GAME_KEY", "");
		} catch (IOException e) {
			e.printStackTrace();
		}
		mOpeCenter = OperateCenter.getInstance();
		OperateConfig opeConfig = new OperateConfig.Builder( context)
				.setDebugEnabled(false) // 关闭 SDK 的调试日志输出
				.setGameKey(GAME_KEY)
				.setOrientation(Game4399plugin.getOrientation( context))
				.setPopLogoStyle(Game4399plugin.getPopStylePreference(mSp))
				.setPopWinPosition(OperateConfig.PopWinPosition.POS_LEFT)
				.setSupportExcess(false)// 不允许超出屏幕
				.compatNotch(true)
				.build();

		mOpeCenter.setConfig(opeConfig);

		mOpeCenter.init((Activity) context, new OperateCenter.OnInitGlobalListener() {
					@Override
					public void onInitFinished(boolean s, User u) {

						// The init success flag is expected to equal the SDK's login state; a
						// mismatch throws AssertionError inside the SDK callback.
						if (s != mOpeCenter.isLogin()) {
							throw new AssertionError();
						}
						Bundle bundle = new Bundle();
						bundle.putBoolean("isexit", isexit);
						// Reports init success (1) and passes the isexit flag through the bundle.
						tgPlatFormListener.InitCallback(1, bundle);
						System.out.println("渠道初始化成功======");

						// When the SDK is already logged in at init, the server login runs
						// immediately as a type 1 login.
						if (mOpeCenter.isLogin()) {
							loginToMy(new RequestParams(), u,loginInfo(),1);
						}
					}

					@Override
					public void onUserAccountLogout(boolean isLogoutOpeWin) {
						System.out.println("渠道注销账号回调----+注销个人中心来源=="
								+ isLogoutOpeWin);
						// Both logout and a finished account switch are reported as
						// LoginOutCallback(1), not as a change-account result.
						Game4399.this.tgPlatFormListener.LoginOutCallback(1, new Bundle());

					}

					@Override
					public void onSwitchUserAccountFinished(boolean s, User u) {
						System.out.println("渠道切换账号======");
						Game4399.this.tgPlatFormListener.LoginOutCallback(1, new Bundle());
					}
				});

	}

	@Override
	protected void loginPaltform(final RequestParams params,
			final LoginInfomayi loginInfo,int type) {
		// Clears the inherited upingData25g flag before a new login.
		upingData25g = false;
		// A null center or null config means initPaltform has not set them up. This is reported as
		// an init failure (2) with a toast, not as a login failure.
		if (mOpeCenter != null) {
			if (mOpeCenter.getConfig() != null) {
				mOpeCenter.login((Activity)  context, new OperateCenter.OnLoginFinishedListener() {
							@Override
							public void onLoginFinished(boolean s, int code,
									User u) {
								if (s) {
									// Type 1 makes server timeouts and errors go to LoginCallback.
									loginToMy(new RequestParams(), u,loginInfo,1);
								} else {
									System.out.println("登录失败错误信息" + code);
									tgPlatFormListener.LoginCallback(2,
											new Bundle());
								}

							}
						});
			} else {
				tgPlatFormListener.InitCallback(2, new Bundle());
				OutilTool.showTost_zs(context, "初始化失败");
			}
		} else {
			tgPlatFormListener.InitCallback(2, new Bundle());
			OutilTool.showTost_zs(context, "初始化失败");
		}
	}

	/**
	 * @param type 1为登录 2为换账号
	 */
	public void loginToMy(RequestParams params, User userInfo,final LoginInfomayi loginInfo, final int type) {
		
		// Sends the SDK user's uid, state and name together with loginInfo and init. A successful
		// response body goes to loginGetCallBack with the same type. A timeout or error reports
		// status 2 to LoginCallback when type is 1 and to ChangeAccountCallback for any other
		// type.
		requestManager.loginPlatformRequst(params,
				userInfo.getUid(), userInfo.getState(), userInfo.getName(), loginInfo,
				new RequestCallBack() {
					@Override
					public void onRequestTimeout(String url) {
						if (type == 1) {
							tgPlatFormListener.LoginCallback(2, new Bundle());
						} else {
							tgPlatFormListener.ChangeAccountCallback(2,
									new Bundle());
						}
					}

					@Override
					public void onRequestSuccess(String content) {
						loginGetCallBack(content, type);
					}

					@Override
					public void onRequestError(String content) {
						if (type == 1) {
							tgPlatFormListener.LoginCallback(2, new Bundle());
						} else {
							tgPlatFormListener.ChangeAccountCallback(2,
									new Bundle());
						}
					}
				}, init, false);
	}

	@Override
	public void changeAccount1(Context context) {
		upingData25g = false;
		// The superclass handling runs before the SDK switch is started.
		super.changeAccount1(context);
		if (mOpeCenter != null) {
			if (mOpeCenter.getConfig() != null) {
				mOpeCenter.switchAccount((Activity) context, new OperateCenter.OnLoginFinishedListener() {
					@Override
					public void onLoginFinished(boolean s, int code, User u) {						
						if (s) {
								// Type 2 routes server failures to ChangeAccountCallback.
								loginToMy(new RequestParams(), u,loginInfo ( ), 2);
						} else {
							tgPlatFormListener.ChangeAccountCallback(2,
									new Bundle());
						}
					}
				});
			} else {
				// Unlike loginPaltform, a missing setup is reported here as a change-account
				// failure rather than an init failure.
				tgPlatFormListener
						.ChangeAccountCallback(2, new Bundle());
			}
		} else {
			tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
		}

	}

	@Override
	protected void payPaltform(RequestParams payparam, final Context ctx,
			final HashMap<String, String> infos, JSONObject orderJson) {
		try {
			// The amount is parsed with Integer.valueOf from infos "money", so "600" becomes 600.
			// A missing or non-numeric value, a missing "order" key or a null mOpeCenter throws,
			// and the catch below reports payCallback(2).
			String order = orderJson.getString("order");
			mOpeCenter.recharge((Activity)  context, Integer.valueOf(infos.get("money")), order,
					 infos.get("goodName"),
					new OperateCenter.OnRechargeFinishedListener() {
						public void onRechargeFinished(boolean success,
								int resultCode, String msg) {
							
								System.out.println("4399充值返回信息==resultcode="+resultCode+"  msg="+msg);
								if (success) {
									tgPlatFormListener.payCallback(1, new Bundle());
								} else {
									tgPlatFormListener.payCallback(2, new Bundle());
								} 
							
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("4399充值异常");
			tgPlatFormListener.payCallback(2, new Bundle());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onRestart() {
		super.onRestart();
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}



	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void exitGame(Context context) {
		// The SDK decides whether to quit. Only on true is the logout and exit sequence run; on
		// false nothing is reported to the listener.
		mOpeCenter.shouldQuitGame((Activity) context, new OperateCenter.OnQuitGameListener() {
					@Override
					public void onQuitGame(boolean s) {
						if (s) {
							destroySDK();
							logoutget();
						}
					}
				});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		destroySDK();
	}

	private void destroySDK() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


	/**
	 * 提交游戏数据给平台
	 * 
	 * @param jiekoumingzi
	 *            进入游戏loginServer 创建角色createRoleInfo 等级变化postRoleLevel 进入游戏界面enterGameView
	 * @param infos
	 *            游戏数据，loginServer 时读取 serverId
	 */
	@Override
	public void sendInfoAboutGame(String jiekoumingzi,
			HashMap<String, String> infos) {
		super.sendInfoAboutGame(jiekoumingzi, infos);
		// Only loginServer does anything beyond the superclass. An empty or missing serverId
		// becomes "0", so {"serverId":"12"} sets "12" and {} sets "0".
		if ("loginServer".equals(jiekoumingzi)) {

			String serverId ="0";
			if(
					"".equals( infos.get("serverId"))||null==infos.get("serverId"))
			{
				serverId="0";
			}else{
				serverId =infos.get("serverId"); 
			}
			mOpeCenter.setServer(serverId);

		} else if ("createRoleInfo".equals(jiekoumingzi)) {
			
		} else if ("postRoleLevel".equals(jiekoumingzi)) {
			
		} else if ("enterGameView".equals(jiekoumingzi)) {
			
		}
	}

	@Override
	public void zhuxiao(Context context) {
		// Logs out through the SDK and reports nothing to the listener from here.
		mOpeCenter.logout();
	}

	public void logoutget() {
		// Fires an offline statistics request and ignores all of its outcomes. It then clears the
		// static token and reports ExitCallback(1) at once, without waiting for the request.
		requestManager.statisticsOnline(false, context, init,
				new RequestCallBack() {
					@Override
					public void onRequestTimeout(String url) {

					}

					@Override
					public void onRequestSuccess(String content) {

					}

					@Override
					public void onRequestError(String content) {
					}
				});
		LoginInfomayi.zhognshangToken = "";
		tgPlatFormListener.ExitCallback(1, new Bundle());
	}



	/**
	 * 实名制
	 */
	@Override
	protected void game_more_realname() {

	}
	@Override
	public void tgpla_qq_members(HashMap<String, String> infos,final TgQQvipListener listener) {
		
	}

	@Override
	protected void polling_judge() {
	}

	@Override
	protected void overTimePlatfromDeal() {
		
	}

	@Override
	protected void game_more_realname_login(Bundle success, final int type) {

	}



	@Override
	public void openLeDouUserCenter(Context ctx) {
		
	}
}
