/*
 * Checks the splash screen over its whole life: a BaseSplash view on top of the decor view showing
 * the tg4399_land drawable, taking focus and touches and holding off the back key, then exactly
 * 3000 ms after creation starting the activity with action com._4399.MAIN, finishing, and removing
 * the view.
 */
package com.lanvadex.msdk.api.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashCoversTheScreenThenHandsOnToTheGame() {
		long created = SystemClock.uptimeMillis();
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The splash is expected as the decor's last child, so it is drawn above the content.
		View splash = decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(splash instanceof BaseSplash);
		int land = activity.getResources().getIdentifier("tg4399_land", "drawable", activity.getPackageName());
		assertEquals(land, shadowOf(splash.getBackground()).getCreatedFromResId());
		assertTrue(splash.isFocused());
		assertTrue(splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		// A full back press must not finish the activity while the splash shows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// Idles to 1 ms before the 3000 ms mark, counted from before setup, so nothing may have
		// started yet; the next 1 ms must trigger the hand-over.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("com._4399.MAIN", shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
		assertNull(splash.getParent());
	}
}
