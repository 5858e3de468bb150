package com.evrotia.goscreenlock.theme.footplate2.util;

import android.os.Bundle;

/**
 * Lifecycle calls that the locker (or the game activity) hands down to its views.
 */
public interface Lifecycle {
    public void onStart(Bundle bundle);

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    /**
     * Host events: the bundle's "type" is call, sms, batterystate, batterylevel or themepreview,
     * with an int "param".
     */
    public void onMonitor(Bundle bundle);
}
