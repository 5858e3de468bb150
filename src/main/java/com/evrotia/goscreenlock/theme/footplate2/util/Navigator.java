/*
 * Broadcasts a locker open request that names the target screen, with optional extras merged into
 * the same intent.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the locker to open one of its screens.
 */
public final class Navigator {
    public static void open(Context context, String target, Bundle extras) {
        Intent intent = new Intent("com.evrotia.intent.action.LAUNCHER_OPEN");
        intent.putExtra("type", target);
        if (extras != null) {
            // The extras are added after type, so an extra named type replaces target.
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
