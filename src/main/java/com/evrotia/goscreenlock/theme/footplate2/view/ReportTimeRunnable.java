/*
 * Uploads a cut-out statistic with the minutes between resume and pause, floored and plus one, so
 * 0 to 59 seconds reports 1 and 90 seconds reports 2.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class ReportTimeRunnable implements Runnable {
    final PlayMainActivity activity;

    ReportTimeRunnable(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long min = (activity.pauseTime - activity.resumeTime) / 60000L;
        min++;
        int entranceId = PlayMainActivity.isStartFromGoLocker ? 1 : 2;
        StatUploader.uploadCutOutStat(activity.getApplicationContext(), entranceId, min + "");
    }
}
