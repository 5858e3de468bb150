package com.evrotia.goscreenlock.theme.footplate2;

import com.evrotia.goscreenlock.theme.footplate2.util.StatUploader;

final class StatisticsUploadRunnable implements Runnable {
    final StatisticsService service;
    final int startId;

    StatisticsUploadRunnable(StatisticsService statisticsService, int id) {
        service = statisticsService;
        startId = id;
    }

    @Override
    public final void run() {
        StatUploader.uploadBoxStartStat(service.getApplicationContext());
        StatUploader.uploadGameStats(service.getApplicationContext());
        service.stopSelf(startId);
    }
}
