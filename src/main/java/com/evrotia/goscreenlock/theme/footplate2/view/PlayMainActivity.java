/*
 * Runs the main game screen. onCreate derives the global scale constants from the screen size and
 * loads saved scores. It then builds the render surface, the preview dialog that wraps it and the
 * container view shown as content, along with the exit dialog and the full-screen ad. Lifecycle
 * calls are forwarded to the container and the surface, and they stamp the resume, pause and
 * destroy times that background report runnables read. share captures the screen, draws the
 * surface onto it and starts a share activity; onCameraComplete sets a static flag that lets the
 * next onResume try to grant a prop.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewConfiguration;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.ads.FullScreenAdManager;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.game.ViewState;
import com.evrotia.goscreenlock.theme.footplate2.share.ShareInfo;
import com.evrotia.goscreenlock.theme.footplate2.share.ShareManager;
import com.evrotia.goscreenlock.theme.footplate2.util.BitmapCache;
import com.evrotia.goscreenlock.theme.footplate2.util.LogHelper;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;
import com.evrotia.goscreenlock.theme.footplate2.util.ScreenInfo;
import com.evrotia.goscreenlock.theme.footplate2.util.Settings2;
import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

public class PlayMainActivity extends Activity {
    /**
     * Static, so the runnables can read it. Set again from each launch's intent; an intent with
     * no extras leaves it false.
     */
    public static boolean isStartFromGoLocker;
	GameContainerView mainView;
	PreviewDialog gameController;
	private GameSurface gameRenderer;

	static boolean sharePropOnResume = false;// when set, the next onResume may grant a prop

	private Bitmap shareBitmap;
	
	/**
	 * Receives events from the render surface and is handed this activity.
	 */
	private GameListener gameListener = new PlayChoiceListener(this);
	/*
	 * Record the resume time, pause time and destroy time
	 */
	long destroyTime, resumeTime, pauseTime;

	/**
	 * Starts at -1 so the first onResume brings it to 0; each later resume adds one, so after two
	 * returns to the screen it reads 2.
	 */
	int cutInCount = -1;
	AlertDialog exitDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Audio Setting for volume control
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		pauseTime = 0;
		resumeTime = System.currentTimeMillis();
		destroyTime = 0;

		cutInCount = -1;
		// Initialize the constants of the device information
		ScreenInfo.init(getApplicationContext());
		ScaleConstants.width = ScreenInfo.screenWidth;
		int statusBarHeight = ScreenInfo.getStatusBarHeight(getApplicationContext());

		// Check if the full screen feature is enabled.
		if (Settings2.fullScreen) {
			ScaleConstants.height = ScreenInfo.screenHeight;
		} else {
			ScaleConstants.height = ScreenInfo.screenHeight - statusBarHeight;
		}
		// On a 1080 x 1920 screen, scaleX is 1080 / 720 = 1.5; scaleY uses the height with the
		// status bar removed unless full screen is set.
		ScaleConstants.scaleX = ScaleConstants.width / 720.0F;
		ScaleConstants.touchSlop = ViewConfiguration.get(getApplicationContext())
				.getScaledTouchSlop();
		ScaleConstants.scaleY = ScaleConstants.height / 1280.0F;
		Log.d("ddd", "Constant.sScaleY = " + ScaleConstants.scaleY + "Constant.sScaleX = "
				+ ScaleConstants.scaleX);
		// Load saved information
		sharePropOnResume = false;
		GameInfo.loadScores(this);
		// The special view that renders the main draw of the game
		gameRenderer = new GameSurface(this);
		gameRenderer.setListener(gameListener);

		// The surface must exist before the dialog and the container, since each of them is built
		// from the one before it.
		gameController = new PreviewDialog(this, gameRenderer);

		// The container of the views.
		mainView = new GameContainerView(this, gameController);
		setContentView(mainView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.game_exit_message));
		builder.setTitle(getResources().getString(R.string.game_exit_title));
		builder.setPositiveButton(getResources().getString(R.string.yes), new ExitClickListener(this));
		builder.setNegativeButton(getResources().getString(R.string.no), new DismissClickListener(this));
		exitDialog = builder.create();

		// Ad manager initialization
		try {
			// Any failure while preparing the ad is swallowed, so it cannot stop the screen from
			// opening.
			FullScreenAdManager.getInstance().prepare(this);
		} catch (Exception e) {
		}
		
		isStartFromGoLocker = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isStartFromGoLocker = extras
					.getBoolean("is_golocker");
			Log.i("Go Locker Theme name", "mIsStartFromGotoLocker="
					+ isStartFromGoLocker);
		}
		// Exactly one of two counters is incremented, chosen by the launch source.
		if(!isStartFromGoLocker) {
			// Statistics
			StatUploader.incrementCounter(getApplicationContext(), 39);
		} else {
			StatUploader.incrementCounter(getApplicationContext(), 43);
		}
		new Thread(new ReportFinishRunnable(this)).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mainView != null) {
			mainView.onStart(null);
		}
		
		// A toast is shown only when the counter call reports a prop was granted; the shared toast
		// is created on first use.
		if (StatUploader.tryIncrementPropNum(getApplicationContext(), 37)) {
			if (GameSurface.propToast == null)
				GameSurface.propToast = new GetPropToast(getApplicationContext());
			GameSurface.propToast.show();
		}
	}

	@Override
	protected void onResume() {
		Settings2.resumed = true;
		cutInCount++;
		Log.i("Go Locker Theme name", "onResume: mCutInCount =" + cutInCount);
		if (mainView != null) {
			mainView.onResume();
		}
		if (gameRenderer != null) {
			gameRenderer.onResume();
		}
		resumeTime = System.currentTimeMillis();

		// The flag is cleared before the attempt, so one completed share allows at most one grant
		// try.
		if (sharePropOnResume) {
			sharePropOnResume = false;
			// the prop is increased.
			if (StatUploader.tryIncrementPropNum(getApplicationContext(), 38)) {
				if (GameSurface.propToast == null)
					GameSurface.propToast = new GetPropToast(getApplicationContext());
				GameSurface.propToast.show();
			}
		}
		super.onResume();

	}

	@Override
	protected void onPause() {
		Log.i("Go Locker Theme name", "onPause: mCutInCount =" + cutInCount);
		Settings2.resumed = false;
		if (mainView != null) {
			mainView.onPause();
		}
		pauseTime = System.currentTimeMillis();
		// A time report is started only when the pause stamp is later than the resume stamp.
		if (pauseTime > resumeTime) {
			new Thread(new ReportTimeRunnable(this)).start();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			// Shows the prepared full-screen ad as the screen goes away; any failure is only
			// logged.
			FullScreenAdManager.getInstance().show();
		} catch (Exception e) {
			LogHelper.logError("FullScreenAdManager", e.toString());
		}

		if (mainView != null) {
			mainView.onDestroy();
		}
		destroyTime = System.currentTimeMillis();

		// The elapsed-time report runs on its own thread after destroyTime has been stamped.
		new Thread(new ReportElapsedRunnable(this)).start();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back only opens the exit confirmation, and never a second copy while one is showing; it
		// does not finish the activity itself.
		if (exitDialog != null) {
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
		}
	}

	/**
	 * Share the score of the user.
	 */
	public final void share() {
		Log.i("Go Locker Theme name", "share");
		if (mainView != null) {
			// Any bitmap left from an earlier share is recycled before a new one is captured.
			if (shareBitmap != null) {
				if (!shareBitmap.isRecycled()) {
					BitmapCache.recycleBitmap(shareBitmap);
				}
				shareBitmap = null;
			}
			shareBitmap = mainView.captureBitmap();
			if (shareBitmap != null) {
				// Both offsets use scaleX: with width 720, height 1280 and scaleX 1.0, the surface
				// is drawn at (13.5, 341.5), which halves the gaps left around a 693 by 597 area.
				Canvas canvasBitmap = new Canvas(shareBitmap);
				// Mapping the game to the window center.
				canvasBitmap.translate(
						(ScaleConstants.width - 693.0F * ScaleConstants.scaleX)
								/ 2.0f,
						(ScaleConstants.height - 597.0F * ScaleConstants.scaleX)
								/ 2.0f);
				// Draw the play surface on the bitmap.
				gameRenderer.draw(canvasBitmap);
			}
		}
		Intent intent = ShareManager.getInstance(this).buildIntent(shareBitmap,
				GameInfo.bestScore);
		try {
			if (intent == null) {
				// When the manager returns a null intent, one built from the fallback type is used
				// instead; errors while starting either are printed and skipped.
				intent = ShareInfo.createIntent(ShareManager.fallbackType);
			}
			startActivityForResult(intent, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bitmap is recycled right after the share activity is requested, whether or not
		// starting it succeeded.
		if (shareBitmap != null) {
			if (!shareBitmap.isRecycled()) {
				BitmapCache.recycleBitmap(shareBitmap);
			}
			shareBitmap = null;
		}
		new Thread(new ShareRunnable(this)).start();
	}

	/**
	 * Revives the lost round.
	 */
	public final void resumeGame() {
		ViewState.revive();
	}

	public final void reportScore() {
		// Score reporting runs on a background thread.
		new Thread(new ReportScoreRunnable(this)).start();
	}

	/**
	 * Called once the share has started: the next onResume may grant the share prop.
	 */
	public static void onCameraComplete() {
		sharePropOnResume = true;
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		Log.i("Go Locker Theme name", "requestCode = " + request);
		Log.i("Go Locker Theme name", "resultCode = " + response);
		// A successful share result is only logged here; the prop grant depends on
		// sharePropOnResume instead.
		if (1001 == request && response == RESULT_OK) {
			Log.i("Go Locker Theme name", "share success");
		}
	}
}
