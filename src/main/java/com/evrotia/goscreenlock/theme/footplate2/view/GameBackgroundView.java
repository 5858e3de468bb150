/*
 * Draws the theme background at full view size. The bitmap comes from BitmapCache at this view's
 * size and is fetched again, with the old one recycled first, whenever the size changes. Of the
 * Lifecycle calls, only onDestroy does work: it releases the bitmap.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.util.BitmapCache;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;
import com.evrotia.goscreenlock.theme.footplate2.util.Settings2;

/**
 * The theme background, scaled to this view's size, while the background setting is on.
 */
public final class GameBackgroundView extends View implements Lifecycle {
    private Bitmap background;

    public GameBackgroundView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn and no bitmap is fetched before layout gives a size, or while the
        // setting is off.
        if (!Settings2.showBackground || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // For example, after a switch from 720x1280 to 1280x720 the held bitmap no longer matches,
        // so it is replaced.
        if (background == null || background.getWidth() != getWidth() || background.getHeight() != getHeight()) {
            BitmapCache.recycleBitmap(background);
            background = BitmapCache.getInstance().getBackground(getResources(), getWidth(), getHeight());
        }
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, null);
        }
    }

    @Override
    public void onStart(Bundle bundle) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        BitmapCache.recycleBitmap(background);
        background = null;
    }

    @Override
    public void onMonitor(Bundle bundle) {
    }
}
