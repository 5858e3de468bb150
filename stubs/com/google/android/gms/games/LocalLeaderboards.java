// Stand-in for Google Play Games' leaderboards client: keeps the local player's best score per board
// in Games.bestScores (a lower submit leaves it) and loads a board from there. With one local player
// a board holds at most one entry: rank "1", the score as text, holder "Player", no icon.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

final class LocalLeaderboards implements Leaderboards {
    static final String PLAYER_NAME = "Player";

    @Override
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        synchronized (Games.class) {
            Long best = Games.bestScores.get(leaderboardId);
            if (best == null || score > best) {
                Games.bestScores.put(leaderboardId, score);
            }
        }
    }

    @Override
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        synchronized (Games.class) {
            Long best = Games.bestScores.get(leaderboardId);
            if (best != null && maxResults > 0) {
                scores.add(new LeaderboardScore("1", String.valueOf(best), PLAYER_NAME, null));
            }
        }
        final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(scores);
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return buffer;
            }
        });
    }
}
