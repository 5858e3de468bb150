// Stand-in for Google Play Games' LeaderboardScore: one entry of a loaded board, as plain values.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public final class LeaderboardScore {
    private final String displayRank;
    private final String displayScore;
    private final String holderName;
    private final Uri holderIcon;

    public LeaderboardScore(String displayRank, String displayScore, String holderName, Uri holderIcon) {
        this.displayRank = displayRank;
        this.displayScore = displayScore;
        this.holderName = holderName;
        this.holderIcon = holderIcon;
    }

    public String getDisplayRank() {
        return displayRank;
    }

    public String getDisplayScore() {
        return displayScore;
    }

    public String getScoreHolderDisplayName() {
        return holderName;
    }

    /** May be null: the local player has no icon. */
    public Uri getScoreHolderIconImageUri() {
        return holderIcon;
    }

    @Override
    public String toString() {
        return "LeaderboardScore{rank=" + displayRank + ", score=" + displayScore + ", holder="
                + holderName + ", icon=" + holderIcon + "}";
    }
}
