/*
 * Draws the panel in design units scaled by ScaleConstants.scaleX on both axes, and maps taps back
 * into design units to hit-test the mode and choice rectangles. A tapped mode becomes
 * GameInfo.mode; a tapped visible choice goes to the listener. No tap is handled until
 * ViewState.ready is set.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.evrotia.goscreenlock.theme.footplate2.game.SessionManager;
import com.evrotia.goscreenlock.theme.footplate2.game.ViewState;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;

/**
 * The game panel, 693x597 design units: the mode choice, the last round's result, the props and
 * the buttons for the listener's choices 0 start or restart, 1 revive, 2 share and 3 close.
 */
public final class GameSurface extends View implements Lifecycle {
    public static GetPropToast propToast;
    /** Left, top, right, bottom in design units: the modes in GameMode order, then choices 0 to 3. */
    private static final int[][] MODE_RECTS = {{30, 30, 231, 130}, {246, 30, 447, 130}, {462, 30, 663, 130}};
    /**
     * Two columns 300 units wide, with rows starting at 377 and 487: start and revive on top,
     * share and close below.
     */
    private static final int[][] CHOICE_RECTS = {{30, 377, 330, 477}, {363, 377, 663, 477}, {30, 487, 330, 587}, {363, 487, 663, 587}};
    /**
     * Indexed by GameMode ordinal, so it lists the modes in declaration order.
     */
    private static final int[] MODE_NAMES = {R.string.mode_classic, R.string.mode_arcade, R.string.mode_zen};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GameListener listener;

    public GameSurface(Context context) {
        super(context);
        // Gives the panel a highlighted mode from the first draw; a mode that is already set is
        // kept.
        if (GameInfo.mode == null) {
            GameInfo.mode = GameMode.CLASSIC;
        }
    }

    public final void setListener(GameListener listener) {
        this.listener = listener;
    }

    private boolean isChoiceShown(int choice) {
        switch (choice) {
            case 1:
                // Revive needs a round that ended lost and at least one prop; share needs only
                // game over; start and close always show.
                return SessionManager.isGameOver() && SessionManager.lost && GameInfo.propCount > 0;
            case 2:
                return SessionManager.isGameOver();
            default:
                return true;
        }
    }

    private String getLabel(int choice) {
        switch (choice) {
            case 0:
                return getContext().getString(SessionManager.isGameOver() ? R.string.panel_restart : R.string.panel_start);
            case 1:
                return getContext().getString(R.string.panel_revive);
            case 2:
                return getContext().getString(R.string.panel_share);
            default:
                return getContext().getString(R.string.panel_close);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides use scaleX so the panel keeps its proportions. For example, scaleX 1.5 gives
        // 1039x895 pixels, whatever the parent offers.
        setMeasuredDimension((int) (693 * ScaleConstants.scaleX), (int) (597 * ScaleConstants.scaleX));
    }

    private void drawButton(Canvas canvas, int[] rect, int color, String label) {
        float scale = ScaleConstants.scaleX;
        paint.setColor(color);
        canvas.drawRect(rect[0] * scale, rect[1] * scale, rect[2] * scale, rect[3] * scale, paint);
        paint.setColor(0xFFFFFFFF);
        // The baseline sits 14 units below the button's centre; for example, a button from 377 to
        // 477 gets its baseline at 441.
        canvas.drawText(label, (rect[0] + rect[2]) / 2f * scale, (rect[1] + rect[3] + 28) / 2f * scale, paint);
    }

    private void drawLine(Canvas canvas, String text, int y) {
        canvas.drawText(text, 693 / 2f * ScaleConstants.scaleX, y * ScaleConstants.scaleX, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = ScaleConstants.scaleX;
        paint.setTypeface(FontHolder.typeface);
        // The alignment and text size set here hold for every button and line drawn below.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40 * scale);
        paint.setColor(0xEE263238);
        canvas.drawRect(0, 0, 693 * scale, 597 * scale, paint);
        for (GameMode mode : GameMode.values()) {
            drawButton(canvas, MODE_RECTS[mode.ordinal()], mode == GameInfo.mode ? 0xFF00ACC1 : 0xFF546E7A,
                    getContext().getString(MODE_NAMES[mode.ordinal()]));
        }
        paint.setColor(0xFFFFFFFF);
        // Score and best show only for a finished round that GameInfo does not mark failed; the
        // props count always shows.
        if (SessionManager.isGameOver() && !GameInfo.failed) {
            drawLine(canvas, getContext().getString(R.string.panel_score, GameInfo.currentScore), 190);
            drawLine(canvas, getContext().getString(R.string.panel_best, GameInfo.bestScore)
                    + (GameInfo.newRecord ? "  " + getContext().getString(R.string.panel_new_record) : ""), 240);
        }
        drawLine(canvas, getContext().getString(R.string.panel_props, GameInfo.propCount), 290);
        if (SessionManager.isGameOver() && GameInfo.propAwarded) {
            drawLine(canvas, getContext().getString(R.string.panel_prop_awarded), 340);
        }
        for (int choice = 0; choice < CHOICE_RECTS.length; choice++) {
            if (isChoiceShown(choice)) {
                drawButton(canvas, CHOICE_RECTS[choice], 0xFFFF7043, getLabel(choice));
            }
        }
    }

    private static boolean contains(int[] rect, float x, float y) {
        // Left and top are inclusive, right and bottom exclusive; taps in the gaps, such as x 231
        // to 246, match nothing.
        return x >= rect[0] && x < rect[2] && y >= rect[1] && y < rect[3];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || !ViewState.ready) {
            return true;
        }
        // Both axes divide by scaleX, matching the drawing. For example, a tap at 450,660 pixels
        // with scaleX 1.5 becomes 300,440 units, which falls inside start.
        float x = event.getX() / ScaleConstants.scaleX;
        float y = event.getY() / ScaleConstants.scaleX;
        for (GameMode mode : GameMode.values()) {
            if (contains(MODE_RECTS[mode.ordinal()], x, y)) {
                GameInfo.mode = mode;
                invalidate();
            }
        }
        for (int choice = 0; choice < CHOICE_RECTS.length; choice++) {
            // Hidden choices cannot be tapped even inside their rectangle, and a null listener
            // drops the choice.
            if (isChoiceShown(choice) && contains(CHOICE_RECTS[choice], x, y) && listener != null) {
                listener.onChoice(choice);
            }
        }
        return true;
    }

    @Override
    public void onStart(Bundle bundle) {
    }

    @Override
    public void onResume() {
        // Redraws on resume so that the panel reflects state that changed while paused.
        invalidate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onMonitor(Bundle bundle) {
    }
}
