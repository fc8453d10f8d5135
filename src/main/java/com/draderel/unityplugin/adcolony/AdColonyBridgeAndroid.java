/*
 * Connects a Unity game to the AdColony SDK on Android. Unity calls configure, LoadAd,
 * isVideoAdExpired and PlayAd, and the SDK's interstitial and reward callbacks are relayed back to
 * a Unity object through UnityPlayer.UnitySendMessage. configure creates the zone-to-ad map, then
 * configures the SDK and registers this object as reward listener on the UI thread, and reports
 * completion with onInitFinished. LoadAd requests an ad for a zone, and onRequestFilled stores it
 * in the map under its zone ID, where isVideoAdExpired and PlayAd look it up. Every SDK call goes
 * through one of the static wrappers at the end, which log the call, check whether the SDK is
 * enabled and time it.
 */
package com.draderel.unityplugin.adcolony;

import android.app.Activity;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad bridge to AdColony
 */
public class AdColonyBridgeAndroid extends AdColonyInterstitialListener implements AdColonyRewardListener {

    // =========================================
    // Constants
    // =========================================

    private static final String TAG = "AdColony Android Bridge";

    /**
     * These are method names on the Unity receiver object that UnitySendMessage invokes. The Unity
     * side needs methods with exactly these names, and each one is called with a single string
     * argument, often empty.
     */
    public static final String CALLBACK_onInitFinished = "_callback_onInitFinished";
    public static final String CALLBACK_onRequestFilled = "_callback_onRequestFilled";
    public static final String CALLBACK_onRequestNotFilled = "_callback_onRequestNotFilled";
    public static final String CALLBACK_onReward = "_callback_onReward";
    public static final String CALLBACK_onOpened = "_callback_onOpened";
    public static final String CALLBACK_onClosed = "_callback_onClosed";
    public static final String CALLBACK_onClicked = "_callback_onClicked";

    // =========================================
    // Members
    // =========================================

    private final String ADCOLONY_CALLBACK_RECEIVER_NAME = "AdColonyBridgeReceiver";

    /**
     * Maps each zone ID to its most recent filled ad, so it holds at most one ad per zone because
     * put replaces. The map is created only in configure, so configure must run before LoadAd,
     * isVideoAdExpired or PlayAd.
     */
    private Map<String, AdColonyInterstitial> _ads;

    private AdColonyAppOptions appOptions;

    /**
     * Public so callers can silence output. It is true by default, so messages print until it is
     * cleared.
     */
    public boolean debugLogEnabled = true;

