package com.evrotia.goscreenlock.theme.footplate2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the locker theme's RootView: sends the usage statistics off the main thread, then stops.
 */
public class StatisticsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new StatisticsUploadRunnable(this, startId)).start();
        return START_NOT_STICKY;
    }
}
