/*
 * Handles the result of a leaderboard score load. It logs each entry's rank, score, holder name,
 * icon URI and full string, then passes the whole buffer and the board id to the activity's
 * gameView for display. The result must be a Leaderboards.LoadScoresResult, or the cast throws.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class LeaderboardCallback implements ResultCallback {
    final GoogleGameActivity activity;
	private final String boardId;
	
	LeaderboardCallback(GoogleGameActivity activity, String boardId) {
        this.activity = activity;
        this.boardId = boardId;
    }

    @Override
    public final void onResult(Result result) {
        LeaderboardScoreBuffer scores = ((Leaderboards.LoadScoresResult) result).getScores();
        for (LeaderboardScore score: scores) {
            Log.d("GoogleGameActivity", score.getDisplayRank() + "]\n[" + score.getDisplayScore() + "]\n[" + score.getScoreHolderDisplayName() + "]\n[" + score.getScoreHolderIconImageUri());
            Log.d("GoogleGameActivity", "mTopScores:full log:"+score.toString());
        }
        // The board id given at construction tells showScores which leaderboard these scores
        // belong to.
        activity.gameView.showScores(scores, boardId);
    }
}
