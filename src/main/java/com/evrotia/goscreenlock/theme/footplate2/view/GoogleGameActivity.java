/*
 * Hosts the game view for the Play Games flow and handles its sign-in results. The view is given
 * this activity as its callbacks, so verifySetup starts a user sign-in once the placeholder checks
 * pass, and onExit leaves the screen. On a successful sign-in, local best scores are merged into
 * the pending values in mScores, and pending achievements and scores are pushed if still signed
 * in. The top ten all-time public scores of the three leaderboards are then requested. Leaving by
 * back, or by a cancelled result for request 5001, first broadcasts the locker action when the
 * launch had is_golocker set.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadScoresResult;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;

public class GoogleGameActivity extends BaseGameActivity implements GameCallbacks {
	private static final String TAG = "GoogleGameActivity";
	/**
	 * Carries pending achievement flags, bored steps and pending leaderboard scores until a
	 * successful sign-in flushes them.
	 */
	ActivityState mScores = new ActivityState(this);
	GameView gameView;
	/**
	 * Read once from the launch intent; it decides whether leaving the screen broadcasts the
	 * locker action.
	 */
	private boolean startedFromGoLocker = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		enableDebugLog(true);
		super.onCreate(savedInstanceState);

		gameView = new GameView(this, this);
		setContentView(gameView);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			startedFromGoLocker = extras.getBoolean("is_golocker");
		}
	}

	@Override
	public final void onSignInFailed() {
		Log.d(TAG, "onSignInFailed");
		gameView.setSignedOut(true);
	}

	@Override
	public final void onSignInSucceeded() {
		Log.d(TAG, "onSignInSucceeded");
		gameView.setSignedOut(false);
		// 同步成绩
		int bClassic = GameInfo.bestClassic;
		int bArcade = GameInfo.bestArcade;
		int bZen = GameInfo.bestZen;

		// Each pending score is raised to the stored best when lower, so a best of 42 with a
		// pending -1 becomes 42 and is submitted below; a higher pending value is kept.
		if (mScores.classicScore < bClassic)
			mScores.classicScore = bClassic;
		if (mScores.arcadeScore < bArcade)
			mScores.arcadeScore = bArcade;
		if (mScores.zenScore < bZen)
			mScores.zenScore = bZen;

		if (isSignedIn()) {
			// Each flag is cleared right after its unlock call, so a later sign-in does not unlock
			// the same achievement again.
			if (mScores.primePending) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_prime));
				mScores.primePending = false;
			}
			if (mScores.arrogantPending) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_arrogant));
				mScores.arrogantPending = false;
			}
			if (mScores.humblePending) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_humble));
				mScores.humblePending = false;
			}
			if (mScores.leetPending) {
				Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_leet));
				mScores.leetPending = false;
			}
			// A positive boredSteps is added once as the step count to both incremental achievements.
			if (mScores.boredSteps > 0) {
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_really_bored), mScores.boredSteps);
				Games.Achievements.increment(getApiClient(), getString(R.string.achievement_bored), mScores.boredSteps);
				mScores.boredSteps = 0;
			}
			// A classicScore of 0 is not submitted, while 0 is submitted for arcade and zen. -1
			// marks nothing pending.
			if (mScores.classicScore > 0) {
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_classic), mScores.classicScore);
				mScores.classicScore = -1;
			}
			if (mScores.arcadeScore >= 0) {
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_arcade), mScores.arcadeScore);
				mScores.arcadeScore = -1;
			}
			if (mScores.zenScore >= 0) {
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_zen), mScores.zenScore);
				mScores.zenScore = -1;
			}
		}
		// The three loads run whether or not isSignedIn held above, and each result goes to a
		// LeaderboardCallback bound to its own leaderboard id.
		loadLeaderboard(getResources().getString(R.string.leaderboard_classic));

		loadLeaderboard(getResources().getString(R.string.leaderboard_arcade));

		loadLeaderboard(getResources().getString(R.string.leaderboard_zen));
	}

	@Override
	public final void verifySetup() {
		// Check that we've been set up correctly.
		boolean setupOk = true;
		// Setup fails on a sample package name, or on any listed id still reading ReplaceMe in any
		// letter case; the loop stops at the first placeholder found.
		if (getPackageName().startsWith("com.google.example.")) {
			Log.e(TAG,
					"*** Sample setup problem: "
							+ "package name cannot be com.google.example.*. Use your own "
							+ "package name.");
			setupOk = false;
		} else {
			int[] ids = { R.string.app_id, R.string.achievement_arrogant, R.string.achievement_bored,
					R.string.achievement_humble, R.string.achievement_leet, R.string.achievement_prime,
					R.string.leaderboard_classic, R.string.leaderboard_arcade, R.string.leaderboard_zen };

			for (int i : ids) {
				if (getString(i).equalsIgnoreCase("ReplaceMe")) {
					Log.e(TAG,
							"*** Sample setup problem: "
									+ "You must replace all placeholder IDs in the ids.xml file by your project's IDs.");
					setupOk = false;
					break;
				}
			}
		}

		// Sign-in begins only after every check has passed; otherwise the alert is the only
		// result.
		if (!setupOk) {
			showAlert("Sample not set up correctly. See README.");
		} else {
			Log.d("ddd", "beginUserInitiatedSignIn");
			beginUserInitiatedSignIn();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always leaves this screen, and it sends the locker broadcast first when the launch
		// came from the locker.
		returnToLocker();
		finish();
	}

	/* google game callback and callback process */
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		Log.d(TAG, "request=" + request + "response=" + response);
		// Only request 5001 returning RESULT_CANCELED closes the screen. Other results leave it
		// open.
		if (request == 5001 && response == RESULT_CANCELED) {
			returnToLocker();
			finish();
		}
	}

	private void returnToLocker() {
		if (startedFromGoLocker) {
			Intent intent = new Intent("com.evrotia.intent.action.LAUNCHER_LOCK");
			sendBroadcast(intent);
		}
	}

	/* get the ranking leaderboard */
	private void loadLeaderboard(String leaderboard) {
		// Asks for the ten highest all-time scores in the public collection; the call returns at
		// once, and the callback receives the result later.
		PendingResult<LoadScoresResult> result = Games.Leaderboards.loadTopScores(getApiClient(), leaderboard,
				LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10);
		result.setResultCallback(new LeaderboardCallback(this, leaderboard));
	}

	@Override
	public final void onExit() {
		// Exiting from the view reuses the back handling, so it also sends the locker broadcast
		// and finishes.
		onBackPressed();
	}
}
