package com.evrotia.goscreenlock.theme.footplate2.view;

/**
 * Per-activity flags, all false at start, plus three pending values that start at -1 before
 * anything sets them.
 */
final class ActivityState {
    final GoogleGameActivity activity;
    boolean hasLoaded;
    boolean busy;
    boolean paused;
    boolean ready;
    int state;
    int pendingRank;
    int pendingScore;
    int pendingIndex;

    ActivityState(GoogleGameActivity activity) {
        this.activity = activity;
        this.hasLoaded = false;
        this.busy = false;
        this.paused = false;
        this.ready = false;
        this.state = 0;
        this.pendingRank = -1;
        this.pendingScore = -1;
        this.pendingIndex = -1;
    }
}
