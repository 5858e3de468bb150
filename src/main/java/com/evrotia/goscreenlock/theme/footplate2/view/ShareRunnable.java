/*
 * Uploads a cut-out statistic that carries ShareInfo.channel in the argument ReportTimeRunnable
 * fills with minutes, with entrance 1 or 2 depending on isStartFromGoLocker.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import com.evrotia.goscreenlock.theme.footplate2.share.ShareInfo;
import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class ShareRunnable implements Runnable {

    final PlayMainActivity activity;

    ShareRunnable(PlayMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        int entranceId = PlayMainActivity.isStartFromGoLocker ? 1 : 2;
        StatUploader.uploadCutOutStat(activity.getApplicationContext(), entranceId, ShareInfo.channel);
    }
}
