/*
 * Full-screen container that hosts one GameBoard, passes each lifecycle call on to its Lifecycle
 * children, and holds the DataManager instance while it lives. The constructor sets the
 * background, loads the shared font once into FontHolder, adds the board and shows a loading
 * toast; captureBitmap and clearBoard delegate to the board. onDestroy releases DataManager after
 * the children are destroyed, so it should be the last call made on the view.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.DataManager;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;
import com.evrotia.goscreenlock.theme.footplate2.util.LogHelper;

public final class GameContainerView extends FrameLayout implements Lifecycle {
    private GameBoard board;

    public GameContainerView(Context context, Dialog dialog) {
        super(context);
        setBackgroundResource(R.drawable.bg);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        // The typeface is static and shared with other views such as GetPropToast, so it is read
        // from assets only when the first container is built.
        if (FontHolder.typeface == null)
            FontHolder.typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DINSRG.TTF");
        board = new GameBoard(getContext(), dialog);
        addView(board, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A failure while showing the toast is only logged, so construction still goes on to take
        // the DataManager instance.
        try {
            Toast.makeText(getContext(), R.string.loading_tips, Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            LogHelper.logError(exception);
        }
        // The returned instance is discarded; the call is made only for its effect, and onDestroy
        // pairs it with DataManager.releaseInstance().
        DataManager.getInstance(getContext());
        
    }

    /**
     * Returns the board's bitmap, or null when there is no board.
     */
    public final Bitmap captureBitmap() {
        if (board != null)
            return board.captureBitmap();
        else
            return null;
    }

    public final void clearBoard() {
        if (board != null)
            board.clear();
    }

    @Override
    public final void onResume() {
        // Each lifecycle method walks the children in index order and skips any that do not
        // implement Lifecycle.
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof Lifecycle)
                ((Lifecycle) view).onResume();
        }

    }

    @Override
    public final void onStart(Bundle state) {
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof Lifecycle)
                ((Lifecycle) view).onStart(state);
        }
    }

    @Override
    public final void onPause() {
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof Lifecycle)
                ((Lifecycle) view).onPause();
        }
    }

    @Override
    public final void onStop() {
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof Lifecycle)
                ((Lifecycle) view).onStop();
        }
    }

    @Override
    public final void onDestroy() {
        int i = getChildCount();
        for (int j = 0; j < i; j++) {
            View view = getChildAt(j);
            if (view instanceof Lifecycle)
                ((Lifecycle) view).onDestroy();
        }
        // Runs after the children's onDestroy, so the instance taken in the constructor is still
        // held while they tear down.
        DataManager.releaseInstance();
    }

    /**
     * Monitor events are not passed on to the children.
     */
    @Override
    public final void onMonitor(Bundle state) {
    }
}
