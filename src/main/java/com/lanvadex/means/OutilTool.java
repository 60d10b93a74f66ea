/*
 * Android helpers that look up a resource id by name, load a properties file from the app's assets
 * and show a short toast.
 */
package com.lanvadex.means;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OutilTool {

	public static int getIdByName(String name, String type, String packageName, Context context) {
		// getIdentifier returns 0 when the package has no resource of that name and type.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/**
	 * Reads a properties file from the assets. An unreadable file gives empty properties.
	 */
	public static Properties readPropertites(Context context, String file) {
		Properties properties = new Properties();
		// A missing or unreadable file lands in the catch, so the caller gets the properties
		// empty.
		try (InputStream in = context.getAssets().open(file)) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}

	public static void showTost_zs(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
