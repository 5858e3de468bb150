// Stand-in for Google Play Games' Achievements API: the two calls the app makes on Games.Achievements.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Achievements {
    void unlock(GoogleApiClient client, String id);

    void increment(GoogleApiClient client, String id, int numSteps);
}
