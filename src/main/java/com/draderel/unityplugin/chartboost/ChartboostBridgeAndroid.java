/*
 * Connects Unity script calls to the Chartboost Android SDK and sends SDK events back to Unity.
 * startSession stores the credentials, registers this object with the current UnityPluginActivity,
 * and then, on the UI thread, starts the SDK, installs the delegate, turns off auto-caching and
 * reports that init has finished. The cache and show methods post their SDK calls to the UI
 * thread, while the hasCached methods query the SDK directly on the calling thread. The delegate
 * passes each SDK event on through UnitySendMessage with the location as its argument, and answers
 * the SDK's should* questions from public flags.
 */
package com.draderel.unityplugin.chartboost;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

public class ChartboostBridgeAndroid extends BaseUnityPlugin  {

	/**
	 * When false, log() prints nothing; the field is public so the Unity side can switch logging
	 * off.
	 */
	public boolean debugLogsEnabled = true;
	
	/**
	 * UnitySendMessage finds its target GameObject by this name, so the Unity receiver object must
	 * have exactly this name or every callback below is lost.
	 */
	private final String CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME = "ChartboostBridgeReceiver";
	
	/**
	 * Each constant is a method name invoked on the receiver object, always with the location
	 * string as its only argument.
	 */
	private final String CALLBACK_didCacheInterstitial = "callback_didCacheInterstitial";
	private final String CALLBACK_didFailToLoadInterstitial = "callback_didFailToLoadInterstitial";
	private final String CALLBACK_didDismissInterstitial = "callback_didDismissInterstitial";
	private final String CALLBACK_didCloseInterstitial = "callback_didCloseInterstitial";
	private final String CALLBACK_didClickInterstitial = "callback_didClickInterstitial";
	private final String CALLBACK_didDisplayInterstitial = "callback_didDisplayInterstitial";
	
	private final String CALLBACK_didDisplayRewardedVideo = "callback_didDisplayRewardedVideo";
	private final String CALLBACK_didCacheRewardedVideo = "callback_didCacheRewardedVideo";
	private final String CALLBACK_didFailToLoadRewardedVideo = "callback_didFailToLoadRewardedVideo";
	private final String CALLBACK_didDismissRewardedVideo = "callback_didDismissRewardedVideo";
	private final String CALLBACK_didCloseRewardedVideo = "callback_didCloseRewardedVideo";
	private final String CALLBACK_didClickRewardedVideo = "callback_didClickRewardedVideo";
	private final String CALLBACK_didCompleteRewardedVideo = "callback_didCompleteRewardedVideo";
	private final String CALLBACK_willDisplayVideo = "callback_willDisplayVideo";
	
	private final String CALLBACK_onInitFinished = "callback_onInitFinished";
	
	/**
	 * These copies are kept in fields so the Runnable in startSession can read them after
	 * startSession has returned.
	 */
	private String _appId = "";
	private String _appSignature = "";
	private String _unityVersion = "";
	
	/**
	 * These flags are returned as-is from the delegate's should* callbacks, so Unity can veto
	 * requests or displays by setting them to false.
	 */
	public boolean delegate_shouldRequestInterstitial = true;
	public boolean delegate_shouldDisplayInterstitial = true;
	public boolean delegate_shouldRequestInterstitialsInFirstSession = true;
	
