package com.draderel.inmobi;

import android.app.Activity;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class InmobiBridgeAndroid implements InMobiInterstitial.InterstitialAdListener2
{
	// --------------- CONSTANTS --------------- 
	// Making sure these match with the Unity callback names.
		private static final String CALLBACK_didInitSuccessfully = "callback_didInitSuccessfully";
		private static final String CALLBACK_didCacheAd = "callback_didCacheAd";
		private static final String CALLBACK_didFailToLoadAd = "callback_didFailToLoadAd";
		private static final String CALLBACK_willShowAd = "callback_willShowAd";
		private static final String CALLBACK_didDismissAd = "callback_didDismissAd";
		private static final String CALLBACK_didAdInteraction = "callback_didAdInteraction";
		private static final String CALLBACK_didCompleteIncentive = "callback_didCompleteIncentive";
		private static final String CALLBACK_onAdDisplayFailed = "callback_onAdDisplayFailed";
	// --------------- CONSTANTS --------------- 

	// --------------- ANDROID OBJECTS ---------------
	private Activity _unityActivity;
	/**
	 * Needed inside the anonymous Runnables, where "this" would mean the Runnable rather than the
	 * listener.
	 */
	final InmobiBridgeAndroid _bridge = this;
	// --------------- ANDROID OBJECTS ---------------

	// -------------------------- VARIABLES -------------------------- 
	private Map<String, InMobiInterstitial> _ads;
	/**
	 * This must match the name of the Unity GameObject that receives every UnitySendMessage
	 * callback.
	 */
	private static final String INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME = "InmobiBridgeReceiver";
	private boolean _debugLogsEnabled = false;
	// -------------------------- VARIABLES -------------------------- 
	
	// --------------------------------- PUBLIC API --------------------------------- 
	public InmobiBridgeAndroid()
	{
		
	}

	/**
	 * Must run before any other public method, since they all use _ads and _unityActivity. Calling
	 * it again does nothing.
	 */
	public void init(final String accountId)
	{
		log("Init with accountId: " +accountId);
		if (_ads == null)
		{
			_ads = new HashMap<String, InMobiInterstitial>();
			
			_unityActivity = UnityPlayer.currentActivity;
			_unityActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					InMobiSdk.init(_unityActivity, accountId);
					// Sent on the UI thread only after InMobiSdk.init returns, with an empty
					// message.
					UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didInitSuccessfully, "");
				}
			});
		}
	}

	public boolean hasCachedAd(final String placementId)
	{
		boolean hasCached = false;
		// Runs on the caller's thread. A placement that was never cached counts as not cached.
		if (_ads.containsKey(placementId) && _ads.get(placementId).isReady()) hasCached = true;
		log(String.format("hasCachedAd? %s (Key: %s)", hasCached, placementId));
		return hasCached;
	}
	
	public void cacheAd(final String placementId)
	{
		log("cacheAd: " + placementId);
		_unityActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// This lookup and the put run on the UI thread, so the map is only changed there.
				// An existing entry is reused and loaded again.
				if (!_ads.containsKey(placementId))
				{
					long tempId;
					// Inmobi requires placementId to be a long so we try to parse it
					try
					{
						tempId = Long.valueOf(placementId);
					} catch (NumberFormatException e)
					{
						log("Invalid placement id, must be a long.");
						// No map entry is made, and Unity is told that the load failed.
						UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didFailToLoadAd, placementId);
						return;
					}

					// The map key stays the original string, so "7" and "07" become two separate
					// ads for the same numeric placement.
					InMobiInterstitial ad = new InMobiInterstitial(_unityActivity, tempId, _bridge);
					_ads.put(placementId, ad);
				}
	
				_ads.get(placementId).load();
			}
		});
	}
	
	public void showAd(final String placementId)
	{
		log("showAd: " + placementId);
		if (_ads.containsKey(placementId))
		{
			final InMobiInterstitial ad = _ads.get(placementId);
			// Readiness is checked on the caller's thread, but show() runs later on the UI thread.
			if (ad.isReady())
			{
				_unityActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						ad.show();
					}
				});
			}
			else
			{
				// A missing or unready ad is only logged here; Unity gets no callback.
				log("Error. Ad is not ready yet.");
			}
		}
		else
		{
			log(String.format("Error! Ad with placement id %s was not found. Did you try caching the ad beforehand?", placementId));
		}
	}
	
	// DEBUG LOGGING
	public void log(String msg)
	{
		if (_debugLogsEnabled)
		{
			Log.i("InmobiBridgeAndroid", "InmobiBridgeAndroid: " + msg);
		}
	}
	
	public void setDebugLogsEnabled(boolean value)
	{
		_debugLogsEnabled = value;
		if (_debugLogsEnabled) 
		{
			InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
		}
		else 
		{
			InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE);
		}	
		// This runs after the flag is set, so turning logging off logs nothing.
		log("setDebugLogsEnabled: " + value);
	}
	// --------------------------------- PUBLIC API --------------------------------- 
	
	// --------------------------------- EVENT LISTENERS  --------------------------------- 
		// Called when interstitial is dismissed
		// send the didDismissAd callback
		public void onAdDismissed(InMobiInterstitial ad) 
		{
			log("onAdDismissed");
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didDismissAd, getAdKey(ad));
		}

		// Called when interstitial load fails
		// send the didFailToLoadAd callback
		public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) 
		{
			log("onAdLoadFailed with message: " + inMobiAdRequestStatus.getMessage());
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didFailToLoadAd, getAdKey(inMobiInterstitial));
		}

		// Called when an ad is received; only logged
		public void onAdReceived(InMobiInterstitial inMobiInterstitial) 
		{
			log("onAdReceived");
		}

		// Called when ad is interacted with
		public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) 
		{
			log("onAdInteraction");
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didAdInteraction, getAdKey(ad));
		}


		// Called when interstitial is loaded.
		// send the didCacheAd callback
		public void onAdLoadSucceeded(InMobiInterstitial ad) 
		{
			log("onAdLoadSucceeded");
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCacheAd, getAdKey(ad));
		}

		// Called when user leaves the application
		public void onUserLeftApplication(InMobiInterstitial ad) 
		{
			log("onUserLeftApplication");
		}

		// Called when interstitial is displayed
		// send the willShowAd callback
		public void onAdDisplayed(InMobiInterstitial ad) 
		{
			log("onAdDisplayed");
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_willShowAd, getAdKey(ad));
		}

		// Called when user has completed the action to be rewarded that he came for
		// send the didCompleteIncentive callback
		public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> params) 
		{
			log("onAdRewardActionCompleted");
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_didCompleteIncentive, getAdKey(ad));
		}

		// Called when interstitial failed to display
		// drop the ad and send the onAdDisplayFailed callback
		public void onAdDisplayFailed(InMobiInterstitial ad) 
		{
			log("onAdDisplayFailed");
			// The key has to be looked up before removal, because getAdKey returns null once the
			// ad is gone. Removal makes the next cacheAd build a new ad.
			String placementId = getAdKey(ad);
			if (_ads.containsKey(placementId))
			{
				_ads.remove(placementId);
			}
			UnityPlayer.UnitySendMessage(INMOBI_BRIDGE_CALLBACK_RECEIVER_NAME, CALLBACK_onAdDisplayFailed, placementId);
		}

		// Called when interstitial is about to display; only logged
		public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) 
		{
			log("onAdWillDisplay");
		}
	// --------------------------------- EVENT LISTENERS  --------------------------------- 


	// Helper function to get the placement id under which an ad is stored in our map
	private String getAdKey(InMobiInterstitial ad)
	{
		// This is a linear search by equals, and it returns null for an ad that is no longer in
		// the map. That null is then passed to Unity as the message.
		for (Map.Entry<String, InMobiInterstitial> entry : _ads.entrySet())
		{
			if (ad.equals(entry.getValue())) return entry.getKey();
		}
		return null;
	}

		private String mapToCommaSeperatedString(Map<Object, Object> map)
		{

			StringBuilder mapAsString = new StringBuilder();
			// For example, {a=1, b=2} becomes "a=1,b=2", in the map's iteration order. A null key
			// or value throws on toString.
			for (Map.Entry<Object, Object> entry : map.entrySet())
			{
				if (mapAsString.length() > 0)
				mapAsString.append(",");
				mapAsString.append(entry.getKey().toString());
				mapAsString.append("=");
				mapAsString.append(entry.getValue().toString());
			}

			return mapAsString.toString();
		}
}
