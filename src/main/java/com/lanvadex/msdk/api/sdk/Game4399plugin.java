/*
 * Static helpers that turn local settings into OperateConfig values for Game4399. Screen
 * orientation comes from the config file's "islandpro" property. The floating logo style comes
 * from the "pop_style" index in shared preferences.
 */
package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import cn.m4399.operate.OperateConfig;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;

import java.util.Properties;

public class Game4399plugin{
	 /**
	  * getOrientation picks only index 0 (landscape) or 1 (portrait) from this table.
	  */
	 public static final Integer[] ORIENTATION = new Integer[]{ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
     ,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
     ,ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT};
	 public static final OperateConfig.PopLogoStyle[] POP_STYLES = new OperateConfig.PopLogoStyle[] {
         OperateConfig.PopLogoStyle.POPLOGOSTYLE_ONE, OperateConfig.PopLogoStyle.POPLOGOSTYLE_TWO,
         OperateConfig.PopLogoStyle.POPLOGOSTYLE_THREE, OperateConfig.PopLogoStyle.POPLOGOSTYLE_FOUR
 };

	public static int getOrientation(Context context) {

		Properties properties = OutilTool.readPropertites(context,
				OutilString.CONFIG_FILE);
		String islandpro = properties.getProperty("islandpro");

		// Comparing with "0".equals tolerates a missing key, which like any value other than "0"
		// yields portrait.
		if ("0".equals(islandpro)) {
			return ORIENTATION[0];
		}
		return ORIENTATION[1];

	}

	/**
     * 根据 Preference 获得小助手风格
     * 
     * @param mSp
     *            SharePreference
     * @return 风格值
     */
	public static OperateConfig.PopLogoStyle getPopStylePreference(SharedPreferences mSp) {
		// The stored index defaults to 0 and must lie in 0..3: 2 gives POPLOGOSTYLE_THREE, and any
		// value outside that range throws ArrayIndexOutOfBoundsException.
		int pos = mSp.getInt("pop_style",0);
		return POP_STYLES[pos];
	}

	
}
