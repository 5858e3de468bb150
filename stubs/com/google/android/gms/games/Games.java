// Stand-in for Google Play Games' Games entry point: there is no Games server here. The Achievements
// and Leaderboards objects keep everything in the static collections below, for the whole process:
// unlocked achievement ids, incremented steps per achievement id, and the local player's best score
// per leaderboard id. Tests may read (and clear) them.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    /** Achievement ids that have been unlocked. */
    public static final Set<String> unlockedAchievements = new HashSet<String>();
    /** Achievement id to the total of all steps incremented. */
    public static final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
    /** Leaderboard id to the best score submitted to it. */
    public static final Map<String, Long> bestScores = new HashMap<String, Long>();

    public static final Achievements Achievements = new LocalAchievements();
    public static final Leaderboards Leaderboards = new LocalLeaderboards();

    private Games() {
    }
}