	public boolean delegate_shouldDisplayRewardedVideo = true;

	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didCacheInterstitial(String location) {
			log("didCacheInterstital");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCacheInterstitial, location);
		}
		
		@Override
		public void didClickInterstitial(String location) {
			log("didClickInterstital");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didClickInterstitial, location);
		}
		
		@Override
		public void didCloseInterstitial(String location) {
			log("didCloseInterstitial");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCloseInterstitial, location);
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			log("didDismissInterstitial");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didDismissInterstitial, location);
		}
		
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			// The error is only logged; Unity receives the location alone and cannot tell which
			// failure happened.
			log("didFailToLoadInterstitial: " + error.toString());
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didFailToLoadInterstitial, location);
		}
		
		@Override
		public void didDisplayInterstitial(String location) {
			log("didDisplayInterstitial");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didDisplayInterstitial, location);
		}
		
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			log("shouldDisplayInterstitial");
			return  delegate_shouldDisplayInterstitial;
		}
		
		@Override
		public boolean
		shouldRequestInterstitial(String location) {
			log("shouldRequestInterstitial");
			return delegate_shouldRequestInterstitial;
		}
		
		// REWARDED VIDEO
		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			log("shouldDisplayRewardedVideo");
			return delegate_shouldDisplayRewardedVideo;
		}
		
		@Override
		public void didDisplayRewardedVideo(String location) {
			log("didDisplayRewardedVideo");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didDisplayRewardedVideo, location);
		}
		
		@Override
		public void didCacheRewardedVideo(String location) {
			log("didCacheRewardedVideo: " + location);
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCacheRewardedVideo, location);
		}
		
		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			log("didFailToLoadRewardedVideo: location: " + location + " Error: " + error.toString());
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didFailToLoadRewardedVideo, location);
		}
		
		@Override
		public void didDismissRewardedVideo(String location) {
			log("didDismissRewardedVideo");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didDismissRewardedVideo, location);
		}
		
		@Override
		public void didCloseRewardedVideo(String location) {
			log("didCloseRewardedVideo");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCloseRewardedVideo, location);
		}
		
		@Override
		public void didClickRewardedVideo(String location) {
			log("didClickRewardedVideo");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didClickRewardedVideo, location);
		}
		
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			log("didCompleteRewardedVideo");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCompleteRewardedVideo, location);
		}
		
		@Override
		public void willDisplayVideo(String location) {
			log("willDisplayVideo");
			UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_willDisplayVideo, location);
		}
	};
	
	/**
	 * Entry point that must run before anything else, because only here is the plugin registered
	 * for lifecycle events and the SDK started.
	 */
	public void startSession(String appId, String appSignature, String unityVersion) {
		log("startSession");
		
		_appId = appId;
		_appSignature = appSignature;
		_unityVersion = unityVersion;

		// Registering adds this object to the activity, so the lifecycle overrides at the end of
		// the class can forward to Chartboost.
		UnityPluginActivity.getCurrent().addPlugin(this);

		// SDK setup runs on the UI thread. The delegate is set before onCreate/onStart, and
		// auto-caching is turned off so ads load only through the cache methods below.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.startWithAppId(UnityPlayer.currentActivity, _appId, _appSignature);
				Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkUnity, _unityVersion);
				Chartboost.setDelegate(delegate);
				Chartboost.setAutoCacheAds(false);
				Chartboost.onCreate(UnityPlayer.currentActivity);
				Chartboost.onStart(UnityPlayer.currentActivity);
				Chartboost.setAutoCacheAds(false);
				// This is sent with "true" every time, once the calls above return; it reflects no
				// SDK result.
				UnityPlayer.UnitySendMessage (CHARTBOOST_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onInitFinished, "true");
			}
		});
	}
	
	/**
	 * Every message uses one tag and a class-name prefix, so a single logcat filter catches them
	 * all.
	 */
	final void log(String msg) {
		if (debugLogsEnabled) {
			Log.i("ChartboostAndroidBridge", "ChartboostBridgeAndroid: " + msg);
		}
	}
	
	/**
	 * Returns at once; the caching result reaches Unity later as callback_didCacheInterstitial or
	 * callback_didFailToLoadInterstitial.
	 */
	public void cacheInterstitial(final String location) {
		log("cacheInterstitial");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.cacheInterstitial(location);
			}
		});
	}
	
	/**
	 * The display is posted to the UI thread; if the SDK queries shouldDisplayInterstitial first,
	 * the result depends on delegate_shouldDisplayInterstitial.
	 */
	public void showInterstitial(final String location) {
		log("showInterstitial");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.showInterstitial(location);
			}
		});
	}

	/**
	 * Unlike the cache and show calls, this is not posted, so it answers synchronously on the
	 * calling thread.
	 */
	public boolean hasCachedRewardedVideo(String location) {
		log("hasCachedRewardedVideo");
		return Chartboost.hasRewardedVideo(location);
	}

	/**
	 * Works like cacheInterstitial; the result arrives as callback_didCacheRewardedVideo or
	 * callback_didFailToLoadRewardedVideo.
	 */
	public void cacheRewardedVideo(final String location) {
		log("cacheRewardedVideo");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.cacheRewardedVideo(location);
			}
		});
	}
	
	public void showRewardedVideo(final String location) {
		log("showRewardedVideo");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Chartboost.showRewardedVideo(location);
			}
		});
	}
	
	/**
	 * Queried synchronously like hasCachedRewardedVideo.
	 */
	public boolean hasCachedInterstitial(String location) {
		log("hasCachedInterstitial");
		return Chartboost.hasInterstitial(location);
	}
	
	public ChartboostBridgeAndroid() {
		super();
	}
	
	/**
	 * The lifecycle forwarders pass UnityPluginActivity.getCurrent() rather than
	 * UnityPlayer.currentActivity, which startSession uses, so the SDK sees whichever activity
	 * that helper returns.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Chartboost.onStart(UnityPluginActivity.getCurrent());
	}

	@Override
	public void onResume() {
		super.onResume();
		Chartboost.onResume(UnityPluginActivity.getCurrent());
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    Chartboost.onPause(UnityPluginActivity.getCurrent());
	}
	
	@Override
	public void onStop() {
		super.onStop();
	    Chartboost.onStop(UnityPluginActivity.getCurrent());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    Chartboost.onDestroy(UnityPluginActivity.getCurrent());
	}  
}
