package com.lanvadex.means;

public class OutilString {
	/** Asset holding the channel's settings: islandpro, issplash4399 and time. */
	public static final String CONFIG_FILE = "zs_config.properties";
}
