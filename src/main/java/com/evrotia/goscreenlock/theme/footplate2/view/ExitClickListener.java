/*
 * Dialog button handler that dismisses the dialog and then finishes the held PlayMainActivity,
 * whichever button was pressed.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {

    final PlayMainActivity activity;

    ExitClickListener(PlayMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
