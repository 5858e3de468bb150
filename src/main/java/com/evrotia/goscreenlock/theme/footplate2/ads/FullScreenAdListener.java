/*
 * Forwards interstitial ad lifecycle callbacks to the log. When the ad is closed, it tells its
 * FullScreenAdManager to drop the ad, so that a new one can be prepared.
 */
package com.evrotia.goscreenlock.theme.footplate2.ads;

import com.google.android.gms.ads.AdListener;
import com.evrotia.goscreenlock.theme.footplate2.util.LogHelper;

final class FullScreenAdListener extends AdListener {

    /**
     * Manager whose close() is called when the user dismisses the shown ad.
     */
    final FullScreenAdManager manager;

    FullScreenAdListener(FullScreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        LogHelper.logError("FullScreenAdManager", "onAdClosed");
        try {
            // close() throws when the manager holds no ad; this catch keeps that exception inside
            // the ad callback.
            manager.close();
        } catch (Exception e) {

        }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        LogHelper.logError("FullScreenAdManager", "onAdFailedToLoad->" + errorCode);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        LogHelper.logError("FullScreenAdManager", "onAdLoaded");
    }

    @Override
    public final void onAdOpened() {
        LogHelper.logError("FullScreenAdManager", "onAdOpened");
        super.onAdOpened();
    }

    @Override
    public final void onAdLeftApplication() {
        LogHelper.logError("FullScreenAdManager", "onAdLeftApplication");
        super.onAdLeftApplication();
    }
}
