/*
 * Exposes rewarded video to Unity by placement id and sends the SDK's listener events back as
 * Unity messages. One MobVistaVideoAd is created lazily per placement, and this bridge is the
 * listener for all of them. Callbacks forward to the fixed receiver with the method names in the
 * constants, and update the loaded flag of the matching ad. Load failures arrive without a
 * placement, so they are charged to the last placement passed to loadFullScreenAd. initialize has
 * to run before any other call, because it creates the map and captures the activity.
 */
package com.mobvista.MobVistaBridge;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.RewardVideoListener;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class MobVistaVideoAdsBridge implements RewardVideoListener{

	private static final String TAG = "MobVistaVideoAdsBridge";
	private boolean _isDebugLogsEnabled;
	/**
	 * UnitySendMessage delivers by GameObject name, so a Unity object with exactly this name must
	 * exist to receive any callback.
	 */
	private static final String MOBVISTA_CALLBACK_RECEIVER_NAME = "MobVistaAndroidVideoAdsReceiver";
	private static final String CALLBACK_ON_VIDEO_AD_CLICK = "CallBackOnVideoAdClicked";
	private static final String CALLBACK_ON_VIDEO_LOAD_FAILED = "CallBackOnVideoLoadFailed";
	private static final String CALLBACK_ON_VIDEO_LOAD_SUCCESS = "CallBackOnVideoLoaded";
	private static final String CALLBACK_ON_AD_SHOW = "CallBackOnAdShow";
	private static final String CALLBACK_ON_LOAD_SUCCESS = "CallBackOnLoaded";
	private static final String CALLBACK_ON_AD_CLOSE = "CallBackOnAdClose";
	private static final String CALLBACK_ON_AD_WATCHED = "CallBackOnVideoAdWatched";
	private static final String CALLBACK_ON_AD_SHOW_FAILED = "CallBackOnAdShowFailed";
	private Activity _currentActivity;
	private Map<String, MobVistaVideoAd> _placementToMobVistaVideoAdMappings;
	/**
	 * Set only by loadFullScreenAd and read only by onVideoLoadFail: with load("A") then
	 * load("B"), a failure for A clears B's flag instead.
	 */
	private String _lastCachedPlacement;

	/**
	 * Calling this again resets debug logging and replaces the map, dropping every ad created so
	 * far.
	 */
	public void initialize() {  
		_isDebugLogsEnabled = false;
		_currentActivity = UnityPlayer.currentActivity;
		_placementToMobVistaVideoAdMappings = new HashMap<String, MobVistaVideoAd>();

	}      
	/**
	 * An unknown placement gets a new ad and handler here, so the first query for any placement
	 * returns false.
	 */
	public boolean isFullScreenAdLoaded(String placementId) {
		MobVistaVideoAd mobVistaVideoAd = GetMobVistaVideoAdByPlacementId(placementId);
		Log("isFullScreenAdLoaded " + mobVistaVideoAd.isFullScreenAdLoaded() + " placementId: " + placementId);
		return mobVistaVideoAd.isFullScreenAdLoaded();
	}

	public void loadFullScreenAd(String placementId) {
		Log("loadFullScreenAd " + placementId);
		_lastCachedPlacement = placementId;
		MobVistaVideoAd mobVistaVideoAd = GetMobVistaVideoAdByPlacementId(placementId);
		mobVistaVideoAd.loadFullScreenAd();
	}

	/**
	 * Showing an unknown placement creates a fresh handler and calls show without any prior load.
	 */
	public void showFullScreenAd(String placementId) {
		Log("showFullScreenAd " + placementId);
		MobVistaVideoAd mobVistaVideoAd = GetMobVistaVideoAdByPlacementId(placementId);
		mobVistaVideoAd.showFullScreenAd();
	}

	public void enableDebugLogs() {
		_isDebugLogsEnabled = true;
		// The SDK's own debug flag changes only when the SDK is enabled; the local flag changes
		// either way.
		safedk_putSField_Z_DEBUG_c3e6bf3327bab37995d775732385160b(true);
		Log("Enabled debug!");
	}

	public void disableDebugLogs() {
		_isDebugLogsEnabled = false;
		safedk_putSField_Z_DEBUG_c3e6bf3327bab37995d775732385160b(false);
	}
	
	/**
	 * HashMap allows a null key, so onVideoLoadFail before any load creates and stores an ad under
	 * null.
	 */
	private MobVistaVideoAd GetMobVistaVideoAdByPlacementId(String placementId) {
		MobVistaVideoAd mobvistaVideoAd;
		if(_placementToMobVistaVideoAdMappings.containsKey(placementId))
			mobvistaVideoAd = _placementToMobVistaVideoAdMappings.get(placementId);
		
		else {
			mobvistaVideoAd = new MobVistaVideoAd(placementId, _currentActivity, this);
			_placementToMobVistaVideoAdMappings.put(placementId, mobvistaVideoAd);
	}
		return mobvistaVideoAd;
	}
	
	public void onLoadSuccess(String placementId) {
		Log("onLoadSuccess: " + placementId);
		// Only forwards to Unity; the loaded flag is set by onVideoLoadSuccess, not here.
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_LOAD_SUCCESS, placementId);
	}
	
	public void onVideoLoadSuccess(String placementId) {
		Log("onVideoLoadSuccess: " + placementId);
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_VIDEO_LOAD_SUCCESS, placementId);
		// Looking the ad up by callback id creates one if that id was never requested from Unity.
		MobVistaVideoAd mobVistaVideoAd = GetMobVistaVideoAdByPlacementId(placementId);
		mobVistaVideoAd.onVideoAdLoadSuccess();
	}

	public void onVideoLoadFail(String error) {
		Log("onVideoLoadFail " + error);
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_VIDEO_LOAD_FAILED, error);
		MobVistaVideoAd mobVistaVideoAd = GetMobVistaVideoAdByPlacementId(_lastCachedPlacement);
		mobVistaVideoAd.onVideoAdLoadFail();
	}
	
	public void onAdShow() {
		Log("onAdShow");
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_AD_SHOW,"");
	}
	
	public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount)  {
		Log("onAdClose completed : " + isCompleteView + " rewardAmount : " + rewardAmount);
		// On a completed view Unity gets the watched message before the close message; rewardName
		// is not forwarded.
		if (isCompleteView)
			UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_AD_WATCHED,"");
		
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_AD_CLOSE,"");
	}
	
	public void onShowFail(String error) {
		Log("onShowFail " + error);
		// No flag update is needed, since showFullScreenAd already cleared it before the show
		// attempt.
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_AD_SHOW_FAILED, error);
	}
	
	public void onVideoAdClicked(String unitId)  {
		Log("onVideoAdClicked");
		UnityPlayer.UnitySendMessage(MOBVISTA_CALLBACK_RECEIVER_NAME, CALLBACK_ON_VIDEO_AD_CLICK, unitId);
	}

	/**
	 * Messages are built by callers even when logging is off; only the Log.i output is suppressed.
	 */
	private void Log(String msg){
		if(_isDebugLogsEnabled)
			Log.i(TAG, msg);
	}

	// SafeDK-instrumented field write: skipped when the SDK is disabled, timed otherwise.
	public static void safedk_putSField_Z_DEBUG_c3e6bf3327bab37995d775732385160b(boolean pField) {
		Logger.d("Mintegral|SafeDK: SField> Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
		if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
		// A static field, so the setting applies to the whole SDK, not to one placement.
		MIntegralConstans.DEBUG = pField;
		instance.stopMeasure("Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
	}

}
