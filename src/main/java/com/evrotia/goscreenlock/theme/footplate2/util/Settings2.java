package com.evrotia.goscreenlock.theme.footplate2.util;

import android.os.Bundle;

/**
 * Settings handed over by the locker, and the host's last reported states.
 */
public final class Settings2 {
    public static boolean fullScreen = false;
    public static boolean showBackground = true;
    public static boolean resumed = false;
    public static int callState;
    public static int smsState;
    public static int batteryState;
    public static int batteryLevel;

    public static void load(Bundle bundle) {
        fullScreen = bundle.getBoolean("fullscreen", false);
        showBackground = bundle.getBoolean("showbackground", true);
    }
}
