/*
 * Handles one Vungle video placement. load, show and the loaded check call Vungle through static
 * wrappers and pass this object as the load and play callback. Vungle callbacks are forwarded to
 * the Unity invoker under this ad's own placement id. _isAdShowing is set by show and cleared on
 * end or error, and it decides whether an error is reported as a show failure or a load failure.
 * An error with exception code 9 instead asks the bridge to reinitialize the SDK and sends no
 * failure callback.
 */
package com.draderel.vungleplugin;

import com.draderel.sdkcommon.Ad;
import com.draderel.sdkcommon.UnityAdCallbackInvoker;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleVideoAd extends Ad implements LoadAdCallback, PlayAdCallback {
    private VungleAdBridge _vungleAdBridge;
    /**
     * True from show until onAdEnd or onError. CallFailedCallbacks uses it to decide whether a
     * failure is a show or a load failure.
     */
    private boolean _isAdShowing;
    private UnityAdCallbackInvoker _unityAdCallbackInvoker;

    protected VungleVideoAd(String placementId, VungleAdBridge vungleAdBridge, UnityAdCallbackInvoker unityAdCallbackInvoker)
    {
        super(placementId);
        _vungleAdBridge = vungleAdBridge;
        _unityAdCallbackInvoker = unityAdCallbackInvoker;
    }

    @Override
    public boolean isAdLoaded() {
        return safedk_Vungle_canPlayAd_5890fb27647c88872c66d04d69892170(getPlacementId());
    }

    @Override
    public void load() {
        safedk_Vungle_loadAd_14e8cab66546e9cf1aac55e1f8e7107f(getPlacementId(), this);
    }

    @Override
    public void show() {
        // Set before playAd so that an onError for this play is reported as a show failure.
        _isAdShowing = true;
        safedk_Vungle_playAd_a326d25cd0b68520257f52996033ae17(getPlacementId(), null, this);
    }

    @Override
    public void onAdLoad(String placementId) {
        log("onAdLoad: " + placementId + " VungleVideoAd.getPlacementId():" + getPlacementId());
        // Unity callbacks use getPlacementId() rather than the argument, so events are reported
        // under the id this ad was created with.
        _unityAdCallbackInvoker.onAdLoadSuccess(getPlacementId());
    }

    @Override
    public void onAdStart(String placementId) {
        log("onAdStart: " + placementId + " VungleVideoAd.getPlacementId():" + getPlacementId());
        _unityAdCallbackInvoker.onAdShow(getPlacementId());
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean clicked) {
        log("onAdEnd: " + placementId + " VungleVideoAd.getPlacementId():" + getPlacementId() + "completed: " + completed + " clicked: " + clicked);
        if (completed) {
            _unityAdCallbackInvoker.onAdWatched(getPlacementId());
        }

        if (clicked) {
            _unityAdCallbackInvoker.onAdClick(getPlacementId());
        }

        _unityAdCallbackInvoker.onAdClose(getPlacementId());
        _isAdShowing = false;
    }

    @Override
    public void onError(String placementId, Throwable throwable) {
        log("onError: " +  placementId + " | getPlacementId():" + getPlacementId() + " | Error: " + throwable.getMessage());

        // When the error leads to a reinitialize, no failure callback reaches Unity for this load
        // or show.
        if (!reinitializeSdkIfNeeded(throwable)) {
            CallFailedCallbacks();
        }

        // Cleared only after the callback choice, so CallFailedCallbacks still sees whether a show
        // was in progress.
        _isAdShowing = false;
    }

    /**
     * Returns true only for a VungleException with code 9, after asking the bridge to
     * reinitialize. Any other code returns false, and so does any other throwable type, through
     * the caught ClassCastException.
     */
    private boolean reinitializeSdkIfNeeded(Throwable throwable) {
        try {
            VungleException ve = (VungleException)throwable;
            // Exception code 9 triggers a re-initialization of the SDK
            if (ve.getExceptionCode() == 9) {
                _vungleAdBridge.reinitialize();
                return true;
            }
        }
        catch (ClassCastException exc) {
            // The error was not an instance of VungleException
            log(exc.getMessage());
        }
        return false;
    }

    /**
     * An error that arrives after a load but before show counts as a load failure, because the
     * flag is still false.
     */
    private void CallFailedCallbacks() {
        if (_isAdShowing) {
            _unityAdCallbackInvoker.onAdShowFailed(getPlacementId());
        } else {
            _unityAdCallbackInvoker.onAdLoadFailed(getPlacementId());
        }
    }

    private void log(String message) {
        _vungleAdBridge.log(message);
    }

    /**
     * Returns false when the SDK is disabled, so isAdLoaded then reports not loaded.
     */
    public static boolean safedk_Vungle_canPlayAd_5890fb27647c88872c66d04d69892170(String p0) {
        Logger.d("Vungle|SafeDK: Call> Lcom/vungle/warren/Vungle;->canPlayAd(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle", "Lcom/vungle/warren/Vungle;->canPlayAd(Ljava/lang/String;)Z");
        boolean canPlayAd = Vungle.canPlayAd(p0);
        instance.stopMeasure("Lcom/vungle/warren/Vungle;->canPlayAd(Ljava/lang/String;)Z");
        return canPlayAd;
    }

    /**
     * When the SDK is disabled it returns without calling Vungle, so this ad gets no onAdLoad or
     * onError.
     */
    public static void safedk_Vungle_loadAd_14e8cab66546e9cf1aac55e1f8e7107f(String p0, LoadAdCallback p1) {
        Logger.d("Vungle|SafeDK: Call> Lcom/vungle/warren/Vungle;->loadAd(Ljava/lang/String;Lcom/vungle/warren/LoadAdCallback;)V");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle",
                "Lcom/vungle/warren/Vungle;->loadAd(Ljava/lang/String;Lcom/vungle/warren/LoadAdCallback;)V");
        Vungle.loadAd(p0, p1);
        instance.stopMeasure("Lcom/vungle/warren/Vungle;->loadAd(Ljava/lang/String;Lcom/vungle/warren/LoadAdCallback;)V");
    }

    /**
     * When the SDK is disabled it returns early, so no onAdStart, onAdEnd or onError arrives for
     * the show.
     */
    public static void safedk_Vungle_playAd_a326d25cd0b68520257f52996033ae17(String p0, AdConfig p1, PlayAdCallback p2) {
        Logger.d("Vungle|SafeDK: Call> Lcom/vungle/warren/Vungle;->playAd(Ljava/lang/String;Lcom/vungle/warren/AdConfig;Lcom/vungle/warren/PlayAdCallback;)V");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle",
                "Lcom/vungle/warren/Vungle;->playAd(Ljava/lang/String;Lcom/vungle/warren/AdConfig;Lcom/vungle/warren/PlayAdCallback;)V");
        Vungle.playAd(p0, p1, p2);
        instance.stopMeasure("Lcom/vungle/warren/Vungle;->playAd(Ljava/lang/String;Lcom/vungle/warren/AdConfig;Lcom/vungle/warren/PlayAdCallback;)V");
    }
}
