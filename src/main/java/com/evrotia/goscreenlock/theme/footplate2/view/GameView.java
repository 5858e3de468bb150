/*
 * Builds a vertical layout in code: a sign-in button, a bar of three mode buttons, a list filling
 * the remaining height and an exit button. Leaderboards received through showScores are kept per
 * board id. Switching modes only redisplays what has already arrived for that mode's board.
 * Sign-in and exit go to the callbacks.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Play Games screen: sign-in, the mode choice, the chosen mode's leaderboard and exit.
 */
public final class GameView extends LinearLayout implements View.OnClickListener {
    /** The mode whose board is shown; GameDataAdapter reads it. */
    public static GameMode mode = GameMode.CLASSIC;
    /**
     * Resource ids in GameMode order; their resolved strings are the keys of boards.
     */
    private static final int[] BOARD_IDS = {R.string.leaderboard_classic, R.string.leaderboard_arcade, R.string.leaderboard_zen};
    private static final int[] MODE_NAMES = {R.string.mode_classic, R.string.mode_arcade, R.string.mode_zen};
    private final GameCallbacks callbacks;
    private final Button signInButton;
    private final Button exitButton;
    private final Button[] modeButtons = new Button[3];
    /**
     * Maps a board id to its list of name and score rows; a later showScores for the same id
     * replaces the earlier list.
     */
    private final HashMap<String, ArrayList> boards = new HashMap<String, ArrayList>();
    /**
     * The adapter's backing list, which showRows empties and refills in place.
     */
    private final ArrayList rows = new ArrayList();
    private final GameDataAdapter adapter;

    public GameView(Context context, GameCallbacks callbacks) {
        super(context);
        this.callbacks = callbacks;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFF263238);
        signInButton = addButton(this, R.string.sign_in);
        LinearLayout modeBar = new LinearLayout(context);
        addView(modeBar);
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i] = addButton(modeBar, MODE_NAMES[i]);
        }
        ListView list = new ListView(context);
        adapter = new GameDataAdapter(context, rows);
        list.setAdapter(adapter);
        // Zero height with weight 1 lets the list take all the space left between the buttons.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        exitButton = addButton(this, R.string.exit);
        // Fills the list for the current static mode; it stays empty until that board arrives.
        showRows();
    }

    private Button addButton(LinearLayout parent, int text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    public final void setSignedOut(boolean signedOut) {
        signInButton.setVisibility(signedOut ? View.VISIBLE : View.GONE);
    }

    public final void showScores(LeaderboardScoreBuffer scores, String boardId) {
        ArrayList board = new ArrayList();
        for (LeaderboardScore score : scores) {
            HashMap row = new HashMap();
            row.put("name", score.getScoreHolderDisplayName());
            row.put("score", score.getDisplayScore());
            board.add(row);
        }
        boards.put(boardId, board);
        // Scores for a board other than the shown mode's board are stored but leave the visible
        // rows unchanged.
        showRows();
    }

    private void showRows() {
        rows.clear();
        ArrayList board = boards.get(getContext().getString(BOARD_IDS[mode.ordinal()]));
        if (board != null) {
            rows.addAll(board);
        }
        for (int i = 0; i < modeButtons.length; i++) {
            // The shown mode's button is disabled; for example, ARCADE leaves only the classic and
            // zen buttons clickable.
            modeButtons[i].setEnabled(i != mode.ordinal());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == signInButton) {
            callbacks.verifySetup();
        } else if (view == exitButton) {
            callbacks.onExit();
        } else {
            for (int i = 0; i < modeButtons.length; i++) {
                if (view == modeButtons[i]) {
                    mode = GameMode.values()[i];
                    showRows();
                }
            }
        }
    }
}
