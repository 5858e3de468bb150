/*
 * Uploads the box-start event only when isStartFromGoLocker is false, then uploads the game stats
 * in every case.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class ReportFinishRunnable implements Runnable {
    final PlayMainActivity activity;

    ReportFinishRunnable(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!PlayMainActivity.isStartFromGoLocker)
            StatUploader.uploadBoxStartStat(activity.getApplicationContext());
        StatUploader.uploadGameStats(activity.getApplicationContext());
    }
}
