// Stand-in for Google Play Games' LeaderboardVariant: the time span and collection constants the app
// passes to loadTopScores (the local stand-in ignores both).
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_PUBLIC = 0;
}
