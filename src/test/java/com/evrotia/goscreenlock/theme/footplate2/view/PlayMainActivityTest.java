/*
 * Plays the real game screen under Robolectric. PlayMainActivity hosts a board view as mainView's
 * first child and a control panel, gameController, whose buttons are pressed by tapping scaled
 * design points. The main looper is advanced by hand with frames, which runs the board's updates,
 * while statistics and sound loading run on other threads that some tests poll. The game state
 * these parts share is static in GameInfo, ViewState, SessionManager and the singletons, so each
 * test clears it first. Rounds end in recordGame, whose effects are checked through Preferences
 * slots.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.ads.FullScreenAdManager;
import com.evrotia.goscreenlock.theme.footplate2.game.DataManager;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.evrotia.goscreenlock.theme.footplate2.game.SessionManager;
import com.evrotia.goscreenlock.theme.footplate2.game.Tiles;
import com.evrotia.goscreenlock.theme.footplate2.game.ViewState;
import com.evrotia.goscreenlock.theme.footplate2.util.Preferences;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;
import com.gau.go.gostaticsdk.StatisticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;

/**
 * The game screen played as a player does: panel taps and tile taps at their centres.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMainActivityTest {
    /** Design points of the panel: Classic, Arcade, Zen, then choices 0 to 3. */
    private static final int[][] PANEL = {{130, 80}, {346, 80}, {562, 80}, {180, 427}, {513, 427}, {180, 537}, {513, 537}};
    /**
     * Indexes into PANEL; the last four name what choices 0 to 3 do on the panel shown after a
     * round.
     */
    private static final int CLASSIC = 0, ARCADE = 1, ZEN = 2, START = 3, REVIVE = 4, SHARE = 5, CLOSE = 6;
    /**
     * Kept so tests can drive the running activity's lifecycle through pause, resume, stop and
     * destroy.
     */
    private ActivityController<PlayMainActivity> controller;
    private PlayMainActivity activity;

    @Before
    public void reset() {
        // These fields are static and survive between tests. GameInfo.mode is nulled so the
        // start-up test can see the screen choose classic by itself.
        PlayMainActivity.isStartFromGoLocker = false;
        FullScreenAdManager.instance = null;
        DataManager.releaseInstance();
        GameSurface.propToast = null;
        GameInfo.mode = null;
        GameInfo.soundOn = true;
        GameInfo.classicScores.clear();
        GameInfo.arcadeScores.clear();
        GameInfo.zenScores.clear();
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(PlayMainActivity.class, intent).setup();
        activity = controller.get();
        // The launch statistics thread resets the play counters once it has sent them: let it end.
        long deadline = System.currentTimeMillis() + 5000;
        // The loop waits while slot 36 still reads "0", polling every 10 ms, for at most five
        // seconds so a slow thread cannot hang the test.
        while ("0".equals(slot(36)) && System.currentTimeMillis() < deadline) {
            LockSupport.parkNanos(10_000_000L);
        }
        // 1100 ms of main-looper time lets the posted start-up work run before any tap.
        frames(1100);
    }

    private static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void tap(int control) {
        // The wait first lets the panel finish showing. The design point is multiplied by scaleX
        // on both axes, so Start at (180, 427) with scale 1.5 is sent at (270, 640.5).
        frames(1100);
        float scale = ScaleConstants.scaleX;
        activity.gameController.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                PANEL[control][0] * scale, PANEL[control][1] * scale, 0));
        frames(20);
    }

    private void touch(MotionEvent event) {
        // Tile touches go straight to the board view, bypassing the panel, and 20 ms of frames let
        // the board react.
        activity.mainView.getChildAt(0).dispatchTouchEvent(event);
        frames(20);
    }

    private void play(int mode) {
        // Chooses a mode, presses start, then taps the start tile so the round's clock begins.
        tap(mode);
        tap(START);
        touch(Tiles.next());
    }

    private void loseArcade() throws InterruptedException {
        play(ARCADE);
        // An arcade round is only lost once a tile scrolls past, which needs real elapsed time. Up
        // to 300 steps of 20 ms sleep give it about six seconds.
        for (int i = 0; i < 300 && !SessionManager.isGameOver(); i++) {
            Thread.sleep(20);
            frames(20);
        }
    }

    private String slot(int index) {
        return Preferences.getValue(activity, index);
    }

    @Test
    public void startsWithBoardBackgroundToastAndPanel() {
        // The is_golocker extra sets the static flag. With no mode chosen, the screen starts in
        // classic with the panel and the loading toast showing.
        start(new Intent().putExtra("is_golocker", true));
        assertTrue(PlayMainActivity.isStartFromGoLocker);
        assertTrue(activity.mainView.getChildAt(0) instanceof GameBoard);
        assertNotNull(activity.mainView.getBackground());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.loading_tips)));
        assertTrue(activity.gameController.isShowing());
        assertEquals(GameMode.CLASSIC, GameInfo.mode);
    }

    @Test
    public void classicIsWonOnTheFiftiethTileAndSaved() throws Exception {
        // Locale.GERMANY uses a comma as decimal separator, so this round runs under formatting
        // that differs from English.
        Locale.setDefault(Locale.GERMANY);
        start(new Intent());
        play(CLASSIC);
        // The start tile was the first tap in play, so 49 more taps reach the fiftieth tile and
        // win the round.
        for (int i = 1; i < 50; i++) {
            assertFalse(SessionManager.isGameOver());
            touch(Tiles.next());
        }
        assertTrue(SessionManager.isGameOver());
        assertFalse(SessionManager.lost);
        assertTrue(GameInfo.newRecord);
        assertTrue(GameInfo.propAwarded);
        assertEquals(GameInfo.currentScore, slot(30));
        assertTrue(activity.gameController.isShowing());
        // Slot 40 counts this classic round, and the finish line sent to statistics ends with the
        // score string.
        assertEquals("1", slot(40));
        String finish = "||finish||";
        assertTrue(sent(finish).contains("||2||1||1||0||200||0||" + GameInfo.currentScore + "\n"));
        int best = GameInfo.bestClassic;
        // The activity is torn down and the in-memory list is emptied, so the restart must reload
        // the best, which slot 0 holds as text.
        controller.pause().stop().destroy();
        GameInfo.classicScores.clear();
        start(new Intent());
        assertEquals(best, GameInfo.bestClassic);
        assertEquals(String.valueOf(best), slot(0));
    }

    @Test
    public void arcadeIsLostWhenATilePassesAndRevivedWithAProp() throws Exception {
        start(new Intent());
        // Props are counted before the round. Reviving spends one, both in memory and in slot 33,
        // and sets propsUsed.
        int props = GameInfo.propCount;
        loseArcade();
        assertTrue(SessionManager.lost);
        assertEquals(GameMode.ARCADE, GameInfo.mode);
        assertEquals(GameInfo.currentScore, slot(31));
        tap(REVIVE);
        assertFalse(activity.gameController.isShowing());
        assertEquals(props - 1, GameInfo.propCount);
        assertEquals(String.valueOf(props - 1), slot(33));
        assertTrue(GameInfo.propsUsed);
        // 200 ms of frames let the revived board settle before the next correct tap resumes play.
        frames(200);
        touch(Tiles.next());
        assertEquals(SessionManager.PLAY, SessionManager.state);
    }

    @Test
    public void zenLastsThirtySecondsAndScoresTheTaps() {
        start(new Intent());
        play(ZEN);
        for (int i = 0; i < 5; i++) {
            touch(Tiles.next());
        }
        // Moving startTime back by just over 30 s makes the next frame find the zen time used up;
        // the start tile plus five taps give a score of 6.
        ViewState.startTime -= 30001;
        frames(20);
        assertTrue(SessionManager.isGameOver());
        assertEquals("6", GameInfo.currentScore);
        assertEquals("6", slot(32));
    }

    @Test
    public void restartStartsANewCountedRound() throws Exception {
        start(new Intent());
        loseArcade();
        // Start on the finished round's panel begins a new round in READY with the panel hidden,
        // and slot 41 now reads 2: the lost round and this one.
        tap(START);
        assertEquals(SessionManager.READY, SessionManager.state);
        assertFalse(activity.gameController.isShowing());
        assertEquals("2", slot(41));
        tap(CLOSE);
    }

    @Test
    public void closeHidesThePanelAndATapAfterTheRoundOpensIt() throws Exception {
        start(new Intent());
        loseArcade();
        tap(CLOSE);
        assertFalse(activity.gameController.isShowing());
        // Once the panel is closed after a finished round, a tap on the board brings it back.
        touch(Tiles.next());
        assertTrue(activity.gameController.isShowing());
    }

    @Test
    public void shareSendsTheCapturedImageAndGrantsAPropOnReturn() throws Exception {
        start(new Intent());
        loseArcade();
        int props = GameInfo.propCount;
        tap(SHARE);
        // Share is started for a result. Its text carries the best score, and its stream points at
        // a PNG file already written with content.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(GameInfo.bestScore));
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        // Returning from share, seen as a pause then a resume, grants one prop; a later resume and
        // a second share do not grant another.
        controller.pause().resume();
        assertEquals(props + 1, GameInfo.propCount);
        controller.pause().resume();
        tap(SHARE);
        controller.pause().resume();
        assertEquals(props + 1, GameInfo.propCount);
    }

    @Test
    public void backAsksBeforeLeaving() {
        start(new Intent());
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling for zero time runs the messages already due, such as the dialog's dismissal.
        frames(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freePropOncePerDayAndForAGoodRound() {
        start(new Intent());
        // The first launch grants the free prop and shows a GetPropToast; a relaunch on the same
        // day grants none, so the count stays 1.
        assertEquals("1", slot(33));
        assertTrue(ShadowToast.getLatestToast() instanceof GetPropToast);
        controller.pause().stop().destroy();
        start(new Intent());
        assertEquals(1, GameInfo.propCount);
        play(ZEN);
        // 141 taps after the start tile give a zen score of 142, which earns a prop and raises
        // slot 33 to 2.
        for (int i = 0; i < 141; i++) {
            touch(Tiles.next());
        }
        ViewState.startTime -= 30001;
        frames(20);
        assertTrue(GameInfo.propAwarded);
        assertEquals("2", slot(33));
    }

    @Test
    public void soundsFollowThePlay() throws Exception {
        start(new Intent());
        // Waits up to two seconds for any SoundLoadTask thread to end, so sounds played afterwards
        // are on record.
        for (int i = 0; i < 100 && isLoading(); i++) {
            Thread.sleep(20);
        }
        play(CLASSIC);
        touch(Tiles.next());
        touch(Tiles.wrong());
        SoundPool sounds = DataManager.getInstance(activity);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.tick));
        int notes = 0;
        // Counts the distinct raw resources named sound_ that were played: the start tile and the
        // one correct tap played two different notes, and the wrong tap played error_piano.
        for (Field note : R.raw.class.getFields()) {
            if (note.getName().startsWith("sound_") && shadowOf(sounds).wasResourcePlayed(note.getInt(null))) {
                notes++;
            }
        }
        assertEquals(2, notes);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.error_piano));
    }

    private static boolean isLoading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The loading thread is found among all live threads by the simple name of its class.
            if (thread.getClass().getSimpleName().equals("SoundLoadTask")) {
                return true;
            }
        }
        return false;
    }

    /** The statistics sent so far, once they hold the given text or after a second. */
    private String sent(String expected) throws Exception {
        File log = new File(activity.getFilesDir(), StatisticsManager.FILE_NAME);
        String sent = "";
        // Polls the log every 20 ms for at most 50 rounds, about a second, and returns whatever it
        // read even if the text never appeared, so the caller's assertion reports it.
        for (int i = 0; i < 50 && !sent.contains(expected); i++) {
            Thread.sleep(20);
            sent = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
        }
        return sent;
    }

    @Test
    public void startReportsUsageStatistics() throws Exception {
        start(new Intent());
        String sent = sent("run_game");
        // Launch sends the same start line StatUploaderTest expects from uploadBoxStartStat, as
        // well as a run_game line.
        assertTrue(sent.contains("start||63||200||-1"));
        assertTrue(sent.contains("||run_game||1||"));
    }

    @Test
    public void interstitialIsPreparedOnCreateAndShownOnDestroy() {
        start(new Intent());
        Context context = activity;
        // prepare throwing while the activity lives shows that onCreate already prepared the ad.
        // After destroy, where it is shown, a new prepare goes through.
        try {
            FullScreenAdManager.getInstance().prepare(context);
            throw new AssertionError("the ad was not prepared");
        } catch (Exception expected) {
        }
        controller.pause().stop().destroy();
        FullScreenAdManager.getInstance().prepare(context);
    }
}
