/*
 * Dialog with a transparent window background that shows a given view and ignores the back key.
 * Each show resumes the view if it implements Lifecycle, notifies SessionManager and clears
 * ViewState.ready. It then posts EnableFlagRunnable, which sets the flag back to true one second
 * later through a handler bound to the creating thread.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.SessionManager;
import com.evrotia.goscreenlock.theme.footplate2.game.ViewState;
import com.evrotia.goscreenlock.theme.footplate2.util.Lifecycle;

public final class PreviewDialog extends Dialog {
    View contentView;
    private Handler handler;
    private Runnable readyTask;

    public PreviewDialog(Context context, View view) {
        super(context, R.style.MyDialog);
        handler = new Handler();
        readyTask = new EnableFlagRunnable(this);
        contentView = view;
    }

    /**
     * Left empty, so the back key does not close the dialog.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final void show() {
        super.show();
        if (contentView instanceof Lifecycle)
            ((Lifecycle) contentView).onResume();
        SessionManager.onDialogShown();
        ViewState.ready = false;
        handler.postDelayed(readyTask, 1000L);
    }
}
