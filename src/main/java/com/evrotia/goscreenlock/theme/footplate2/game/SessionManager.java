package com.evrotia.goscreenlock.theme.footplate2.game;

/**
 * State of the current round, and whether the panel is due to be shown.
 */
public final class SessionManager {
    public static final int READY = 0;
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int RESUME = 3;
    public static final int GAME_OVER = 4;
    public static int state = READY;
    /** Whether the last round ended lost rather than won or timed out. */
    public static boolean lost = false;
    public static boolean panelRequested = true;

    public static boolean isGameOver() {
        return state == GAME_OVER;
    }

    public static boolean isPaused() {
        return state == PAUSE || state == RESUME;
    }

    public static void onGameOver(boolean lostRound) {
        state = GAME_OVER;
        lost = lostRound;
        panelRequested = true;
    }

    public static void onDialogShown() {
        panelRequested = false;
    }
}
