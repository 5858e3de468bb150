/*
 * Acts on the choice made in the game controller dialog. 0 dismisses the dialog, clears the board
 * and plays a tick. 2 shares and plays the camera sound while the dialog stays open. 3 only
 * dismisses with a tick. 1 dismisses, spends one prop if any are left, ticks and resumes the game.
 * Any other value does nothing.
 */
package com.evrotia.goscreenlock.theme.footplate2.view;

import android.util.Log;

import com.evrotia.goscreenlock.theme.footplate2.game.DataManager;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;
import com.evrotia.goscreenlock.theme.footplate2.util.Preferences;

final class PlayChoiceListener implements GameListener {
    final PlayMainActivity activity;

    PlayChoiceListener(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChoice(int choice) {
        if (choice == 0) {
            activity.gameController.dismiss();
            if (activity.mainView != null)
                activity.mainView.clearBoard();
            DataManager.getInstance(activity.getApplicationContext()).playTick();
        } else
        if (choice == 2) {
            activity.share();
            PlayMainActivity.onCameraComplete();
            DataManager.getInstance(activity.getApplicationContext()).playCamera();
        } else
        if (choice == 3) {
            activity.gameController.dismiss();
            DataManager.getInstance(activity.getApplicationContext()).playTick();
        } else
        if (choice == 1) {
        	activity.gameController.dismiss();
            // At zero nothing is spent but the game still resumes; otherwise the new count is
            // saved as text under preference key 33.
            if (GameInfo.propCount > 0) {
            	GameInfo.propCount--;
            	Preferences.setValue(activity.getApplicationContext(), 33, GameInfo.propCount + "");
            	Log.i("Go Locker Theme name", "GameInfo.sPropNum = " + GameInfo.propCount);
            }
            DataManager.getInstance(activity.getApplicationContext()).playTick();
            activity.resumeGame();
        }
    }
}
