/*
 * Renders ViewState's 4x5 cell grid, grid lines and score. run is the game loop: while resumed it
 * reposts itself every 16 ms, advances ViewState and opens the dialog when SessionManager asks for
 * it. Touches go to ViewState, or reopen the dialog once the round is over. onResume starts the
 * loop once; onPause stops it and pauses ViewState.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.game.DataManager;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.evrotia.goscreenlock.theme.footplate2.game.SessionManager;
import com.evrotia.goscreenlock.theme.footplate2.game.ViewState;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;
import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

/**
 * The tile board: draws ViewState, runs its update each frame while resumed, and opens the panel
 * whenever SessionManager asks for it.
 */
public final class GameBoard extends View implements Lifecycle, Runnable {
    /** Colours by cell value: -4 past the finish, -3 finish line, -2 start line, -1 empty, 0 start tile, 1 tile, 2 pressed, 3 wrong tap. */
    private static final int[] CELL_COLORS = {0xFF81C784, 0xFF2E7D32, 0xFFFFD54F, 0xFFFFFFFF,
            0xFF1E88E5, 0xFF000000, 0xFFBDBDBD, 0xFFE53935};
    private final Dialog dialog;
    private final Handler handler = new Handler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keeps the loop from being posted twice, and makes a frame that is still queued after onPause
     * return without reposting.
     */
    private boolean resumed = false;

    /**
     * Registers this view and the sound player with ViewState and resets it, then requests the
     * panel so that the first resumed frame opens the dialog.
     */
    public GameBoard(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        ViewState.setView(this);
        ViewState.setSoundPlayer(DataManager.getInstance(context));
        ViewState.reset();
        SessionManager.panelRequested = true;
    }

    /**
     * Starts a new round and counts it for the statistics of its mode.
     */
    public final void clear() {
        ViewState.reset();
        // Counter slots are classic 40, arcade 41 and zen 42 (a null mode counts as classic), each
        // 4 higher (44 to 46) when started from the locker.
        int slot = GameInfo.mode == GameMode.ARCADE ? 41 : GameInfo.mode == GameMode.ZEN ? 42 : 40;
        StatUploader.incrementCounter(getContext(), PlayMainActivity.isStartFromGoLocker ? slot + 4 : slot);
        invalidate();
    }

    public final Bitmap captureBitmap() {
        // Sized from ScaleConstants, not from the view; Math.max keeps both sides at least 1 while
        // the screen size is still 0, since createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, ScaleConstants.width), Math.max(1, ScaleConstants.height), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tileWidth = ViewState.tileWidth;
        float tileHeight = ViewState.tileHeight;
        paint.setStyle(Paint.Style.FILL);
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 5; row++) {
                // Row 3 sits at scrollOffset and lower row indices sit further down. For example,
                // with tileHeight 320 and offset 0, row 0 starts at 960 and row 4 at -320.
                float top = ViewState.scrollOffset + (3 - row) * tileHeight;
                // Values are clamped to -4..3 and shifted by 4 to index CELL_COLORS, so -1 picks
                // index 3 and a value of 5 is drawn like 3.
                paint.setColor(CELL_COLORS[Math.max(-4, Math.min(3, ViewState.board[column][row])) + 4]);
                canvas.drawRect(column * tileWidth, top, (column + 1) * tileWidth, top + tileHeight, paint);
            }
        }
        paint.setColor(0xFF9E9E9E);
        for (int column = 1; column < 4; column++) {
            canvas.drawLine(column * tileWidth, 0, column * tileWidth, getHeight(), paint);
        }
        for (int row = 0; row < 5; row++) {
            float top = ViewState.scrollOffset + (3 - row) * tileHeight;
            canvas.drawLine(0, top, getWidth(), top, paint);
        }
        // The score is drawn only once a mode is set.
        if (GameInfo.mode != null) {
            paint.setColor(0xFFE53935);
            paint.setTypeface(FontHolder.typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(64 * ScaleConstants.scaleX);
            canvas.drawText(ViewState.getScoreText(), getWidth() / 2f, 100 * ScaleConstants.scaleX, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press acts; moves and releases are consumed without effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (SessionManager.isGameOver()) {
                dialog.show();
            } else {
                ViewState.onTouch(event);
            }
            invalidate();
        }
        return true;
    }

    /**
     * One frame.
     */
    @Override
    public void run() {
        if (!resumed) {
            return;
        }
        ViewState.update();
        // The isShowing check stops the dialog from being shown again every frame while the
        // request stays set.
        if (SessionManager.panelRequested && !dialog.isShowing()) {
            dialog.show();
        }
        invalidate();
        handler.postDelayed(this, 16L);
    }

    @Override
    public void onStart(Bundle bundle) {
    }

    @Override
    public void onResume() {
        // ViewState is resumed only from PAUSE, so a round that is READY or over is not restarted
        // here.
        if (SessionManager.state == SessionManager.PAUSE) {
            ViewState.resume();
        }
        if (!resumed) {
            resumed = true;
            handler.post(this);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        handler.removeCallbacks(this);
        ViewState.pause();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Stops the loop and pauses ViewState before release, so no frame runs on released state.
        onPause();
        ViewState.release();
    }

    @Override
    public void onMonitor(Bundle bundle) {
    }
}
