/*
 * Wraps one rewarded-video handler for a single placement and tracks a loaded flag that only
 * outside callbacks set. The constructor creates the handler and attaches the listener. load and
 * show delegate to the handler through static instrumented wrappers. The owner calls
 * onVideoAdLoadSuccess and onVideoAdLoadFail when listener events arrive. The flag therefore
 * reflects the last event it was told about, not any state read from the handler.
 */
package com.mobvista.MobVistaBridge;

import android.app.Activity;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MobVistaVideoAd {
    
    /**
     * Passed as the show argument, so every show uses the same empty string.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Null if the SDK was disabled at construction; the wrappers return before dereferencing it as
     * long as the SDK stays disabled.
     */
    private MTGRewardVideoHandler _rewardVideoHandler;
    /**
     * Starts false and becomes true only through onVideoAdLoadSuccess; loading alone never sets
     * it.
     */
    private boolean _isLoaded;

    public MobVistaVideoAd(String placementId, Activity currentActivity, RewardVideoListener rewardVideoListener) {
        // The handler must exist before the listener can be attached, so these two calls keep this
        // order.
        _rewardVideoHandler = safedk_MTGRewardVideoHandler_init_41f93cacb64b3463979374e6becc5ae1(currentActivity, placementId);
        safedk_MTGRewardVideoHandler_setRewardVideoListener_c4f2c79f33916f29993723c91b4afd02(_rewardVideoHandler, rewardVideoListener);
    }
    
    public boolean isFullScreenAdLoaded() {
        return _isLoaded;
    }
    
    /**
     * Leaves the flag unchanged; with a stale true from an earlier load, isFullScreenAdLoaded
     * stays true while this load runs.
     */
    public void loadFullScreenAd() {
        safedk_MTGRewardVideoHandler_load_2176ab21ab9a264f06ec03e8a04939d7(_rewardVideoHandler);
    }
    
    public void showFullScreenAd() {
        // Cleared before show, so after any show attempt, successful or failed, the ad reports not
        // loaded until the next success callback.
        _isLoaded = false;
        safedk_MTGRewardVideoHandler_show_9ae8283efac99e08a6702d59bca34b3c(_rewardVideoHandler, EMPTY_STRING);
    }

    public void onVideoAdLoadSuccess() {
        _isLoaded = true;
    }

    public void onVideoAdLoadFail() {
        _isLoaded = false;
    }

    // SafeDK-instrumented calls: skipped when the SDK is disabled, timed otherwise.
    public static MTGRewardVideoHandler safedk_MTGRewardVideoHandler_init_41f93cacb64b3463979374e6becc5ae1(Activity p0,
            String p1) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/out/MTGRewardVideoHandler;-><init>(Landroid/app/Activity;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/out/MTGRewardVideoHandler;-><init>(Landroid/app/Activity;Ljava/lang/String;)V");
        // When the SDK is enabled a new handler is built on every call; this class calls it once
        // per instance.
        MTGRewardVideoHandler handler = new MTGRewardVideoHandler(p0, p1);
        instance.stopMeasure("Lcom/mintegral/msdk/out/MTGRewardVideoHandler;-><init>(Landroid/app/Activity;Ljava/lang/String;)V");
        return handler;
    }

    public static void safedk_MTGRewardVideoHandler_load_2176ab21ab9a264f06ec03e8a04939d7(MTGRewardVideoHandler p0) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->load()V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->load()V");
        p0.load();
        instance.stopMeasure("Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->load()V");
    }

    public static void safedk_MTGRewardVideoHandler_setRewardVideoListener_c4f2c79f33916f29993723c91b4afd02(MTGRewardVideoHandler p0,
            RewardVideoListener p1) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->setRewardVideoListener(Lcom/mintegral/msdk/out/RewardVideoListener;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->setRewardVideoListener(Lcom/mintegral/msdk/out/RewardVideoListener;)V");
        p0.setRewardVideoListener(p1);
        instance.stopMeasure("Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->setRewardVideoListener(Lcom/mintegral/msdk/out/RewardVideoListener;)V");
    }

    public static void safedk_MTGRewardVideoHandler_show_9ae8283efac99e08a6702d59bca34b3c(MTGRewardVideoHandler p0,
            String p1) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->show(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->show(Ljava/lang/String;)V");
        p0.show(p1);
        instance.stopMeasure("Lcom/mintegral/msdk/out/MTGRewardVideoHandler;->show(Ljava/lang/String;)V");
    }
}
