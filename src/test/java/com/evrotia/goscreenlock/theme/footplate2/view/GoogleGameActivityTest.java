/*
 * Runs GoogleGameActivity under Robolectric and inspects its gameView by child index: 0 is the
 * sign-in button, 1 the row of mode tabs, 2 the score list and 3 the exit control. The Games maps
 * record submitted scores and achievement steps, and GameInfo's score lists feed the list, so all
 * of them are cleared before each test. Whether leaving the activity also sends the lock broadcast
 * depends on the is_golocker extra it was started with.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleGameActivityTest {
    private GoogleGameActivity activity;

    @Before
    public void reset() {
        // These maps and lists are static and outlive each activity. GameView.mode decides which
        // board the list shows, so it is reset to classic.
        Games.bestScores.clear();
        Games.achievementSteps.clear();
        GameInfo.classicScores.clear();
        GameInfo.arcadeScores.clear();
        GameInfo.zenScores.clear();
        GameView.mode = GameMode.CLASSIC;
    }

    private void start(boolean fromLocker) {
        // setup runs the activity through create, start and resume, so its views exist when the
        // test reads them.
        activity = Robolectric.buildActivity(GoogleGameActivity.class, new Intent().putExtra("is_golocker", fromLocker))
                .setup().get();
    }

    private View child(int index) {
        return activity.gameView.getChildAt(index);
    }

    private String firstScore() {
        ListView list = (ListView) child(2);
        // Asking the adapter for row 0 directly lets the score text be read without laying out the
        // list.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.item_score)).getText().toString();
    }

    private boolean locked() {
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // Only this broadcast action counts as locking; any other broadcast is ignored.
            if ("com.evrotia.intent.action.LAUNCHER_LOCK".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsSignedOutWithTheSignInButton() {
        start(false);
        assertEquals(View.VISIBLE, child(0).getVisibility());
    }

    @Test
    public void signInSubmitsTheBestsAndShowsTheChosenBoard() {
        // Scores are recorded through a plain activity's context before the game activity exists,
        // so the activity finds them already stored.
        GameInfo.recordGame(activity(), GameMode.CLASSIC, "12.5", false);
        GameInfo.recordGame(activity(), GameMode.ARCADE, "30", false);
        GameInfo.recordGame(activity(), GameMode.ZEN, "40", false);
        start(true);
        // boredSteps is set on the score helper so the sign-in can be seen submitting it as the
        // step count of the bored achievement.
        activity.mScores.boredSteps = 2;
        child(0).performClick();
        // The click starts sign-in and onSignInSucceeded completes it by hand. The button then
        // hides, the bests go to the leaderboards, and the list shows the classic board.
        activity.onSignInSucceeded();
        assertEquals(Integer.valueOf(2), Games.achievementSteps.get(activity.getString(R.string.achievement_bored)));
        assertEquals(View.GONE, child(0).getVisibility());
        assertEquals(Long.valueOf(40), Games.bestScores.get(activity.getString(R.string.leaderboard_zen)));
        assertEquals(1, ((ListView) child(2)).getAdapter().getCount());
        // The classic time 12.5 is shown as 12500 followed by a double quote, while arcade's 30 is
        // shown unchanged after its tab is clicked.
        assertEquals("12500\"", firstScore());
        ((LinearLayout) child(1)).getChildAt(1).performClick();
        assertEquals(GameMode.ARCADE, GameView.mode);
        assertEquals("30", firstScore());
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void backAndExitCloseAndLockOnlyWhenTheLockerStartedIt() {
        start(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(locked());
        start(true);
        // Started without the extra, back only finishes; started with it, the exit control also
        // sends the lock broadcast.
        child(3).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(locked());
    }

    @Test
    public void onlyACancelledRequest5001Closes() {
        start(false);
        // Request 5001 with RESULT_OK, and a cancelled result for any other request, both leave
        // the activity open; only a cancelled 5001 finishes it.
        activity.onActivityResult(5001, Activity.RESULT_OK, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        activity.onActivityResult(5001, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
