/*
 * Launch screen that can overlay a BaseSplash on the window's decor view. After a delay it starts
 * the activity registered for action "com._4399.MAIN" and finishes itself. The overlay is shown
 * only when "issplash4399" is "1". The delay is read from "time" in milliseconds, defaults to
 * 3000, and applies whether or not the splash is shown.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;

import java.util.Properties;

public class SplashActivity extends Activity{

	private ViewGroup mDecorView;
	private View mView;
	
	/**
	 * The Handler binds to the calling thread's looper, here the main thread from onCreate.
	 * onSplashStop starts the next activity before the overlay is removed.
	 */
	private void dismissInitView(long delayed) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
				
				if(mDecorView != null)
					mDecorView.removeView(mView);
			}
		}, delayed);
	}
	
	public int getBackgroundColor() {
		return Color.WHITE;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mDecorView = (ViewGroup) getWindow().getDecorView();
		mView = new BaseSplash(this);
		Properties prop = OutilTool.readPropertites(this,
				OutilString.CONFIG_FILE);
		String issplash4399 = (String) prop.get("issplash4399");
		// issplash4399 must be present, because a null value makes the equals call throw.
		if(issplash4399.equals("1")){
			mDecorView.addView(mView);
			// Focus lets BaseSplash receive and swallow key presses.
			mView.requestFocus();
		}
		// The value must be a decimal integer: "2000" gives a two-second splash, and a non-numeric
		// value throws NumberFormatException.
		int time = Integer.parseInt(prop.getProperty("time", "3000"));
		System.out.println("4399闪屏时间："+time);
		dismissInitView(time);
	}
	
	/**
	 * 闪屏结束时，跳转到游戏or渠道自定义页面
	 */
	public void onSplashStop(){
		Intent intent = new Intent();
		// An implicit intent, so some installed activity must declare this action or startActivity
		// throws.
		intent.setAction("com._4399.MAIN");
		startActivity(intent);
		finish();
		
	}
	
}
