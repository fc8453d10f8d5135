/*
 * Connects a Unity game to the ironSource ad SDK on Android, in both directions. Unity-side code
 * calls the public methods. Each one logs, then goes through a static wrapper that reaches
 * IronSource only while DexBridge reports the SDK enabled. Ad events come back through the two
 * listener interfaces, and each is forwarded by UnitySendMessage to the receiver GameObject under
 * a fixed method name. init must run before the other calls, because it registers this object for
 * pause and resume, sets the user id and both listeners, and starts the SDK. The only state
 * changed after construction is the flag that gates log output.
 */
package com.draderel.unityplugin.supersonic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.UnityPluginActivity;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * Implements both ironSource listener interfaces itself, so the single instance handed to the SDK
 * in init receives every interstitial and rewarded-video event. Being a BaseUnityPlugin is what
 * allows init to add it to UnityPluginActivity's plugin list.
 */
public class SupersonicBridgeAndroid
	extends
		BaseUnityPlugin
	implements
		InterstitialListener,
		RewardedVideoListener
{
	//= Public members

	public boolean debugLogsEnabled = true;
	
	
	//= Private members
	
	
	//-- Callbacks
	
	private final String SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME = "SupersonicBridgeReceiver";
	
	/**
	 * Unity resolves the receiving method by this exact string, so renaming any of these constants
	 * stops delivery unless the method on the receiver object is renamed too. The init message
	 * always carries the literal "true".
	 */
	private final String CALLBACK_onInitFinished = "callback_onInitFinished";	// hasInited
	
	/**
	 * Rewarded-video events. UnitySendMessage carries one string, so each payload is either error
	 * text, a boolean turned into text, a placement name or an empty argument, as the trailing
	 * notes say.
	 */
	private final String CALLBACK_onRewardedVideoAdShowFailed = "callback_onRewardedVideoAdShowFailed"; // error
	private final String CALLBACK_onRewardedVideoAdOpened = "callback_onRewardedVideoAdOpened"; // ""
	private final String CALLBACK_onRewardedVideoAdClosed = "callback_onRewardedVideoAdClosed"; // ""
	/**
	 * The availability flag arrives as the text "true" or "false", not as a Unity bool.
	 */
	private final String CALLBACK_onRewardedVideoAvailabilityChanged = "callback_onRewardedVideoAvailabilityChanged"; // available
	private final String CALLBACK_onRewardedVideoAdStarted = "callback_onRewardedVideoAdStarted"; // ""
	private final String CALLBACK_onRewardedVideoAdEnded = "callback_onRewardedVideoAdEnded"; // ""
	/**
	 * Carries only the placement name read from the Placement; no other Placement data is passed
	 * to Unity.
	 */
	private final String CALLBACK_onRewardedVideoAdRewarded = "callback_onRewardedVideoAdRewarded"; // placementName
	
	/**
	 * Interstitial events. The two failure events carry IronSourceError.toString text, and the
	 * other five send an empty argument.
	 */
	private final String CALLBACK_onInterstitialAdReady = "callback_onInterstitialAdReady"; // ""
	private final String CALLBACK_onInterstitialAdLoadFailed = "callback_onInterstitialAdLoadFailed"; // error
	private final String CALLBACK_onInterstitialAdOpened = "callback_onInterstitialAdOpened"; // ""
	private final String CALLBACK_onInterstitialAdClosed = "callback_onInterstitialAdClosed"; // ""
	private final String CALLBACK_onInterstitialAdShowSucceeded = "callback_onInterstitialAdShowSucceeded"; // ""
	private final String CALLBACK_onInterstitialAdShowFailed = "callback_onInterstitialAdShowFailed"; // error
	private final String CALLBACK_onInterstitialAdClicked = "callback_onInterstitialAdClicked"; // ""
	
	//-- Logs
	
	private boolean _debugLogsEnabled = false;
	
	
	//=========================================
	//#region [rgba(255,255,255,0.02)] Public
	//=========================================
	
	
	public void init(String appKey, String userId) {
    	// The plugin is added to the activity before the SDK is started, so pause and resume are
    	// forwarded from the first moment. The listeners are set before IronSource.init, so they
    	// are already in place when the SDK starts.
    	log("init");
    	
    	// Add plugin to container (this is needed to receive pause/resume callbacks)
    	UnityPluginActivity.getCurrent().addPlugin(this);
    	
		// Set user id
    	safedk_IronSource_setUserId_fed58210dec04bfeed97826a8035ebe0(userId);

		// Add listeners
		safedk_IronSource_setRewardedVideoListener_1e74c40a8186239c7a9999bc28f1c417(SupersonicBridgeAndroid.this);
		// Both setters receive this same instance. If DexBridge reports the SDK disabled, the
		// setters and init all return early, but the init-finished message below is still sent. It
		// goes out synchronously once these calls return, not from any SDK callback.
		safedk_IronSource_setInterstitialListener_3da383dc54cba4f2a7babeaa1dc68c9a(SupersonicBridgeAndroid.this);
		
		// Init
        safedk_IronSource_init_7e2c04c9c1ebe22ead976436459b4a3e(UnityPlayer.currentActivity, appKey,
        		new IronSource.AD_UNIT[]{safedk_getSField_IronSource$AD_UNIT_INTERSTITIAL_0551c4a08216b60f5f4e9964306d13b3(),
        		safedk_getSField_IronSource$AD_UNIT_REWARDED_VIDEO_c22638ce7cce3dc3da1fea258f90f715()});
    	
    	// Send callback
    	UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInitFinished, "true" );
	}
	
	
	//-- RewardedVideoListener
	
	@Override public void onRewardedVideoAdOpened() {
		// Every listener method has the same two steps: a log line gated by the debug flag, then
		// one UnitySendMessage with the matching constant. The event name in the log text is a
		// separate literal, so keep both in step when renaming.
		log("onRewardedVideoAdOpened");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAdOpened, "" );
	}

	@Override public void onRewardedVideoAdClosed() {
		// Sent with an empty argument; Unity gets no reward data from this event, only from the
		// rewarded event below.
		log("onRewardedVideoAdClosed");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAdClosed, "" );
	}
	
	@Override public void onRewardedVideoAvailabilityChanged(boolean available) {
		// available is joined to an empty string to make the single string argument. For example,
		// available=false is sent as "false".
		log("onRewardedVideoAvailabilityChanged: " + available);
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAvailabilityChanged, "" + available );
	}

	@Override public void onRewardedVideoAdStarted() {
		log("onRewardedVideoAdStarted");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAdStarted, "" );
	}

	@Override public void onRewardedVideoAdEnded() {
		log("onRewardedVideoAdEnded");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAdEnded, "" );
	}

	@Override public void onRewardedVideoAdRewarded(Placement placement) {
		// The placement name is fetched twice, once for the log and once for the message. If
		// placement is null while the SDK is enabled, getPlacementName throws NullPointerException
		// inside the wrapper.
		log("onRewardedVideoAdRewarded: " + safedk_Placement_getPlacementName_95804d98d1c752825c86202ff4802d04(placement));
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAdRewarded, safedk_Placement_getPlacementName_95804d98d1c752825c86202ff4802d04(placement) );
	}


	@Override public void onRewardedVideoAdShowFailed(IronSourceError error) {
		// When the SDK is reported disabled, the wrapper returns DexBridge's generated String
		// instead of calling error.toString(). So error is only dereferenced while the SDK is
		// enabled.
		log("onRewardedVideoAdShowFailed: " + safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(error));
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoAdShowFailed, safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(error) );
	}


	//-- InterstitialListener


	@Override public void onInterstitialAdReady() {
		// Unity can learn readiness from this event or by polling isInterstitialReady; both paths
		// end at the SDK.
		log("onInterstitialAdReady");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdReady, "" );
	}

	@Override public void onInterstitialAdLoadFailed(IronSourceError error) {
		// Payload is the error's toString text, obtained the same way as in the rewarded-video
		// failure handler.
		log("onInterstitialAdLoadFailed: " + safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(error));
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdLoadFailed, safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(error) );
	}

	@Override public void onInterstitialAdOpened() {
		log("onInterstitialAdOpened");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdOpened, "" );
	}

	@Override public void onInterstitialAdClosed() {
		log("onInterstitialAdClosed");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdClosed, "" );
	}

	/**
	 * Sent with an empty argument, like the opened, closed and clicked events around it.
	 */
	@Override public void onInterstitialAdShowSucceeded() {
		log("onInterstitialAdShowSucceeded");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdShowSucceeded, "" );
	}

	/**
	 * The error text is computed twice, once for the log and once for the message, through the
	 * same wrapper.
	 */
	@Override public void onInterstitialAdShowFailed(IronSourceError error) {
		log("onInterstitialAdShowFailed: " + safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(error));
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdShowFailed, safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(error) );
	}

	@Override public void onInterstitialAdClicked() {
		log("onInterstitialAdClicked");
		UnityPlayer.UnitySendMessage(SUPERSONIC_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInterstitialAdClicked, "" );
	}
	
	
	//= Logs
	
	public void log(String msg) {
		// Writes to Logcat at info level under the tag SupersonicBridgeAndroid with a
		// "SupersonicBridge: " prefix. It writes only while _debugLogsEnabled is true, and it
		// starts out false.
		if (_debugLogsEnabled)
			Log.i("SupersonicBridgeAndroid", "SupersonicBridge: " + msg);
	}

    /**
     * The flag is stored before logging, so enabling prints "setDebugLogsEnabled: true" while
     * disabling prints nothing.
     */
    public void setDebugLogsEnabled(boolean value){
    	_debugLogsEnabled = value;
    	log("setDebugLogsEnabled: " + value);
    }
	
	public void validateIntegration() {
		log("validateIntegration");
		// Uses UnityPlayer.currentActivity, the activity Unity is running in, as the argument to
		// the integration check.
		safedk_IntegrationHelper_validateIntegration_a4c5ecc6a075017c4b3f6a83f411d8ab(UnityPlayer.currentActivity);
	}
	
	public void shouldTrackNetworkState(boolean shouldTrack) {
		log("shouldTrackNetworkState: " + shouldTrack);
		// The Unity activity is passed where the SDK expects a Context, which works because an
		// Activity is a Context.
		safedk_IronSource_shouldTrackNetworkState_0425da6f6641400ecfb996e2bf2d7079(UnityPlayer.currentActivity, shouldTrack);
	}
	
	public void setMediationSegment(String segment) {
		log("setMediationSegment: " + segment);
		// The segment string is passed through unchanged, including null.
		safedk_IronSource_setMediationSegment_f0d545fdc5abe51ce9467e72fcc4f48f(segment);
	}
	
	
	//= RewardedVideos
	
	public boolean isRewardedVideoAvailable() {
		log("isRewardedVideoAvailable");
		// Returns false both when no video is available and when the SDK is reported disabled,
		// because the wrapper falls back to false. Callers cannot tell the two cases apart.
		return safedk_IronSource_isRewardedVideoAvailable_47c3f31629bfac433b05eaa888343fc2();
	}
	
	public boolean isRewardedVideoPlacementCapped(String placementName) {
		log("isRewardedVideoPlacementCapped: " + placementName);
		// When the SDK is reported disabled, this returns false, which reads as "not capped".
		return safedk_IronSource_isRewardedVideoPlacementCapped_9514af8a8b86a1381ab22d94e7e549a2(placementName);
	}
	
	public void showRewardedVideo() {
		log("showRewardedVideo");
		// Overload without a placement name; the SDK chooses the placement.
		safedk_IronSource_showRewardedVideo_a4fbae8735913b0d3bececc3ee76d3de();
	}
	
	public void showRewardedVideo(String placementName) {
		log("showRewardedVideo: " + placementName);
		// The placement name goes to the SDK as given; its result is reported through the
		// rewarded-video listener methods above.
		safedk_IronSource_showRewardedVideo_a4c01f37823dc4c73fdd8242ce61ef81(placementName);
	}
	
	
	//= Interstitials
	
	public void loadInterstitial() {
		log("loadInterstitial");
		// Returns without a result; the outcome is reported later through onInterstitialAdReady or
		// onInterstitialAdLoadFailed.
		safedk_IronSource_loadInterstitial_53dcdd939d41bfc787d140dabf1f4af2();
	}
	
	public boolean isInterstitialReady() {
		log("isInterstitialReady");
		// False when not ready and also when the SDK is reported disabled.
		return safedk_IronSource_isInterstitialReady_c4f5d3a8ce1b852a2e2d758acd576c44();
	}
	
	public boolean isInterstitialPlacementCapped(String placementName) {
		log("isInterstitialPlacementCapped: " + placementName);
		// Same fallback as the rewarded check: false when the SDK is reported disabled.
		return safedk_IronSource_isInterstitialPlacementCapped_c9bf0bbb2f7ff868ba57b33906c2b87f(placementName);
	}
	
	public void showInterstitial() {
		log("showInterstitial");
		// Overload without a placement name; the outcome comes back through the show-succeeded or
		// show-failed listener methods.
		safedk_IronSource_showInterstitial_3ae27daeba09a9814e12829ab27d7297();
	}
	
	public void showInterstitial(String placementName) {
		log("showInterstitial: " + placementName);
		// Forwards the given placement name; an unknown name is left to the SDK to handle.
		safedk_IronSource_showInterstitial_5aeac168d64f708e908b3e2c7cfbfede(placementName);
	}

	//#endregion
	
	
	//=========================================
	//#region [rgba(255,0,255,0.02)] Lifecycle
	//=========================================
	
	
	@Override public void onPause()
	{
		// super.onPause runs before the SDK is told. Both lifecycle methods pass
		// UnityPluginActivity.getCurrent(), the same container init registered this plugin with.
		super.onPause();
		log("onPause"); 
		safedk_IronSource_onPause_b04d24f6017652afad95fa061955cd67(UnityPluginActivity.getCurrent());
	}
	
	@Override public void onResume()
	{
		// super.onResume runs first, matching the order in onPause.
		super.onResume();
		log("onResume");
		safedk_IronSource_onResume_01bd588c767d5cc1aa81ef5ef80f6dca(UnityPluginActivity.getCurrent());
	}
	
	//#endregion
	
	
	//=========================================
	//#region SafeDK wrappers
	//=========================================
	
	// Each wrapper skips the ironSource call (returning an empty value) when SafeDK has the SDK disabled,
	// and measures the call time otherwise.
	
	public static void safedk_IntegrationHelper_validateIntegration_a4c5ecc6a075017c4b3f6a83f411d8ab(Activity activity) {
		// The trace line runs before the enabled check, so the call is logged even when it is then
		// skipped. The text is the JVM descriptor of the wrapped method, repeated verbatim in
		// startMeasure and stopMeasure.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/integration/IntegrationHelper;->validateIntegration(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/integration/IntegrationHelper;->validateIntegration(Landroid/app/Activity;)V");
		IntegrationHelper.validateIntegration(activity);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/integration/IntegrationHelper;->validateIntegration(Landroid/app/Activity;)V");
	}
	
	public static String safedk_IronSourceError_toString_535bf2e88be5553e6caa115041905046(IronSourceError error) {
		// Unlike the void wrappers, string-returning ones hand back DexBridge.generateEmptyObject
		// cast to String when the SDK is disabled.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/logger/IronSourceError;->toString()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/logger/IronSourceError;->toString()Ljava/lang/String;");
		// Nothing guards the timing pair, so if toString throws, the exception propagates and
		// stopMeasure is skipped.
		String s = error.toString();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/logger/IronSourceError;->toString()Ljava/lang/String;");
		return s;
	}
	
	public static void safedk_IronSource_init_7e2c04c9c1ebe22ead976436459b4a3e(Activity activity, String appKey,
			IronSource.AD_UNIT[] adUnits) {
		// When the SDK is disabled, this returns before IronSource.init. So the adUnits array,
		// which may then hold generated placeholder units from the AD_UNIT getters, never reaches
		// the SDK.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->init(Landroid/app/Activity;Ljava/lang/String;[Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->init(Landroid/app/Activity;Ljava/lang/String;[Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V");
		IronSource.init(activity, appKey, adUnits);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->init(Landroid/app/Activity;Ljava/lang/String;[Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V");
	}
	
	public static boolean safedk_IronSource_isInterstitialPlacementCapped_c9bf0bbb2f7ff868ba57b33906c2b87f(String placementName) {
		// Boolean-returning wrappers return false on the disabled path instead of a generated
		// object.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->isInterstitialPlacementCapped(Ljava/lang/String;)Z");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return false;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->isInterstitialPlacementCapped(Ljava/lang/String;)Z");
		boolean interstitialPlacementCapped = IronSource.isInterstitialPlacementCapped(placementName);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->isInterstitialPlacementCapped(Ljava/lang/String;)Z");
		return interstitialPlacementCapped;
	}
	
	public static boolean safedk_IronSource_isInterstitialReady_c4f5d3a8ce1b852a2e2d758acd576c44() {
		// The readiness result is held in a local so that stopMeasure runs before the value is
		// returned.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->isInterstitialReady()Z");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return false;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->isInterstitialReady()Z");
		boolean interstitialReady = IronSource.isInterstitialReady();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->isInterstitialReady()Z");
		return interstitialReady;
	}
	
	public static boolean safedk_IronSource_isRewardedVideoAvailable_47c3f31629bfac433b05eaa888343fc2() {
		// Same shape as the interstitial readiness wrapper: false when disabled, otherwise the
		// timed SDK result.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->isRewardedVideoAvailable()Z");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return false;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->isRewardedVideoAvailable()Z");
		boolean rewardedVideoAvailable = IronSource.isRewardedVideoAvailable();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->isRewardedVideoAvailable()Z");
		return rewardedVideoAvailable;
	}
	
	public static boolean safedk_IronSource_isRewardedVideoPlacementCapped_9514af8a8b86a1381ab22d94e7e549a2(String placementName) {
		// The placement name goes to the SDK unchanged; false is returned on the disabled path.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->isRewardedVideoPlacementCapped(Ljava/lang/String;)Z");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return false;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->isRewardedVideoPlacementCapped(Ljava/lang/String;)Z");
		boolean rewardedVideoPlacementCapped = IronSource.isRewardedVideoPlacementCapped(placementName);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->isRewardedVideoPlacementCapped(Ljava/lang/String;)Z");
		return rewardedVideoPlacementCapped;
	}
	
	public static void safedk_IronSource_loadInterstitial_53dcdd939d41bfc787d140dabf1f4af2() {
		// Only the call itself is timed; the load result comes later through the listener, outside
		// this measurement.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->loadInterstitial()V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->loadInterstitial()V");
		IronSource.loadInterstitial();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->loadInterstitial()V");
	}
	
	public static void safedk_IronSource_onPause_b04d24f6017652afad95fa061955cd67(Activity activity) {
		// On the disabled path, the activity is not forwarded to the SDK at all.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->onPause(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->onPause(Landroid/app/Activity;)V");
		IronSource.onPause(activity);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->onPause(Landroid/app/Activity;)V");
	}
	
	public static void safedk_IronSource_onResume_01bd588c767d5cc1aa81ef5ef80f6dca(Activity activity) {
		// Mirrors the pause wrapper, with the same activity argument.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->onResume(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->onResume(Landroid/app/Activity;)V");
		IronSource.onResume(activity);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->onResume(Landroid/app/Activity;)V");
	}
	
	public static void safedk_IronSource_setInterstitialListener_3da383dc54cba4f2a7babeaa1dc68c9a(InterstitialListener listener) {
		// Registers the listener only while the SDK is enabled; otherwise the call is skipped and
		// the listener is never set.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->setInterstitialListener(Lcom/ironsource/mediationsdk/sdk/InterstitialListener;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->setInterstitialListener(Lcom/ironsource/mediationsdk/sdk/InterstitialListener;)V");
		IronSource.setInterstitialListener(listener);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->setInterstitialListener(Lcom/ironsource/mediationsdk/sdk/InterstitialListener;)V");
	}
	
	public static void safedk_IronSource_setMediationSegment_f0d545fdc5abe51ce9467e72fcc4f48f(String segment) {
		// Segment forwarding is skipped entirely when the SDK is disabled.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->setMediationSegment(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->setMediationSegment(Ljava/lang/String;)V");
		IronSource.setMediationSegment(segment);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->setMediationSegment(Ljava/lang/String;)V");
	}
	
	public static void safedk_IronSource_setRewardedVideoListener_1e74c40a8186239c7a9999bc28f1c417(RewardedVideoListener listener) {
		// Registers the rewarded-video listener only on the enabled path, like the interstitial
		// listener wrapper.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->setRewardedVideoListener(Lcom/ironsource/mediationsdk/sdk/RewardedVideoListener;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->setRewardedVideoListener(Lcom/ironsource/mediationsdk/sdk/RewardedVideoListener;)V");
		IronSource.setRewardedVideoListener(listener);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->setRewardedVideoListener(Lcom/ironsource/mediationsdk/sdk/RewardedVideoListener;)V");
	}
	
	public static void safedk_IronSource_setUserId_fed58210dec04bfeed97826a8035ebe0(String userId) {
		// The user id goes to the SDK unchanged; it is skipped on the disabled path.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->setUserId(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->setUserId(Ljava/lang/String;)V");
		IronSource.setUserId(userId);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->setUserId(Ljava/lang/String;)V");
	}
	
	public static void safedk_IronSource_shouldTrackNetworkState_0425da6f6641400ecfb996e2bf2d7079(Context context,
			boolean shouldTrack) {
		// Takes a Context rather than an Activity, which is why the caller can pass
		// currentActivity directly.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->shouldTrackNetworkState(Landroid/content/Context;Z)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->shouldTrackNetworkState(Landroid/content/Context;Z)V");
		IronSource.shouldTrackNetworkState(context, shouldTrack);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->shouldTrackNetworkState(Landroid/content/Context;Z)V");
	}
	
	public static void safedk_IronSource_showInterstitial_3ae27daeba09a9814e12829ab27d7297() {
		// The no-argument show overload; init sets no placement default.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->showInterstitial()V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->showInterstitial()V");
		IronSource.showInterstitial();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->showInterstitial()V");
	}
	
	public static void safedk_IronSource_showInterstitial_5aeac168d64f708e908b3e2c7cfbfede(String placementName) {
		// The named-placement show overload; the name is forwarded without checks.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->showInterstitial(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->showInterstitial(Ljava/lang/String;)V");
		IronSource.showInterstitial(placementName);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->showInterstitial(Ljava/lang/String;)V");
	}
	
	public static void safedk_IronSource_showRewardedVideo_a4c01f37823dc4c73fdd8242ce61ef81(String placementName) {
		// The named-placement rewarded show overload, traced and timed under its own descriptor.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->showRewardedVideo(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource;->showRewardedVideo(Ljava/lang/String;)V");
		IronSource.showRewardedVideo(placementName);
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->showRewardedVideo(Ljava/lang/String;)V");
	}
	
	public static void safedk_IronSource_showRewardedVideo_a4fbae8735913b0d3bececc3ee76d3de() {
		// The no-argument rewarded show overload, kept separate from the named one so each gets
		// its own descriptor.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->showRewardedVideo()V");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->showRewardedVideo()V");
		IronSource.showRewardedVideo();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->showRewardedVideo()V");
	}
	
	public static String safedk_Placement_getPlacementName_95804d98d1c752825c86202ff4802d04(Placement placement) {
		// If placement is null on the enabled path, getPlacementName throws NullPointerException
		// before stopMeasure runs.
		Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/model/Placement;->getPlacementName()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/model/Placement;->getPlacementName()Ljava/lang/String;");
		String placementName = placement.getPlacementName();
		instance.stopMeasure("Lcom/ironsource/mediationsdk/model/Placement;->getPlacementName()Ljava/lang/String;");
		return placementName;
	}
	
	public static IronSource.AD_UNIT safedk_getSField_IronSource$AD_UNIT_INTERSTITIAL_0551c4a08216b60f5f4e9964306d13b3() {
		// Even reading the enum constant is wrapped. The static field access is traced with an
		// "SField>" prefix and timed like a method call.
		Logger.d("ironSource|SafeDK: SField> Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->INTERSTITIAL:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return (IronSource.AD_UNIT) DexBridge.generateEmptyObject("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->INTERSTITIAL:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		// The constant is read into a local so the measurement closes before it is returned to
		// init's AD_UNIT array.
		IronSource.AD_UNIT unit = IronSource.AD_UNIT.INTERSTITIAL;
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->INTERSTITIAL:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		return unit;
	}
	
	public static IronSource.AD_UNIT safedk_getSField_IronSource$AD_UNIT_REWARDED_VIDEO_c22638ce7cce3dc3da1fea258f90f715() {
		// On the disabled path, this returns a generated AD_UNIT object instead of REWARDED_VIDEO.
		// init's wrapper then returns early, so that object is not passed to the SDK.
		Logger.d("ironSource|SafeDK: SField> Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->REWARDED_VIDEO:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		if (!DexBridge.isSDKEnabled("com.supersonicads")) {
			return (IronSource.AD_UNIT) DexBridge.generateEmptyObject("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.supersonicads",
				"Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->REWARDED_VIDEO:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		// Same pattern as the interstitial getter: read, stop timing, return.
		IronSource.AD_UNIT unit = IronSource.AD_UNIT.REWARDED_VIDEO;
		instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->REWARDED_VIDEO:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
		return unit;
	}
	
	//#endregion
	
}
