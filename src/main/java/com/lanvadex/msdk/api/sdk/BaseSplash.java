/*
 * A full-screen splash view that picks its background drawable by name from the config file and
 * swallows all touch and key input while it is shown. The constructor sets the landscape image
 * first; init then reads the "islandpro" property and keeps landscape for "0" or switches to
 * portrait for any other value, before laying out children vertically and centred. It is made
 * focusable in touch mode so that it can hold focus and receive key events.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;

import java.util.Properties;

public class BaseSplash extends LinearLayout {

	private Activity activity;
	@SuppressWarnings("deprecation")
	private ImageView iv_logo;


	/**
	 * The landscape background set here is replaced in init when the config asks for portrait.
	 */
	public BaseSplash(Activity activity) {
		super(activity);
		this.activity = activity;
		@SuppressWarnings("deprecation")
		int src = OutilTool.getIdByName("tg4399_land", "drawable", activity.getPackageName(), activity);
		this.setBackgroundResource(src);
		init();
		
	}
	@SuppressWarnings("deprecation")
	private void init(){
		Properties properties = OutilTool.readPropertites(activity,
				OutilString.CONFIG_FILE);
		// The config file must define islandpro: for a missing key, Properties.get returns null
		// and the toString call throws.
		String islandpro = properties.get("islandpro").toString();
		if(islandpro.equals("0")){//横屏
						int src = OutilTool.getIdByName("tg4399_land", "drawable", activity.getPackageName(), activity);
			this.setBackgroundResource(src);
		}else{//竖屏
			int src = OutilTool.getIdByName("tg4399_port", "drawable", activity.getPackageName(), activity);
			this.setBackgroundResource(src);
		}
		
		
		
		
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		// Focus in touch mode lets SplashActivity's requestFocus land here, so key presses reach
		// onKeyDown.
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Scales by display density; at density 2.0, 10 dp gives 20 px.
	 */
	private float dpTopx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				this.getResources().getDisplayMetrics());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}
