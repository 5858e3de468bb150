// Stand-in for Google Play Games' Leaderboards API: the calls the app makes on Games.Leaderboards and
// the result of loading a board's top scores.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {
    void submitScore(GoogleApiClient client, String leaderboardId, long score);

    PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults);

    interface LoadScoresResult extends Result {
        LeaderboardScoreBuffer getScores();
    }
}
