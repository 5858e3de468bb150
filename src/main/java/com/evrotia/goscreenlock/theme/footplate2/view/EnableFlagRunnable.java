/*
 * Sets the shared ViewState.ready flag to true; PreviewDialog.show clears that flag and posts this
 * task to run one second later.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import com.evrotia.goscreenlock.theme.footplate2.game.ViewState;

final class EnableFlagRunnable implements Runnable {
    final PreviewDialog dialog;

    EnableFlagRunnable(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ViewState.ready = true;
    }
}
