/*
 * Maps the entrance to an id (locker 1, otherwise 2) and the mode to an id (classic 1, zen 2,
 * anything else 3). It then uploads these ids with a props flag ("1" or "0") and the current
 * score.
 */
package com.evrotia.goscreenlock.theme.footplate2.game;

import android.content.Context;

import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;
import com.evrotia.goscreenlock.theme.footplate2.view.PlayMainActivity;

/**
 * Reports a round that set a new record.
 */
final class ScoreSaveTask implements Runnable {
    private final Context context;

    ScoreSaveTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int entranceId = PlayMainActivity.isStartFromGoLocker ? 1 : 2;
        int modeId = GameInfo.mode == GameMode.CLASSIC ? 1 : GameInfo.mode == GameMode.ZEN ? 2 : 3;
        StatUploader.uploadFinishStat(context, entranceId, modeId, GameInfo.propsUsed ? "1" : "0", GameInfo.currentScore);
    }
}
