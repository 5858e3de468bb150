package com.evrotia.goscreenlock.theme.footplate2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.view.GoogleGameActivity;
import com.evrotia.goscreenlock.theme.footplate2.view.PlayMainActivity;
import com.evrotia.goscreenlock.theme.footplate2.view.RootView;
import com.evrotia.goscreenlock.theme.footplate2.widget.Widget1x1Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts each entry point in the Android host here, as its own host would, and saves a screenshot
 * of its first screen under target/. Run one with mvn -B test -Dtest=Start#game (not part of the
 * default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The game screen as the launcher starts it. */
    @Test
    public void game() throws Exception {
        startGame(new Intent(Intent.ACTION_MAIN), "target/game.png");
    }

    /** The game screen as the locker starts it. */
    @Test
    public void gameFromLocker() throws Exception {
        startGame(new Intent().putExtra("is_golocker", true), "target/game-locker.png");
    }

    /** The Play Games screen, started by the locker. */
    @Test
    public void googleGame() throws Exception {
        Activity activity = Robolectric.buildActivity(GoogleGameActivity.class,
                new Intent().putExtra("is_golocker", true)).setup().get();
        save(activity.getWindow().getDecorView(), null, "target/google-game.png");
    }

    /** The home-screen widget, placed through the AppWidgetManager. */
    @Test
    public void widget() throws Exception {
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = manager.createWidget(Widget1x1Provider.class, R.layout.widget1x1);
        View view = manager.getViewFor(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 144, 144);
        save(view, null, "target/widget.png");
    }

    /**
     * The locker's part: it creates the theme's RootView and drives its lifecycle and events; the
     * system's part: it runs the StatisticsService that the RootView starts.
     */
    @Test
    public void locker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootView root = new RootView(activity);
        StatisticsService service = Robolectric.buildService(StatisticsService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
        activity.setContentView(root);
        root.onActivity(activity);
        Bundle settings = new Bundle();
        settings.putBoolean("fullscreen", true);
        settings.putBoolean("showbackground", true);
        root.onStart(settings);
        root.onResume();
        for (String type : new String[] {"call", "sms", "batterystate", "batterylevel", "themepreview"}) {
            root.onMonitor(event(type, 1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), null, "target/locker.png");
        root.onMonitor(event("themepreview", 0));
        View badge = root.getChildAt(1);
        badge.performClick();
        badge.performClick();
        root.onPause();
        root.onStop();
        root.onDestroy();
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
    }

    private static Bundle event(String type, int param) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("param", param);
        return bundle;
    }

    private static void startGame(Intent intent, String file) throws Exception {
        Activity activity = Robolectric.buildActivity(PlayMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        save(activity.getWindow().getDecorView(), ShadowDialog.getLatestDialog(), file);
    }

    /** Draws the view, and the dialog's window centred over it, into a PNG. */
    private static void save(View view, Dialog dialog, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View panel = dialog.getWindow().getDecorView();
            canvas.translate((view.getWidth() - panel.getWidth()) / 2f, (view.getHeight() - panel.getHeight()) / 2f);
            panel.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
