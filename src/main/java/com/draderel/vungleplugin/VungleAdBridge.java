/*
 * Connects Unity to the Vungle SDK for video ads. Unity calls initialize, which stores the app id
 * and consent, starts SDK init on the UI thread and reports the result to the Unity receiver
 * object through UnitySendMessage. Loading, showing and load checks are passed to the base
 * AdBridge under AdType.Video, and the base AdBridge gets its ads from createVideoAd. Each Vungle
 * call goes through a static wrapper that logs the call, skips it when DexBridge reports the
 * com.vungle SDK disabled, and otherwise times it with StartTimeStats. reinitialize repeats the
 * last stored app id and consent.
 */
package com.draderel.vungleplugin;

import android.content.Context;

import com.draderel.sdkcommon.AdBridge.AdBridge;
import com.draderel.sdkcommon.AdType;
import com.draderel.sdkcommon.IAd;
import com.draderel.sdkcommon.Listeners.IVideoAdListener;
import com.draderel.sdkcommon.UnityAdCallbackInvoker;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class VungleAdBridge extends AdBridge<IAd> implements IVideoAdListener {

    /**
     * _appId and _consent keep the values from the last initialize call that ran while the SDK was
     * not initialized, and reinitialize reuses them. Before any such call they are null and false.
     */
    private String _appId;
    private boolean _consent;
    /**
     * Name of the method called on the Unity receiver object. It gets the string "true" or "false"
     * once SDK init succeeds or fails.
     */
    private final String CALLBACK_ON_INITIALIZED = "CallbackOnInitialized";
    // GDPR version passed along with the consent status.
    private final String GDPR_VERSION = "1.0.0";
    /**
     * Set in the constructor from UnityPlayer.currentActivity, so the bridge must be created while
     * a Unity activity is current. It is the context passed to Vungle.init.
     */
    private Context _context = null;

    @Override
    protected String getAdBridgeTag() {
        return "VungleBridge";
    }
    @Override
    protected String getCallbackReceiverName() { return "VungleAndroidReceiver"; }

    public VungleAdBridge() {
        log("VungleAdBridge created");
        _context = UnityPlayer.currentActivity.getApplicationContext();
    }

    /**
     * Runs initialize again with the stored values. It does nothing while the SDK still reports
     * itself initialized. VungleVideoAd calls it when an error carries exception code 9.
     */
    public void reinitialize() {
        initialize(_appId, _consent);
    }

    /**
     * Skips everything when the SDK already reports initialized, so repeated calls neither
     * overwrite the stored values nor send consent again. The isInitialized wrapper returns false
     * when the SDK is disabled, so the body then runs, but the init and consent wrappers return
     * without calling Vungle.
     */
    public void initialize(String appId, boolean consent) {
        if (!safedk_Vungle_isInitialized_11a0c0ec0da9e0c047ac25c7ba501bcf()) {
            _appId = appId;
            _consent = consent;
            // initVungleSdk only posts the init to the UI thread before it returns, so the consent
            // update below may be issued before Vungle.init has run.
            initVungleSdk(appId);
            setConsent(consent);
        }
    }

    /**
     * Maps the flag to Vungle.Consent.OPTED_IN or OPTED_OUT and sends it with GDPR_VERSION. For
     * example, consent false sends OPTED_OUT with "1.0.0".
     */
    private void setConsent(boolean consent) {
        if (consent) {
                safedk_Vungle_updateConsentStatus_387e1da5768184e97d01263030735b5e(safedk_getSField_Vungle$Consent_OPTED_IN_bafe1f413da5e16200391e5f2087be8b(), GDPR_VERSION);
        } else {
                safedk_Vungle_updateConsentStatus_387e1da5768184e97d01263030735b5e(safedk_getSField_Vungle$Consent_OPTED_OUT_460da503a951b5011de63f8c2bc4d628(), GDPR_VERSION);
        }
    }

    private void initVungleSdk(final String appId) {

        log("initialize with appId: " + appId +
                ", and the context is "+ (_context != null ? "not":"") + " null");

        // Vungle.init runs inside a Runnable on the activity's UI thread, and its callbacks report
        // back through UnitySendMessage instead of a return value.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                safedk_Vungle_init_6478fad19c7fd3119726db46d5419e3a(appId, _context, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        log("initialize was successful");
                        // Success reaches Unity as the string "true" on CallbackOnInitialized.
                        // onError sends "false" on the same method.
                        UnityPlayer.UnitySendMessage(getCallbackReceiverName(),
                                CALLBACK_ON_INITIALIZED,  Boolean.toString(true));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        log("initialize was unsuccessful. Error: " + throwable.getMessage());
                        UnityPlayer.UnitySendMessage(getCallbackReceiverName(),
                                CALLBACK_ON_INITIALIZED,  Boolean.toString(false));
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                        log("onAutoCacheAdAvailable: " + placementId);
                        // Auto-cached placements report through the base class's video invoker,
                        // not through a VungleVideoAd, so Unity sees a load success for that
                        // placement id.
                        _unityVideoAdCallbackInvoker.onAdLoadSuccess(placementId);
                    }
                });
            }
        });
    }

    @Override
    public void loadVideoAd(String placementId) {
        log("loadVideoAd: " + placementId);
        loadAd(placementId, AdType.Video);
    }

    @Override
    public void showVideoAd(String placementId) {
        log("showVideoAd: " + placementId);
        showAd(placementId, AdType.Video);
    }

    @Override
    public boolean isVideoAdLoaded(String placementId) {
        boolean retVal = isAdLoaded(placementId, AdType.Video);
        log("isVideoAdLoaded: " + retVal);
        return retVal;
    }

    @Override
    public VungleVideoAd createVideoAd(String placementId, UnityAdCallbackInvoker unityAdCallbackInvoker) {
        return new VungleVideoAd(placementId, this, unityAdCallbackInvoker);
    }

    /**
     * Logs the call and returns without calling Vungle when DexBridge reports com.vungle disabled.
     * Otherwise it calls Vungle.init between startMeasure and stopMeasure.
     */
    public static void safedk_Vungle_init_6478fad19c7fd3119726db46d5419e3a(String p0, Context p1, InitCallback p2) {
        Logger.d("Vungle|SafeDK: Call> Lcom/vungle/warren/Vungle;->init(Ljava/lang/String;Landroid/content/Context;Lcom/vungle/warren/InitCallback;)V");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle",
                "Lcom/vungle/warren/Vungle;->init(Ljava/lang/String;Landroid/content/Context;Lcom/vungle/warren/InitCallback;)V");
        Vungle.init(p0, p1, p2);
        instance.stopMeasure("Lcom/vungle/warren/Vungle;->init(Ljava/lang/String;Landroid/content/Context;Lcom/vungle/warren/InitCallback;)V");
    }

    /**
     * Returns false when the SDK is disabled, so initialize goes ahead even though the init
     * wrapper will then skip Vungle.
     */
    public static boolean safedk_Vungle_isInitialized_11a0c0ec0da9e0c047ac25c7ba501bcf() {
        Logger.d("Vungle|SafeDK: Call> Lcom/vungle/warren/Vungle;->isInitialized()Z");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle", "Lcom/vungle/warren/Vungle;->isInitialized()Z");
        boolean initialized = Vungle.isInitialized();
        instance.stopMeasure("Lcom/vungle/warren/Vungle;->isInitialized()Z");
        return initialized;
    }

    /**
     * When the SDK is disabled it returns without sending consent to Vungle.
     */
    public static void safedk_Vungle_updateConsentStatus_387e1da5768184e97d01263030735b5e(Vungle.Consent p0, String p1) {
        Logger.d("Vungle|SafeDK: Call> Lcom/vungle/warren/Vungle;->updateConsentStatus(Lcom/vungle/warren/Vungle$Consent;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle",
                "Lcom/vungle/warren/Vungle;->updateConsentStatus(Lcom/vungle/warren/Vungle$Consent;Ljava/lang/String;)V");
        Vungle.updateConsentStatus(p0, p1);
        instance.stopMeasure("Lcom/vungle/warren/Vungle;->updateConsentStatus(Lcom/vungle/warren/Vungle$Consent;Ljava/lang/String;)V");
    }

    /**
     * When the SDK is disabled it returns an empty Consent from DexBridge.generateEmptyObject
     * instead of OPTED_IN. updateConsentStatus is skipped by the same check anyway.
     */
    public static Vungle.Consent safedk_getSField_Vungle$Consent_OPTED_IN_bafe1f413da5e16200391e5f2087be8b() {
        Logger.d("Vungle|SafeDK: SField> Lcom/vungle/warren/Vungle$Consent;->OPTED_IN:Lcom/vungle/warren/Vungle$Consent;");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return (Vungle.Consent) DexBridge.generateEmptyObject("Lcom/vungle/warren/Vungle$Consent;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle",
                "Lcom/vungle/warren/Vungle$Consent;->OPTED_IN:Lcom/vungle/warren/Vungle$Consent;");
        Vungle.Consent consent = Vungle.Consent.OPTED_IN;
        instance.stopMeasure("Lcom/vungle/warren/Vungle$Consent;->OPTED_IN:Lcom/vungle/warren/Vungle$Consent;");
        return consent;
    }

    /**
     * Same pattern as the OPTED_IN getter, for OPTED_OUT.
     */
    public static Vungle.Consent safedk_getSField_Vungle$Consent_OPTED_OUT_460da503a951b5011de63f8c2bc4d628() {
        Logger.d("Vungle|SafeDK: SField> Lcom/vungle/warren/Vungle$Consent;->OPTED_OUT:Lcom/vungle/warren/Vungle$Consent;");
        if (!DexBridge.isSDKEnabled("com.vungle")) {
            return (Vungle.Consent) DexBridge.generateEmptyObject("Lcom/vungle/warren/Vungle$Consent;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.vungle",
                "Lcom/vungle/warren/Vungle$Consent;->OPTED_OUT:Lcom/vungle/warren/Vungle$Consent;");
        Vungle.Consent consent = Vungle.Consent.OPTED_OUT;
        instance.stopMeasure("Lcom/vungle/warren/Vungle$Consent;->OPTED_OUT:Lcom/vungle/warren/Vungle$Consent;");
        return consent;
    }
}
