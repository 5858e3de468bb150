/*
 * Dialog button handler that closes the dialog it belongs to, whichever button was pressed, and
 * leaves the activity running.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final PlayMainActivity activity;

    DismissClickListener(PlayMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
