package com.evrotia.goscreenlock.theme.footplate2.game;

import android.view.MotionEvent;

/**
 * Touches on the board, at cell centres, as a player's finger gives them.
 */
public final class Tiles {
    /** The lowest row that holds a start tile or a tile, or -1. */
    public static int lowestRow() {
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 4; column++) {
                if (ViewState.board[column][row] == 0 || ViewState.board[column][row] == 1) {
                    return row;
                }
            }
        }
        return -1;
    }

    public static int tileColumn(int row) {
        for (int column = 0; column < 4; column++) {
            if (ViewState.board[column][row] == 0 || ViewState.board[column][row] == 1) {
                return column;
            }
        }
        return -1;
    }

    public static MotionEvent touch(int column, int row) {
        float x = (column + 0.5f) * ViewState.tileWidth;
        float y = ViewState.scrollOffset + (3 - row + 0.5f) * ViewState.tileHeight;
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** The next tile to tap. */
    public static MotionEvent next() {
        int row = lowestRow();
        return touch(tileColumn(row), row);
    }

    /** An empty cell in the row of the next tile. */
    public static MotionEvent wrong() {
        int row = lowestRow();
        return touch((tileColumn(row) + 1) % 4, row);
    }
}
