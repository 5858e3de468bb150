/*
 * Uploads the current score as a tools statistic. The sub-event is 1 for classic, 2 for zen and 3
 * for any other mode, the entrance is 1 or 2 by launch source, and extra is "1".
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.game.GameMode;
import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class ReportScoreRunnable implements Runnable {
    final PlayMainActivity activity;

    ReportScoreRunnable(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // parseFloat throws if currentScore is null or not a number.
        float score = Float.parseFloat(GameInfo.currentScore);
        int subEvent;
        if (GameInfo.mode == GameMode.CLASSIC) {
            // Classic scores are scaled by 1000 and truncated, so a stored "12.3456" is sent as
            // "12345.0".
            score = (int) (score * 1000f);
            subEvent = 1;
        } else
        if (GameInfo.mode == GameMode.ZEN) {
        	subEvent = 2;
        } else {
        	subEvent = 3;
        }
        
        float value = 0F;
        // A failed game reports 0; only a game that did not fail sends its score.
        if (!GameInfo.failed) {
        	value = score;
        }
        	
        int entranceId = PlayMainActivity.isStartFromGoLocker ? 1 : 2;
        String extra = "1";
        StatUploader.uploadToolsStat(activity.getApplicationContext(), entranceId, subEvent, value + "", extra);
    }
}
