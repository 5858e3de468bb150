/*
 * Checks, under Robolectric, that tapping the icon of a placed 1x1 widget starts PlayMainActivity.
 */
package com.evrotia.goscreenlock.theme.footplate2.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.view.PlayMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class Widget1x1ProviderTest {

    @Test
    public void placedWidgetIconOpensTheGame() {
        Application application = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(application));
        // Creates a widget instance through the provider, so its views are the ones the provider
        // itself builds from this layout.
        int id = manager.createWidget(Widget1x1Provider.class, R.layout.widget1x1);
        View icon = manager.getViewFor(id).findViewById(R.id.widget_1x1_icon);
        icon.performClick();
        // Runs the main-thread work the click queued, so the started activity is recorded before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Compares class names, so any extras on the started intent do not matter.
        assertEquals(PlayMainActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
