// Stand-in for Google Play Games' achievements client: records unlocks and step totals in Games'
// static collections instead of a server.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;

final class LocalAchievements implements Achievements {
    @Override
    public void unlock(GoogleApiClient client, String id) {
        synchronized (Games.class) {
            Games.unlockedAchievements.add(id);
        }
    }

    @Override
    public void increment(GoogleApiClient client, String id, int numSteps) {
        synchronized (Games.class) {
            Integer total = Games.achievementSteps.get(id);
            Games.achievementSteps.put(id, (total == null ? 0 : total) + numSteps);
        }
    }
}
