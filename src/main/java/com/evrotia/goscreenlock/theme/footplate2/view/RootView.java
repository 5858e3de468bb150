/*
 * Serves as a root frame that passes lifecycle and monitor events on to every child that
 * implements Lifecycle. Construction initialises the screen info, reads the sound preference and
 * starts the statistics service. onStart with a bundle loads the settings, recomputes the scale
 * constants and sets the background. It then adds a full-size background view under a loading
 * spinner before passing onStart to the children. Monitor events first store call, sms or battery
 * values in Settings2, and resume and pause also flip Settings2.resumed.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;
import com.evrotia.goscreenlock.theme.footplate2.util.Preferences;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;
import com.evrotia.goscreenlock.theme.footplate2.util.ScreenInfo;
import com.evrotia.goscreenlock.theme.footplate2.util.Settings2;

/**
 * @Description Root container that sets the background and forwards lifecycle
 *              and monitor events to its children.
 * 
 */
public class RootView extends FrameLayout implements Lifecycle {

	public RootView(Context context) {
		super(context);
		initSettings(context);
	}

	public RootView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initSettings(context);
	}

	/**
	 * Initialize the preference setting-needed paramaters and properties here.
	 * 
	 * @param context
	 * 
	 */
	private static void initSettings(Context context) {
		// Get the View Screen Constants here.
		ScreenInfo.init(context);
		// Get settings.
		String sound = Preferences.getValue(context, 34);
		Log.i("Go Locker Theme name", "sound =" + sound);
		// Only the exact value "1" turns sound on; any other stored value turns it off.
		GameInfo.soundOn = sound.equals("1");

		Intent startIntent = new Intent(
				"com.evrotia.goscreenlock.theme.footplate2.StatisticsService");
		// Limiting the intent to this package makes it an explicit service start.
		startIntent.setPackage(context.getPackageName());
		context.startService(startIntent);
		Log.d("cjp", "Start to StatisticsService");
	}

	public void updateBG() {
		if (Settings2.showBackground) {
			// When showBackground is off, the current background is left unchanged.
			setBackgroundResource(R.drawable.bg);
		}
	}

	@Override
	public void onMonitor(Bundle bundle) {
		if (bundle != null) {
			String key = bundle.getString("type");
			// The bundle is forwarded to the children for any type, including types not matched
			// here.
			if (key.equals("call")) {
				Settings2.callState = bundle.getInt("param");
			} else if (key.equals("sms")) {
				Settings2.smsState = bundle.getInt("param");
			} else if (key.equals("batterystate")) {
				Settings2.batteryState = bundle.getInt("param");
			} else if (key.equals("batterylevel")) {
				Settings2.batteryLevel = bundle.getInt("param");
			}

			final int childCount = getChildCount();
			for (int childIndex = 0; childIndex < childCount; childIndex++) {
				View child = getChildAt(childIndex);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).onMonitor(bundle);
				}
			}

		}
	}

	@Override
	public void onStart(Bundle bundle) {
		// A null bundle skips everything, including adding the children and forwarding onStart.
		if (bundle != null) {
			// Load settings
			Settings2.load(bundle);

			// View Sizing & Preference Settings
			ScaleConstants.width = ScreenInfo.screenWidth;
			int statusBarHeight = ScreenInfo.getStatusBarHeight(getContext());

			if (Settings2.fullScreen) {
				ScaleConstants.height = ScreenInfo.screenHeight;
			} else {
				ScaleConstants.height = ScreenInfo.screenHeight - statusBarHeight;
			}

			// Below API 19, the stored status bar height keeps whatever value it already had.
			if (Build.VERSION.SDK_INT >= 19) {
				ScaleConstants.statusBarHeight = statusBarHeight;
			}

			ScaleConstants.scaleX = ScaleConstants.width / 720.0F;
			ScaleConstants.touchSlop = ViewConfiguration.get(getContext())
					.getScaledTouchSlop();
			ScaleConstants.scaleY = ScaleConstants.height / 1280.0F;
			Log.d("ddd", "Constant.sScaleY = " + ScaleConstants.scaleY + "Constant.sScaleX = "
					+ ScaleConstants.scaleX);
			updateBG();
			// Add bg view
			addView(new GameBackgroundView(getContext()), new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// Add loading spinner view
			addView(new LoadingSpinnerView(getContext()), new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// The count is taken after both views are added, so they also receive onStart.
			final int childCount = getChildCount();
			for (int childIndex = 0; childIndex < childCount; childIndex++) {
				View child = getChildAt(childIndex);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).onStart(bundle);
				}
			}
		}
	}

	@Override
	public void onResume() {
		// The flag is set before the children resume, so they already see the screen as resumed.
		Settings2.resumed = true;
		final int childCount = getChildCount();
		for (int childIndex = 0; childIndex < childCount; childIndex++) {
			View child = getChildAt(childIndex);
			if (child instanceof Lifecycle) {
				((Lifecycle) child).onResume();
			}
		}
	}

	@Override
	public void onPause() {
		Settings2.resumed = false;
		final int childCount = getChildCount();
		for (int childIndex = 0; childIndex < childCount; childIndex++) {
			View child = getChildAt(childIndex);
			if (child instanceof Lifecycle) {
				((Lifecycle) child).onPause();
			}
		}
	}

	@Override
	public void onStop() {

		// Unlike resume and pause, stop and destroy only forward to the children and change no
		// settings.
		final int childCount = getChildCount();
		for (int childIndex = 0; childIndex < childCount; childIndex++) {
			View child = getChildAt(childIndex);
			if (child instanceof Lifecycle) {
				((Lifecycle) child).onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		final int childCount = getChildCount();
		for (int childIndex = 0; childIndex < childCount; childIndex++) {
			View child = getChildAt(childIndex);
			if (child instanceof Lifecycle) {
				((Lifecycle) child).onDestroy();
			}
		}
	}

	public void onActivity(Activity activity) {
		if (activity != null) {
			// Makes the hardware volume keys adjust music volume while that activity is in front.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}
}
