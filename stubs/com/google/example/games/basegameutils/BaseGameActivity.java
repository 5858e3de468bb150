// Stand-in for BaseGameUtils' BaseGameActivity: there is no Google account here. Until the player
// signs in on this screen, onStart reports onSignInFailed; beginUserInitiatedSignIn signs a local
// player in and reports onSignInSucceeded, which a later onStart of the same screen reports too.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private static final String TAG = "BaseGameActivity";
    private boolean signedIn = false;

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private boolean debugLog = false;

    protected void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    private void debug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        debug("beginUserInitiatedSignIn: local player signed in");
        signedIn = true;
        onSignInSucceeded();
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null)
                .create().show();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    protected void onStart() {
        super.onStart();
        debug("onStart: signedIn=" + signedIn);
        if (signedIn) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        debug("onActivityResult: request=" + requestCode + " result=" + resultCode);
    }
}
