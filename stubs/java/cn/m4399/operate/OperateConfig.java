// Stand-in for the 4399 channel's configuration of its sign-in and billing service. It keeps
// what the adapter sets. See README.md.
package cn.m4399.operate;

import android.content.Context;

/**
 * Keeps only the game key, orientation and logo style set through Builder; the other setters
 * return the builder without storing anything.
 */
public class OperateConfig {
	public enum PopLogoStyle {
		POPLOGOSTYLE_ONE, POPLOGOSTYLE_TWO, POPLOGOSTYLE_THREE, POPLOGOSTYLE_FOUR
	}

	public enum PopWinPosition {
		POS_LEFT
	}

	private String gameKey;
	private int orientation;
	private PopLogoStyle popLogoStyle;

	public String getGameKey() {
		return gameKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public PopLogoStyle getPopLogoStyle() {
		return popLogoStyle;
	}

	public static class Builder {
		private final OperateConfig config = new OperateConfig();

		public Builder(Context context) {
		}

		public Builder setDebugEnabled(boolean enabled) {
			return this;
		}

		public Builder setGameKey(String gameKey) {
			config.gameKey = gameKey;
			return this;
		}

		public Builder setOrientation(int orientation) {
			config.orientation = orientation;
			return this;
		}

		public Builder setPopLogoStyle(PopLogoStyle style) {
			config.popLogoStyle = style;
			return this;
		}

		public Builder setPopWinPosition(PopWinPosition position) {
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			return this;
		}

		public Builder compatNotch(boolean compat) {
			return this;
		}

		public OperateConfig build() {
			return config;
		}
	}
}
