/*
 * Uploads the cut-in count, then the activity's score report, then the whole minutes between
 * resume and destroy, with entrance 1 or 2.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class ReportElapsedRunnable implements Runnable {
    final PlayMainActivity activity;

    ReportElapsedRunnable(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long min = (activity.destroyTime - activity.resumeTime) / 60000L;
        // Integer division rounds down, so under a minute is reported as 1, and 150000 ms gives 2.
        if (min == 0L) {
        	min = 1;
        } 
        int entranceId = PlayMainActivity.isStartFromGoLocker ? 1 : 2;
        StatUploader.uploadCutInStat(activity.getApplicationContext(), entranceId, activity.cutInCount);
        
        activity.reportScore();
        
        StatUploader.uploadExitStat(activity.getApplicationContext(), entranceId, min + "");
    }
}
