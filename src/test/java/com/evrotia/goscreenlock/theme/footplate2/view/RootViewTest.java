/*
 * Drives RootView through the calls a host locker makes: onStart with a settings Bundle, onResume
 * and onPause, and onMonitor with type and param events. The settings decide the scaled height and
 * whether a background is drawn. Events update Settings2's static fields and the preview badge
 * that is the view's second child, and a second badge click broadcasts to the locker. Creating the
 * view also starts StatisticsService, which writes the start line to the statistics log.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.StatisticsService;
import com.evrotia.goscreenlock.theme.footplate2.util.ScaleConstants;
import com.evrotia.goscreenlock.theme.footplate2.util.ScreenInfo;
import com.evrotia.goscreenlock.theme.footplate2.util.Settings2;
import com.gau.go.gostaticsdk.StatisticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * RootView driven as the locker drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class RootViewTest {
    private Activity activity;
    private RootView root;

    @Before
    public void start() {
        // A plain activity hosts the view so it has a window and a context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RootView(activity);
        activity.setContentView(root);
    }

    /**
     * Host events are Bundles holding a string type and an int param.
     */
    private static Bundle event(String type, int param) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("param", param);
        return bundle;
    }

    private void startWith(boolean fullScreen, boolean showBackground) {
        Bundle settings = new Bundle();
        settings.putBoolean("fullscreen", fullScreen);
        settings.putBoolean("showbackground", showBackground);
        // onStart reads the settings and onResume follows, in the order the host uses.
        root.onStart(settings);
        root.onResume();
    }

    @Test
    public void settingsSizeTheViewAndAddTheBackgroundAndBadge() {
        startWith(true, false);
        // Full screen uses the whole screen height, while otherwise the status bar height is taken
        // off; showbackground decides whether the root gets a background drawable.
        assertEquals(ScreenInfo.screenHeight, ScaleConstants.height);
        assertNull(root.getBackground());
        // Child 0 is the game background and child 1 the spinner used as the preview badge, hidden
        // until a preview event arrives.
        assertTrue(root.getChildAt(0) instanceof GameBackgroundView);
        assertTrue(root.getChildAt(1) instanceof LoadingSpinnerView);
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        // The new view is never attached, yet its onStart alone recomputes ScaleConstants.height.
        root = new RootView(activity);
        startWith(false, true);
        assertEquals(ScreenInfo.screenHeight - ScreenInfo.getStatusBarHeight(activity), ScaleConstants.height);
        assertTrue(root.getBackground() != null);
    }

    @Test
    public void hostEventsReachTheSettingsAndTheBadge() {
        startWith(false, true);
        // The call, sms, batterystate and batterylevel events copy their param into the matching
        // Settings2 field.
        root.onMonitor(event("call", 1));
        root.onMonitor(event("sms", 2));
        root.onMonitor(event("batterystate", 3));
        root.onMonitor(event("batterylevel", 40));
        assertEquals(1, Settings2.callState);
        assertEquals(2, Settings2.smsState);
        assertEquals(3, Settings2.batteryState);
        assertEquals(40, Settings2.batteryLevel);
        // themepreview with param 1 shows the badge. The hide after param 0 is checked only after
        // a pause and resume, and onPause also clears Settings2.resumed.
        root.onMonitor(event("themepreview", 1));
        View badge = root.getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        root.onMonitor(event("themepreview", 0));
        root.onPause();
        assertFalse(Settings2.resumed);
        root.onResume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void secondBadgeClickAsksTheLockerForThePreview() {
        startWith(false, true);
        root.onMonitor(event("themepreview", 1));
        View badge = root.getChildAt(1);
        // The first click sends nothing; the second broadcasts LAUNCHER_OPEN with type
        // themepreview, asking the locker for the preview.
        badge.performClick();
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertTrue(sent.isEmpty());
        badge.performClick();
        assertEquals("com.evrotia.intent.action.LAUNCHER_OPEN", sent.get(0).getAction());
        assertEquals("themepreview", sent.get(0).getStringExtra("type"));
    }

    @Test
    public void startedStatisticsServiceSendsTheStartLine() throws Exception {
        // The service intent recorded when the view was created resolves to StatisticsService,
        // which is then run by hand.
        Intent intent = shadowOf(activity).getNextStartedService();
        ResolveInfo service = activity.getPackageManager().resolveService(intent, 0);
        assertEquals(StatisticsService.class.getName(), service.serviceInfo.name);
        StatisticsService running = Robolectric.buildService(StatisticsService.class, intent).create().startCommand(0, 1).get();
        // The service stops itself when its work is done; the loop waits up to two seconds for
        // that before reading the log.
        for (int i = 0; i < 100 && !shadowOf(running).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        File log = new File(activity.getFilesDir(), StatisticsManager.FILE_NAME);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("start||63||200||-1"));
    }
}