    public void configure(final String appId, final String[] zoneIDs) {
        // A second configure keeps any ads already cached.
        if (_ads == null)
            _ads = new HashMap<String, AdColonyInterstitial>();

        // When the SDK is disabled this wrapper returns null. The orientation wrapper's guard then
        // returns before touching the null options.
        appOptions = safedk_AdColonyAppOptions_init_04aa3ac4e71131dfdc08e06bced7cf22();
        safedk_AdColonyAppOptions_setRequestedAdOrientation_b82ef4c36a51cd91b7f781b0c305af0c(appOptions, 1);

        log("configure");
        // Configuring the SDK and registering the reward listener happen later on the activity's
        // UI thread. So this method returns before configuration has happened, and Unity learns of
        // completion only through onInitFinished.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                safedk_AdColony_configure_a89e215689dac2bfd05409641f1d0596(UnityPlayer.currentActivity, appId, zoneIDs);
                safedk_AdColony_setRewardListener_af74b12e62131328b38254b45ae3af1e(AdColonyBridgeAndroid.this);

                // Sent after both calls whatever they return, including when the wrappers skip
                // them. So onInitFinished does not mean that configuration succeeded.
                UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onInitFinished, "");
            }
        });
    }

    public void LoadAd(String zoneID) {
        log("LoadAd");

        // Drops the previously cached ad for the zone. Until the new request fills, PlayAd logs
        // its error and isVideoAdExpired returns false instead of using the old ad.
        if (_ads.containsKey(zoneID)) {
            _ads.remove(zoneID);
        }

        // The boolean result is ignored. The outcome arrives later as onRequestFilled or
        // onRequestNotFilled on this listener.
        safedk_AdColony_requestInterstitial_b087ef50362f6276d8c451a09f009652(zoneID, this);
    }

    public boolean isVideoAdExpired(String zoneID) {
        // Starts false, so a zone with no cached ad reports not expired. For example, asking about
        // a zone never loaded logs that the ad doesn't exist and returns false, so loaded state
        // has to be checked separately.
        boolean isExpired = false;
        if (_ads.containsKey(zoneID)) {
            log("isVideoAdExpired: ad exists");


            // With the SDK disabled the wrapper returns false, so a cached ad then counts as not
            // expired.
            if (safedk_AdColonyInterstitial_isExpired_7805cad566e1d6e7c841b237b6ed2314(_ads.get(zoneID))) {
                log("isVideoAdExpired: ad is EXPIRED");
                isExpired = true;
            } else {
                log("isVideoAdExpired: ad is not expired");
                isExpired = false;
            }
        }
        else {
            log("isVideoAdExpired: ad doesn't exist!");
        }

        return isExpired;
    }

    public void PlayAd(String zoneID) {
        log("PlayAd");

        // The ad stays in the map after show. A second PlayAd on the same zone hands it to show
        // again until LoadAd removes it or a new fill replaces it.
        if (_ads.containsKey(zoneID)) {
            safedk_AdColonyInterstitial_show_9a57ee9a0b9936f171641c9e140e7bea(_ads.get(zoneID));
        }
        else {
            log(String.format("Error! Ad with placement id %s was not found. Did you try caching the ad beforehand?", zoneID));
        }
    }

    // ====================================================================
    // ===== Ad Listeners
    // ====================================================================

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        // Keyed by the ad's own zone ID, replacing any earlier ad for that zone. The same ID is
        // sent to Unity so it knows which zone is ready.
        _ads.put(safedk_AdColonyInterstitial_getZoneID_45a50ab69d30a06073a476abd500eb14(ad), ad);
        UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onRequestFilled, safedk_AdColonyInterstitial_getZoneID_45a50ab69d30a06073a476abd500eb14(ad));
        log("onRequestFilled");
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        // A null zone is reported as an empty string so the Unity method still receives an
        // argument. The log line separates that case from a zone that exists, and adds its
        // validity.
        UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onRequestNotFilled, zone == null ? "" : safedk_AdColonyZone_getZoneID_e5b6a1c581743f656e18ea14bbe206f2(zone));
        log("onRequestNotFilled - " + (zone == null ? "zone is null" : "isZoneValid: " + safedk_AdColonyZone_isValid_d982082df5f55f915df720b75ebed976(zone) + " zone: " + safedk_AdColonyZone_getZoneID_e5b6a1c581743f656e18ea14bbe206f2(zone)));
    }

    @Override
    public void onReward(AdColonyReward reward) {
        // String.valueOf turns the success flag into the text "true" or "false" for the Unity
        // side.
        UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onReward, String.valueOf(safedk_AdColonyReward_success_b5f0a1ddaf5acdb1cb8e13ddafe67fdf(reward)));
        log("onReward - " + safedk_AdColonyReward_success_b5f0a1ddaf5acdb1cb8e13ddafe67fdf(reward));
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        // Opened, closed and clicked carry an empty argument, so the message alone does not tell
        // Unity which zone's ad caused them.
        UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onOpened, "");
        log("onOpened");
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onClosed, "");
        log("onClosed");
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        UnityPlayer.UnitySendMessage(ADCOLONY_CALLBACK_RECEIVER_NAME, CALLBACK_onClicked, "");
        log("onClicked");
    }

    // =========================================
    // Helper funcs
    // =========================================

    private void log(String msg) {
        // Each message gets the class-name prefix and goes to the Android log at info level under
        // TAG.
        if (debugLogEnabled) {
            Log.i(TAG, "AdColonyBridgeAndroid: " + msg);
        }
    }

    // =========================================
    // SafeDK-guarded SDK calls: each one is skipped (returning a default value)
    // when the AdColony SDK is disabled, and timed otherwise
    // =========================================

    public static boolean safedk_AdColony_configure_a89e215689dac2bfd05409641f1d0596(Activity activity, String appId, String[] zoneIds) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColony;->configure(Landroid/app/Activity;Ljava/lang/String;[Ljava/lang/String;)Z");
        // Returns false without calling the SDK when it is disabled. Otherwise the timing window
        // brackets only the SDK call itself.
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        // startMeasure takes the SDK key and a label and stopMeasure takes only the label, so each
        // pair in these wrappers repeats the identical label string.
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColony;->configure(Landroid/app/Activity;Ljava/lang/String;[Ljava/lang/String;)Z");
        boolean configured = AdColony.configure(activity, appId, zoneIds);
        stats.stopMeasure("Lcom/adcolony/sdk/AdColony;->configure(Landroid/app/Activity;Ljava/lang/String;[Ljava/lang/String;)Z");
        return configured;
    }

    public static boolean safedk_AdColony_setRewardListener_af74b12e62131328b38254b45ae3af1e(AdColonyRewardListener listener) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColony;->setRewardListener(Lcom/adcolony/sdk/AdColonyRewardListener;)Z");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColony;->setRewardListener(Lcom/adcolony/sdk/AdColonyRewardListener;)Z");
        boolean result = AdColony.setRewardListener(listener);
        stats.stopMeasure("Lcom/adcolony/sdk/AdColony;->setRewardListener(Lcom/adcolony/sdk/AdColonyRewardListener;)Z");
        return result;
    }

    public static AdColonyAppOptions safedk_AdColonyAppOptions_init_04aa3ac4e71131dfdc08e06bced7cf22() {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyAppOptions;-><init>()V");
        // Returns null when disabled, so configure can end up holding no options object.
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyAppOptions;-><init>()V");
        AdColonyAppOptions options = new AdColonyAppOptions();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyAppOptions;-><init>()V");
        return options;
    }

    public static AdColonyAppOptions safedk_AdColonyAppOptions_setRequestedAdOrientation_b82ef4c36a51cd91b7f781b0c305af0c(AdColonyAppOptions options, int orientation) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyAppOptions;->setRequestedAdOrientation(I)Lcom/adcolony/sdk/AdColonyAppOptions;");
        // When disabled this returns null without dereferencing options, which lets configure pass
        // in the null from the constructor wrapper without error.
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyAppOptions;->setRequestedAdOrientation(I)Lcom/adcolony/sdk/AdColonyAppOptions;");
        // setRequestedAdOrientation returns an options object. configure ignores it and keeps its
        // own reference.
        AdColonyAppOptions result = options.setRequestedAdOrientation(orientation);
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyAppOptions;->setRequestedAdOrientation(I)Lcom/adcolony/sdk/AdColonyAppOptions;");
        return result;
    }

    public static String safedk_AdColonyInterstitial_getZoneID_45a50ab69d30a06073a476abd500eb14(AdColonyInterstitial interstitial) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyInterstitial;->getZoneID()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            // The String-returning wrappers fall back to DexBridge.generateEmptyObject instead of
            // calling the SDK. So onRequestFilled and onRequestNotFilled then send that object
            // rather than a real zone ID.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyInterstitial;->getZoneID()Ljava/lang/String;");
        String zoneID = interstitial.getZoneID();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyInterstitial;->getZoneID()Ljava/lang/String;");
        return zoneID;
    }

    public static boolean safedk_AdColonyInterstitial_isExpired_7805cad566e1d6e7c841b237b6ed2314(AdColonyInterstitial interstitial) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyInterstitial;->isExpired()Z");
        // isVideoAdExpired treats this false as not expired.
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyInterstitial;->isExpired()Z");
        boolean expired = interstitial.isExpired();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyInterstitial;->isExpired()Z");
        return expired;
    }

    public static boolean safedk_AdColonyInterstitial_show_9a57ee9a0b9936f171641c9e140e7bea(AdColonyInterstitial interstitial) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyInterstitial;->show()Z");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            // PlayAd ignores this result, so Unity hears about a show only through onOpened and
            // the later callbacks.
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyInterstitial;->show()Z");
        boolean shown = interstitial.show();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyInterstitial;->show()Z");
        return shown;
    }

    public static boolean safedk_AdColonyReward_success_b5f0a1ddaf5acdb1cb8e13ddafe67fdf(AdColonyReward reward) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyReward;->success()Z");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            // When disabled, onReward forwards "false" to Unity.
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyReward;->success()Z");
        boolean success = reward.success();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyReward;->success()Z");
        return success;
    }

    public static String safedk_AdColonyZone_getZoneID_e5b6a1c581743f656e18ea14bbe206f2(AdColonyZone zone) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyZone;->getZoneID()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyZone;->getZoneID()Ljava/lang/String;");
        String zoneID = zone.getZoneID();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyZone;->getZoneID()Ljava/lang/String;");
        return zoneID;
    }

    public static boolean safedk_AdColonyZone_isValid_d982082df5f55f915df720b75ebed976(AdColonyZone zone) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColonyZone;->isValid()Z");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            // Used only for the onRequestNotFilled log line, never for a decision.
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColonyZone;->isValid()Z");
        boolean valid = zone.isValid();
        stats.stopMeasure("Lcom/adcolony/sdk/AdColonyZone;->isValid()Z");
        return valid;
    }

    /**
     * LoadAd passes this bridge as the listener, so fills and failures come back to its
     * onRequestFilled and onRequestNotFilled.
     */
    public static boolean safedk_AdColony_requestInterstitial_b087ef50362f6276d8c451a09f009652(String zoneId, AdColonyInterstitialListener listener) {
        Logger.d("AdColony|SafeDK: Call> Lcom/adcolony/sdk/AdColony;->requestInterstitial(Ljava/lang/String;Lcom/adcolony/sdk/AdColonyInterstitialListener;)Z");
        if (!DexBridge.isSDKEnabled("com.jirbo.adcolony")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.jirbo.adcolony", "Lcom/adcolony/sdk/AdColony;->requestInterstitial(Ljava/lang/String;Lcom/adcolony/sdk/AdColonyInterstitialListener;)Z");
        boolean requested = AdColony.requestInterstitial(zoneId, listener);
        stats.stopMeasure("Lcom/adcolony/sdk/AdColony;->requestInterstitial(Ljava/lang/String;Lcom/adcolony/sdk/AdColonyInterstitialListener;)Z");
        return requested;
    }

}
