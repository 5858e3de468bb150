/*
 * Runs the tile-tapping game on static state: a board of four columns by five rows, a scroll
 * offset in pixels, and the round's timing. reset fills a fresh board, update advances time and
 * scrolls rows in each mode, and onTouch maps a touch to a cell, then either presses it or loses
 * the round. endGame formats the score, passes it to GameInfo.recordGame, plays the end sound and
 * notifies SessionManager. setView and setSoundPlayer supply the GameBoard and DataManager, and
 * either may be null.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;
import com.evrotia.goscreenlock.theme.footplate2.view.GameBoard;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public final class ViewState {
    private static long holdStart;
    private static GameBoard view;
    private static DataManager soundPlayer;
    public static long elapsedTime; // millisec
    public static final Random random = new Random();
    /**
     * Each tile is a quarter of the screen size, read from ScaleConstants when the class loads.
     */
    public static float tileWidth = ScaleConstants.width / 4.0F; // pixels
    public static float tileHeight = ScaleConstants.height / 4.0F;
    public static float scrollOffset = 0; // pixels
    public static float prevScrollOffset = 0; // pixels
    public static long startTime; // millisec
    public static long pauseTime; // millisec
    /**
     * Indexed [column][row], with row 0 as the bottom band on screen. Cells hold 0 or 1 for a tile
     * still to tap, 2 once tapped, 3 for a losing tap, and -1 for empty; -2, -3 and -4 mark
     * special rows. Only 0 and 1 count as occupied.
     */
    public static int[][] board = new int[4][5];
    public static long[][] pressTimes = new long[4][5];
    public static boolean ready = false;
    public static int pressCount = 0;
    public static float speed = 3f; // tiles per second
    private static Point touchPoint = new Point();
    private static int touchY = 0;
    private static int offsetInPlate = 0;

    public static void setView(GameBoard gameView) {
        view = gameView;
    }

    public static void setSoundPlayer(DataManager player) {
        soundPlayer = player;
    }

    public static void release() {
        view = null;
        soundPlayer = null;
    }

    public static void reset() {
        int row;
        int column;
        for (column = 0; column < board.length; column++) {
            for (row = 0; row < board[column].length; row++) {
                board[column][row] = -1;
            }
        }

        // Row 0 is filled with -2, row 1 gets the single starting tile 0, and rows 2–4 each get
        // one tile 1 in a random column.
        for (column = 0; column < 4; column++) {
            board[column][0] = -2;
        }

        board[random.nextInt(4)][1] = 0;

        for (row = 2; row < 5; row++) {
            column = random.nextInt(4);
            board[column][row] = 1;
        }

        scrollOffset = 0;
        prevScrollOffset = 0;
        pressCount = 0;
        elapsedTime = 0;
        SessionManager.state = SessionManager.READY;
        GameInfo.propsUsed = false;
        GameInfo.propAwarded = false;
    }

    private static void endGame(boolean lost) {
        if (!SessionManager.isGameOver()) {
            // Leaving PLAY stops update from advancing elapsedTime while the round is closed out.
            pause();
            String formatTime = null;

            if (view != null) {
                Context context = view.getContext();
                GameMode gameMode = GameInfo.mode;

                switch (GameInfo.mode) {
                    default:
                        break;
                    case CLASSIC:
                        // US symbols with no grouping keep the time parseable by Float.parseFloat;
                        // for example, 12345 ms becomes 12.345.
                        DecimalFormat df = new DecimalFormat("#####0.000", DecimalFormatSymbols.getInstance(Locale.US));
                        formatTime = df.format(elapsedTime / 1000F);
                        break;
                    case ARCADE:
                        formatTime = pressCount + "";
                        break;
                    case ZEN:
                        formatTime = pressCount + "";
                        break;
                }

                // Only a lost classic round is passed as failed, so its time is not scored.
                GameInfo.recordGame(context, gameMode, formatTime, lost && GameInfo.mode == GameMode.CLASSIC);
            }

            if (soundPlayer != null) {
                if (lost) {
                    soundPlayer.playError();
                } else {
                    soundPlayer.playCheer();
                }
            }

            SessionManager.onGameOver(lost);
        }
    }

    public static void resume() {
        SessionManager.state = SessionManager.RESUME;
    }

    public static void pause() {
        if (SessionManager.state == SessionManager.PLAY) {
            pauseTime = System.currentTimeMillis();
            SessionManager.state = SessionManager.PAUSE;
        }
    }

    /**
     * Clears losing-tap marks and hands the board to the RESUME branch of update. It also marks a
     * prop as used, so no prop is awarded for this round.
     */
    public static void revive() {
        for (int column = 0; column < board.length; column++) {
            for (int row = 0; row < board[column].length; row++) {
                if (board[column][row] == 3) {
                    board[column][row] = -1;
                }
            }
        }
        SessionManager.state = SessionManager.RESUME;
        GameInfo.propsUsed = true;
    }

    public static String getScoreText() {
        DecimalFormat df = new DecimalFormat("###,##0.000");
        String scoreText = null;
        switch (GameInfo.mode) {
            case CLASSIC:
                scoreText = df.format(elapsedTime / 1000F) + "\"";
                break;
            case ARCADE:
                scoreText = pressCount + "";
                break;
            case ZEN:
                // Zen counts down from 30 seconds: elapsedTime 27500 shows 2.500, and anything
                // past 30000 shows 0.000.
                long leftTime = 30000 - elapsedTime;
                leftTime = leftTime >= 0 ? leftTime : 0;
                scoreText = df.format(leftTime / 1000F) + "\"";
                break;
        }

        return scoreText;
    }

    public static void update() {
        int row;
        int col;
        if (SessionManager.state == SessionManager.PLAY) {
            elapsedTime = System.currentTimeMillis() - startTime;

            if (GameInfo.mode == GameMode.CLASSIC) {
                scrollSlow();
            } else if (GameInfo.mode == GameMode.ARCADE) {
                prevScrollOffset = scrollOffset;
                // Arcade speed grows with the square root of time: at 60000 ms, sqrt(4) + 3 gives
                // 5 tiles per second. The offset is the fraction of a tile scrolled so far, so it
                // drops back each time a whole tile passes, and shiftBoardUp detects that drop.
                speed = (float) Math.sqrt(elapsedTime / 15000F) + 3f;
                scrollOffset = (elapsedTime * speed * tileHeight / 1000F)
                        % tileHeight;

                // Once the scroll passes two thirds of a tile with an unpressed tile still in row
                // 0, the round is lost.
                if (scrollOffset > 2 * tileHeight / 3 && !isRowFree(0)) {
                    endGame(true);
                }

                shiftBoardUp();
            } else if (GameInfo.mode == GameMode.ZEN) {
                scrollSlow();

                if (elapsedTime > 30000) {
                    endGame(false);
                }
            }

            // After scrollSlow has shifted, prevScrollOffset equals scrollOffset, so this call
            // does not shift a second time.
            shiftPressTimes();
        } else if (SessionManager.state == SessionManager.RESUME) {
            // The offset halves on each update. Once it is below 1 pixel with row 0 still
            // occupied, every row moves up one index, row 0 is emptied and the offset becomes a
            // full tile. The state stays RESUME until onPress sets PLAY.
            scrollOffset /= 2;
            prevScrollOffset = scrollOffset;

            if (scrollOffset < 1.0f && !isRowFree(0)) {
                for (col = 0; col < board.length; col++) {
                    for (row = board[col].length - 2; row >= 0; row--) {
                        board[col][row + 1] = board[col][row];
                    }
                }

                for (col = 0; col < 4; col++) {
                    board[col][0] = -1;
                }

                scrollOffset = tileHeight;
                prevScrollOffset = scrollOffset;
            }
        }

    }

    /**
     * Used by classic and zen. Once rows 0 and 1 hold no tile to tap, an offset of -1 against 0
     * makes both shift conditions pass, and the offset restarts at minus one tile. It then climbs
     * at 9 tile heights per second: with tileHeight 200, it reaches the clamp at 0 in about 111
     * ms.
     */
    private static void scrollSlow() {
        if (isRowFree(0) && isRowFree(1)) {
            scrollOffset = -1;
            prevScrollOffset = 0;
            shiftBoardUp();
            shiftPressTimes();
            scrollOffset = -tileHeight;
            prevScrollOffset = scrollOffset;
            holdStart = System.currentTimeMillis();
        } else {
            prevScrollOffset = scrollOffset;
            scrollOffset = -tileHeight
                    + ((System.currentTimeMillis() - holdStart) * tileHeight * 3F * 3F)
                    / 1000F;

            if (scrollOffset >= 0) {
                scrollOffset = 0;
            }
        }
    }

    private static boolean isRowFree(int rowNo) {
        // Rows outside 0–4 count as free, so a check on row -1, below the bottom, succeeds.
        if (rowNo < 0 || rowNo >= 5) {
            return true;
        }

        for (int i = 0; i < 4; i++) {
            if (!isCellFree(i, rowNo)) {
                return false;
            }
        }

        return true;
    }

    private static boolean isCellFree(int column, int row) {
        // Rows outside 0–4 count as free, as in isRowFree.
        if (row < 0 || row >= 5 || board[column][row] != 1 && board[column][row] != 0) {
            return true;
        }

        return false;
    }

    private static void shiftBoardUp() {
        // Each row takes the contents of the one above it, and row 4 is refilled; this only
        // happens when the offset has dropped since the last update.
        if (scrollOffset < prevScrollOffset) {
            int row;
            int col;
            for (col = 0; col < board.length; col++) {
                for (row = 0; row < board[col].length - 1; row++) {
                    board[col][row] = board[col][row + 1];
                }
            }

            for (col = 0; col < 4; col++) {
                board[col][4] = -1;
            }

            // In classic, from press 47 on, new rows hold only -3 or -4 cells, which count as
            // free, so no more tiles appear.
            if (GameInfo.mode == GameMode.CLASSIC && pressCount == 47) {
                for (col = 0; col < 4; col++) {
                    board[col][4] = -3;
                }
            } else if (GameInfo.mode == GameMode.CLASSIC && pressCount > 47) {
                for (col = 0; col < 4; col++) {
                    board[col][4] = -4;
                }
            } else {
                col = random.nextInt(4);
                board[col][4] = 1;
            }
        }

    }

    private static void shiftPressTimes() {
        if (scrollOffset < prevScrollOffset) {
            int row;
            int col;
            for (col = 0; col < pressTimes.length; col++) {
                for (row = 0; row < pressTimes[col].length - 1; row++) {
                    pressTimes[col][row] = pressTimes[col][row + 1];
                }
            }
        }

    }

    public static void onTouch(MotionEvent event) {
        // Example: tileHeight 200, scrollOffset -50 and y 430 give touchY 480 and row 3 - 2 = 1,
        // with offsetInPlate 80 from the top of that band. A negative touchY maps to row 4.
        touchPoint.x = (int) (event.getX() / tileWidth);
        touchY = (int) (event.getY() - scrollOffset);

        if (touchY < 0) {
            touchPoint.y = 4;
        } else {
            touchPoint.y = 3 - touchY / (int) tileHeight;
        }

        offsetInPlate = touchY - (3 - touchPoint.y) * (int) tileHeight;

        Log.i("Go Locker Theme name", "sOffsetPlate" + offsetInPlate);
        Log.i("Go Locker Theme name", "mTouchPoint" + touchPoint.toString());

        /**
         * 防误触
         */
        if (isRowFree(touchPoint.y) && !isCellFree(touchPoint.x, touchPoint.y + 1)
                && offsetInPlate < tileHeight / 2) {
            // A touch in the upper half of an empty row, just below a tile in the row above,
            // counts for that tile.
            touchPoint.y++;
        } else if (!isRowFree(touchPoint.y) && !isRowFree(touchPoint.y - 1)
                && isRowFree(touchPoint.y - 2) && !isCellFree(touchPoint.x, touchPoint.y - 1)
                && offsetInPlate > tileHeight / 2) {
            // A touch in the lower half of a row counts for the row below when that lower row is
            // the lowest occupied one and has its tile in this column.
            touchPoint.y--;
        }

        // Only the lowest occupied row responds: the touched row must hold a tile and the row
        // below it must be free.
        if (!isRowFree(touchPoint.y) && isRowFree(touchPoint.y - 1)) {
            for (int i = 0; i < board.length; i++) {
                if (board[touchPoint.x][touchPoint.y] == 0) {
                    // Tapping the starting tile starts the clock and the round.
                    startTime = System.currentTimeMillis();
                    SessionManager.state = SessionManager.PLAY;
                    onPress(touchPoint.x, touchPoint.y);
                } else if (board[touchPoint.x][touchPoint.y] == 1) {
                    onPress(touchPoint.x, touchPoint.y);
                } else if (board[touchPoint.x][touchPoint.y] == 2) {
                    ;
                } else if (SessionManager.isPaused()) {
                    ;
                } else {
                    // Any other cell in that row is a wrong tap: the round is lost, and the cell
                    // is marked 3 after endGame returns.
                    endGame(true);
                    board[touchPoint.x][touchPoint.y] = 3;
                }
            }
        }

    }

    private static void onPress(int column, int row) {
        pressCount++;
        Log.i("Go Locker Theme name", "press" + pressCount);

        // Classic is won at the 50th press; the press is still recorded below.
        if (GameInfo.mode == GameMode.CLASSIC && pressCount >= 50) {
            endGame(false);
        }

        if (SessionManager.isPaused()
                && SessionManager.state == SessionManager.RESUME) {
            // Back from a pause, the paused span is added to startTime so that elapsedTime leaves
            // it out.
            startTime += System.currentTimeMillis() - pauseTime;
            SessionManager.state = SessionManager.PLAY;
        }

        if (soundPlayer != null) {
            soundPlayer.playScoreSound();
        }

        pressTimes[column][row] = System.currentTimeMillis();
        board[column][row] = 2;
    }
}
