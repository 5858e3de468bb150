/*
 * init copies the display's pixel size into the static fields and the density into ScaleConstants.
 * Until init runs, the fields stay 0 and the density stays 1.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display size of the device, read once by init.
 */
public final class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        ScaleConstants.density = metrics.density;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status-bar dimension is looked up by name in the android package; the result is 0
        // when the platform defines none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
