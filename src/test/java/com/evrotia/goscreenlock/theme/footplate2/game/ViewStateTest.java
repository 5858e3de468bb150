/*
 * Drives the static board rules in ViewState directly. onTouch takes a tap, update advances the
 * clock and the board, and SessionManager's static state records whether a round is ready,
 * playing, waiting to resume or over. Tiles computes touch points from tileWidth, tileHeight and
 * scrollOffset, so each test fixes those sizes and the mode before a fresh board is built.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The board rules, without a board view (so no round is recorded).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewStateTest {

    @Before
    public void reset() {
        // Sizes and mode are set between release and reset. Tiles reads tileWidth and tileHeight
        // to place touches, so with 80 by 100 cells a touch on column 1 lands at x 120.
        ViewState.release();
        ViewState.tileWidth = 80;
        ViewState.tileHeight = 100;
        GameInfo.mode = GameMode.CLASSIC;
        ViewState.reset();
    }

    /**
     * update runs after each tap, so the next Tiles.next call sees the board as play leaves it.
     */
    private static void press() {
        ViewState.onTouch(Tiles.next());
        ViewState.update();
    }

    /**
     * Scans every cell for a code. The tests use 3 for the mark a wrong tap leaves and -3 for the
     * finish line.
     */
    private static boolean holds(int value) {
        for (int[] column : ViewState.board) {
            for (int cell : column) {
                if (cell == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void onlyTheLowestTileTakesATapAndTheStartTileStartsTheClock() {
        for (int[] column : ViewState.board) {
            column[4] = -1;
        }
        ViewState.scrollOffset = 50;
        // By Tiles' mapping, row 4 spans y -50 to 50 when scrollOffset is 50. So x 40, y 10 hits
        // column 0 of row 4, a cell just set to -1, and the tap must change nothing.
        ViewState.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 10, 0));
        int row = Tiles.lowestRow();
        // A tile in the row above the lowest one is not the next tile, so tapping it is not
        // counted either.
        ViewState.onTouch(Tiles.touch(Tiles.tileColumn(row + 1), row + 1));
        assertEquals(0, ViewState.pressCount);
        assertEquals(SessionManager.READY, SessionManager.state);
        // The lowest tile is the start tile; tapping it counts the first press and moves the
        // session from READY to PLAY.
        ViewState.onTouch(Tiles.next());
        assertEquals(1, ViewState.pressCount);
        assertEquals(SessionManager.PLAY, SessionManager.state);
    }

    @Test
    public void wrongTapLosesUnlessPausedAndReviveClearsIt() {
        // After one correct press, a wrong tap ends the round as lost. revive then removes every
        // cell holding 3 and marks that a prop was used.
        press();
        ViewState.onTouch(Tiles.wrong());
        assertTrue(SessionManager.isGameOver());
        assertTrue(SessionManager.lost);
        ViewState.revive();
        assertFalse(holds(3));
        assertTrue(GameInfo.propsUsed);
        // After revive and one update, a wrong tap no longer loses: the session waits in RESUME
        // until a correct tap returns it to PLAY.
        ViewState.update();
        ViewState.onTouch(Tiles.wrong());
        assertEquals(SessionManager.RESUME, SessionManager.state);
        press();
        assertEquals(SessionManager.PLAY, SessionManager.state);
    }

    @Test
    public void classicShowsTheFinishLineAfter47TilesAndIsWonOnThe50th() {
        // 47 presses plus one more bring the -3 finish line onto the board. The 49th press leaves
        // the round open, and the 50th wins it with lost false.
        for (int i = 0; i < 47; i++) {
            press();
        }
        press();
        assertTrue(holds(-3));
        press();
        assertFalse(SessionManager.isGameOver());
        press();
        assertTrue(SessionManager.isGameOver());
        assertFalse(SessionManager.lost);
    }

    @Test
    public void arcadeIsLostOnlyOnceTwoThirdsOfTheTileHavePassed() {
        GameInfo.mode = GameMode.ARCADE;
        press();
        // A tile is forced into the bottom-left cell and scrollOffset is zeroed, so the loss
        // depends only on how far the elapsed time scrolls the board.
        ViewState.board[0][0] = 1;
        ViewState.scrollOffset = 0;
        ViewState.startTime = System.currentTimeMillis() - 100;
        ViewState.update();
        assertFalse(SessionManager.isGameOver());
        // Backdating startTime by 100 ms keeps the round going, while 250 ms ends it as lost; the
        // test name puts the limit at two thirds of a tile having passed.
        ViewState.startTime = System.currentTimeMillis() - 250;
        ViewState.update();
        assertTrue(SessionManager.isGameOver());
        assertTrue(SessionManager.lost);
    }

    @Test
    public void zenCountsDownAndEndsAfterThirtySeconds() {
        // Zen counts down from thirty seconds. With 28.5 s elapsed, 1.5 s remain and the text
        // starts with "1."; with 31 s elapsed, the round is won and the text shows 0.000" instead
        // of a negative time.
        GameInfo.mode = GameMode.ZEN;
        press();
        ViewState.startTime = System.currentTimeMillis() - 28500;
        ViewState.update();
        assertFalse(SessionManager.isGameOver());
        assertTrue(ViewState.getScoreText().startsWith("1."));
        ViewState.startTime = System.currentTimeMillis() - 31000;
        ViewState.update();
        assertTrue(SessionManager.isGameOver());
        assertFalse(SessionManager.lost);
        assertEquals("0.000\"", ViewState.getScoreText());
    }
}
