/*
 * Worker for one StatisticsService start: it uploads the box-start statistics, then the game
 * statistics, and finally stops the service.
 */
package com.evrotia.goscreenlock.theme.footplate2;

import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class StatisticsUploadRunnable implements Runnable {
    final StatisticsService service;
    final int startId;

    StatisticsUploadRunnable(StatisticsService service, int startId) {
        this.service = service;
        this.startId = startId;
    }

    @Override
    public final void run() {
        StatUploader.uploadBoxStartStat(service.getApplicationContext());
        StatUploader.uploadGameStats(service.getApplicationContext());
        // Stopping by startId leaves the service running if a newer start request arrived in the
        // meantime.
        service.stopSelf(startId);
    }
}
