package com.evrotia.goscreenlock.theme.footplate2.view;

/**
 * What waits for the next sign-in: achievement unlocks, all false at start, steps, and the best
 * score per mode, -1 while none is pending.
 */
final class ActivityState {
    final GoogleGameActivity activity;
    boolean primePending;
    boolean humblePending;
    boolean leetPending;
    boolean arrogantPending;
    int boredSteps;
    int classicScore;
    int arcadeScore;
    int zenScore;

    ActivityState(GoogleGameActivity activity) {
        this.activity = activity;
        this.primePending = false;
        this.humblePending = false;
        this.leetPending = false;
        this.arrogantPending = false;
        this.boredSteps = 0;
        this.classicScore = -1;
        this.arcadeScore = -1;
        this.zenScore = -1;
    }
}
