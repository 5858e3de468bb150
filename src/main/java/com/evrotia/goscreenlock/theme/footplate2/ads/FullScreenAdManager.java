/*
 * Keeps one interstitial ad for the whole process through a single shared manager. prepare must
 * come first: it creates the ad, attaches a FullScreenAdListener and starts loading. show displays
 * the ad only after loading has finished. When the user dismisses it, the listener calls close,
 * which drops the ad so that prepare can run again.
 */
package com.evrotia.goscreenlock.theme.footplate2.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evrotia.goscreenlock.theme.footplate2.util.LogHelper;

import lombok.SneakyThrows;

public final class FullScreenAdManager {
    /**
     * 单例对象
     */
    public static FullScreenAdManager instance = null;
    /** 全屏广告 */
    private InterstitialAd interstitialAd;

    /**
     * 单例方法
     */
    public static synchronized FullScreenAdManager getInstance() {
        // Synchronized, so calls that race on first use still create only one manager.
        if (instance == null) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private FullScreenAdManager() {

    }

    /**
     * 构建广告
     */
    @SneakyThrows
    public final void prepare(Context context) {
        LogHelper.logError("FullScreenAdManager", "prepare");

        // A second prepare while an ad is still held throws; @SneakyThrows lets the checked
        // Exception leave without a throws clause.
        if (interstitialAd != null) {
            throw new Exception("you have prepared, not allow repeat prepare");
        }

        FullScreenAdListener listener = new FullScreenAdListener(this);
        AdRequest.Builder builder = new AdRequest.Builder();

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd(builder.build());
        LogHelper.logError("FullScreenAdManager", "prepare2");
    }

    /**
     * 关闭广告
     */
    @SneakyThrows
    public final void close() {
        if (interstitialAd == null)
            throw new Exception("you have not prepared");

        // Clearing the reference is what lets prepare run again.
        interstitialAd = null;

    }

    /**
     * 显示广告
     */
    @SneakyThrows
    public final boolean show() {
        boolean result = false;
        if (interstitialAd == null)
            throw new Exception("you have not prepared");
        LogHelper.logError("FullScreenAdManager", "showAd->" + interstitialAd.isLoaded());
        // An ad that is still loading, or that failed to load, is not shown and false is returned;
        // the ad is kept, so a later call can still show it once it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            result = true;
        }

        return result;
    }
}
