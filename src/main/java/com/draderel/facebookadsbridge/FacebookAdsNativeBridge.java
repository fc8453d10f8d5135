/*
 * Bridges Unity game code to Facebook Audience Network native and rewarded video ads: load, show
 * and dispose methods take a cache id that also serves as the ad's placement id, and SDK events go
 * back as UnitySendMessage calls to the FacebookAdAndroidReceiver object. Native ads and rewarded
 * videos sit in two maps keyed by that id. Ads are created on the UI thread and stay mapped until
 * a close, error or dispose removes them. One instance listens to every ad and to the interstitial
 * helper that shows native ads in an overlay, so shared callbacks branch on the ad's runtime type.
 * Each SDK call goes through a static wrapper that logs it, skips it when the SDK is disabled, and
 * times it otherwise.
 */
package com.draderel.facebookadsbridge;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.draderel.kiloointerstitialplugin.DraderelInterstitialPlugin;
import com.draderel.unityutilities.BaseUnityPlugin;
import com.draderel.unityutilities.UnityPluginActivity;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * A single instance is the listener for every NativeAd, every RewardedVideoAd and the interstitial
 * helper. Callbacks therefore carry no per-ad state and find their ad through its placement id.
 */
public class FacebookAdsNativeBridge extends BaseUnityPlugin implements
		NativeAdListener, RewardedVideoAdListener, DraderelInterstitialPlugin.InterstitialPluginListener {

	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage below. Each CALLBACK_
	 * constant is the method name invoked on it.
	 */
	private static final String FACEBOOKADS_CALLBACK_RECEIVER_NAME = "FacebookAdAndroidReceiver";
	
	/**
	 * Native ad callbacks. The message is the placement id, except for _callback_onNativeAdError,
	 * which gets "id|code - message", and the initialize callback, which gets "true".
	 */
	private static final String CALLBACK_onNativeAdCacheError = "_callback_onNativeAdCacheError";
	private static final String CALLBACK_onNativeAdInitialize = "_callback_onNativeAdInitialize";
	private static final String CALLBACK_onNativeAdLoaded = "_callback_onNativeAdLoaded";
	private static final String CALLBACK_onNativeAdClosed = "_callback_onNativeAdClosed";
	private static final String CALLBACK_onNativeAdShown = "_callback_onNativeAdShown";
	private static final String CALLBACK_onNativeAdClicked = "_callback_onNativeAdClicked";
	private static final String CALLBACK_onNativeAdError = "_callback_onNativeAdError";
	private static final String CALLBACK_onLoggedImpression = "_callback_onNativeLoggedImpression";


	/**
	 * Rewarded video callbacks. All send the placement id except _callback_onVideoAdError, which
	 * sends "code - message" without the id.
	 */
	private static final String CALLBACK_onRewardedVideoInitialise = "_callback_onRewardedVideoInitialise";
	private static final String CALLBACK_onRewardedVideoDidLoad = "_callback_onRewardedVideoDidLoad";
	private static final String CALLBACK_onVideoAdError = "_callback_onVideoAdError";
	private static final String CALLBACK_onVideoAdCacheError = "_callback_onVideoCacheAdError";
	private static final String CALLBACK_onRewardedVideoStarted = "_callback_onRewardedVideoStarted";
	private static final String CALLBACK_onRewardedVideoCompleted = "_callback_onRewardedVideoCompleted";
	private static final String CALLBACK_onRewardedVideoClicked = "_callback_onRewardedVideoClicked";
	private static final String CALLBACK_onRewardedVideoClosed = "_callback_onRewardedVideoClosed";

	/**
	 * Set only when a video logs an impression. onRewardedVideoCompleted and onRewardedVideoClosed
	 * receive no Ad argument, so they use this to recover the placement id. It is cleared on close
	 * and on a non-cache video error.
	 */
	private RewardedVideoAd _currentPlayingVideo;
	
	private String logTag = "FacebookAdsBridge"; 
	
	/**
	 * Off by default. While off, log and logError write a fixed "Disabled" line instead of the
	 * message.
	 */
	private boolean _logging = false;

	/**
	 * Shows native ad views as an overlay and reports shown and closed events back through the
	 * InterstitialPluginListener methods of this class.
	 */
	DraderelInterstitialPlugin interstitalShow = new DraderelInterstitialPlugin();
	
	/**
	 * Keyed by cache id, which is also the placement id the ad was built with. Callbacks that
	 * remove entries by getPlacementId depend on the two matching.
	 */
	private Map<String,NativeAd> _nativeAdMap = new HashMap<String,NativeAd>();  
	private Map<String,RewardedVideoAd> _videoAdMap = new HashMap<String,RewardedVideoAd>();  

	
	// Facebook Ads 
    private void addTestDevice(String device_ID) {
        // Goes through the wrapper, so nothing is registered while the Facebook SDK is disabled.
        safedk_AdSettings_addTestDevice_412d0f75cf22d26eb106f1345b70f1db(device_ID);
    } 
	
	/**
	 * Registers this plugin with the current UnityPluginActivity and tells Unity initialization
	 * succeeded. It then wires the interstitial helper, so Unity hears "true" before the helper
	 * has its listener and tag.
	 */
	private void init() {
		log("init");
		UnityPluginActivity.getCurrent().addPlugin( this );

		UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdInitialize, "true" );
		
        interstitalShow.SetListener(this);
		interstitalShow.SetLogTag(logTag);
	}

	/**
	 * Only flips the flag read by log and logError. No SDK setting changes.
	 */
	private void setDebugLogs (boolean enable )
	{
		_logging = enable;
	}
	
    /**
     * Does nothing beyond logging when an entry already exists, even a loaded or invalidated one.
     * A fresh ad is built only after disposeAd or onError has removed the old entry.
     */
    private void loadNativeAd(final String cacheID) {
    	log("loadNativeAd: " + cacheID);
    	NativeAd existingAd = _nativeAdMap.get(cacheID);
    	if(existingAd == null)
    	{
    		// Creation runs on the UI thread. The map entry appears only once this runnable has
    		// run, so the check above sees it only after that, and a repeated load checks again here.
    		UnityPlayer.currentActivity.runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                	// A null ad, returned by the init wrapper while the SDK is disabled, is still
                	// stored. containsKey then stays true and blocks later creation for that id.
                	if(_nativeAdMap.containsKey(cacheID)) return;
                	// Concatenating with "" turns a null cacheID into the string "null", so the
                	// placement id is never null.
                	NativeAd   nativeAd = safedk_NativeAd_init_e7b165d7e6c1255ea0ec95d1c1cf5586(UnityPlayer.currentActivity, ""+cacheID);
                	safedk_NativeAd_setAdListener_ae60f5eed0946c10af275f0bd741a257(nativeAd, FacebookAdsNativeBridge.this);
                	// Mapped before loadAd, so the entry already exists if the SDK reports
                	// onAdLoaded or onError for this id.
                	_nativeAdMap.put(cacheID, nativeAd);
                	safedk_NativeAd_loadAd_a06f1f48507adbe9f07dc1f38a94801f(nativeAd);
                } 
            } ); 
    	}
    	else
    	{
    		// Diagnostic only. Both wrappers return false while the SDK is disabled.
    		log("Native ad not null: Invalidated: " + safedk_NativeAd_isAdInvalidated_860ff9eca7abd5dcb47d9f046b2fbff6(existingAd) + " isLoaded: " + safedk_NativeAd_isAdLoaded_eafe05061e668283d66456ddb6a04c23(existingAd));
    	}
    }
    
    /**
     * Builds a view from the mapped native ad and hands it to the interstitial helper, with the
     * cache id as the identifier later returned in onInterstitialShown and onInterstitialClosed.
     * No callback is sent when the ad is not loaded.
     */
    private void ShowNativeAd(String cacheID,int width, int height)
    {
    	log("ShowNativeAd: " + cacheID);
    	// Init runs on every call, before the loaded check, so it also runs when nothing is shown.
    	interstitalShow.Init();
    	// Passes only if the id is mapped and the SDK reports the ad loaded, so the map lookup
    	// below never returns null here.
    	if(isNativeAdLoaded(cacheID))
    	{
    	
    		NativeAd nativeAd = _nativeAdMap.get(cacheID);
    		
    		// The size is passed through as Unity supplied it.
    		View adView = FBCustomAdView.getAdView(nativeAd, width,height);
    		interstitalShow.ShowInterstitialAd(adView,cacheID);
    	}
    
    	
    }
    
    /**
     * Returns false for an unmapped id, for a mapped null ad, and for an ad the SDK has not
     * finished loading.
     */
    private boolean isNativeAdLoaded (String cacheID)
    {
    	boolean isLoaded = false;
    	
    	if(_nativeAdMap.containsKey(cacheID))
    	{
    		isLoaded = safedk_NativeAd_isAdLoaded_eafe05061e668283d66456ddb6a04c23(_nativeAdMap.get(cacheID));
    	}
    	
    	log("isNativeAdLoaded: " + isLoaded);
    	
    	return isLoaded;
    }
    
    /**
     * Unlike the native path, Unity gets _callback_onRewardedVideoInitialise right away, and only
     * on the first request for an id. The loaded event arrives later through onAdLoaded.
     */
    private void LoadVideoAd(final String cacheID)
    {
    	log("LoadVideoAd - " + cacheID);
    	if(!_videoAdMap.containsKey(cacheID))
    	{
    		UnityPlayer.currentActivity.runOnUiThread(new Runnable() 
            {
                public void run() 
                {
					// A repeated load that came before this runnable ran finds the video mapped.
					if(_videoAdMap.containsKey(cacheID)) return;
					RewardedVideoAd rewardVideoAd = safedk_RewardedVideoAd_init_53e12441167636cac4218a4a1d48f59d(UnityPlayer.currentActivity,cacheID);
					safedk_RewardedVideoAd_setAdListener_267253a4e536252dc7df7b6fed2d6088(rewardVideoAd, FacebookAdsNativeBridge.this);
					safedk_RewardedVideoAd_loadAd_c09360c78bc7fe03d066426818cb3aad(rewardVideoAd);
					// Here the video is mapped only after loadAd has been called.
					_videoAdMap.put(cacheID, rewardVideoAd);
                } 
            } ); 
			// Sent straight after posting the runnable, so Unity hears of it before the video is
			// created or loading.
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoInitialise, cacheID );
    	}
    	log("Finished Init");
    }
    
    /**
     * Silently does nothing unless the video is mapped and loaded. The boolean returned by the
     * show wrapper is not used.
     */
    private void ShowVideoAd(String cacheID)
    {
    	log("ShowVideoAd: " + cacheID);
    	RewardedVideoAd vAd = _videoAdMap.get(cacheID);
		if(vAd != null && safedk_RewardedVideoAd_isAdLoaded_b2987b23889fb4ca88c1daa80ce25f26(vAd))
		{
			safedk_RewardedVideoAd_show_26b729c743f0b0831ef505e837e3e266(vAd);
		}
    }
    
    /**
     * Drops the native ad from the map without destroying it, and always tells Unity the ad
     * closed, even when the id was never mapped.
     */
    private void disposeAd( String cacheID)
    {
    	log("disposeAd: " + cacheID);

    	_nativeAdMap.remove(cacheID);
		UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdClosed, cacheID );
    }
    
    /**
     * Destroys and unmaps the video. An id with no entry, or with a null entry, is left as it is.
     */
    private void disposeVideoAd(String cacheID )
    {
    	log("disposeVideoAd: " + cacheID);

    	RewardedVideoAd vAd = _videoAdMap.get(cacheID);
		if( vAd != null )
		{
			safedk_RewardedVideoAd_destroy_02570b2dc3a5ecb8a122a76be926b9aa(vAd);
			_videoAdMap.remove(cacheID);
		}
    }
    
    /**
     * Applies the same test as ShowVideoAd, so a true result means ShowVideoAd will call show.
     */
    private boolean IsVideoLoaded(String cacheID)
    {
    	boolean load = false;
    	RewardedVideoAd vAd = _videoAdMap.get(cacheID);
		if(vAd != null && safedk_RewardedVideoAd_isAdLoaded_b2987b23889fb4ca88c1daa80ce25f26(vAd))
		{
			load = true;
		}
    	
    	log("IsVideoLoaded: " + load);
    	return load;
    }

    /**
     * Identifier is the cache id passed to ShowInterstitialAd. Removing the entry here lets the
     * next loadNativeAd build a new ad for that id.
     */
    @Override
    public void onInterstitialClosed( String adIdentifier )
    {
        log("onInterstitialClosed");
    	// disposeAd tells Unity that the ad closed.
    	disposeAd(adIdentifier);
    }

    /**
     * Forwards the overlay's shown event to Unity, keyed by the same cache id.
     */
    @Override
    public void onInterstitialShown( String adIdentifier )
    {
        log("onInterstitialShown");
		UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdShown, adIdentifier );
    }

    /**
     * Shared by both ad kinds. The runtime type chooses the Unity callback, and the placement id
     * is the message.
     */
    @Override
	public void onAdLoaded(Ad ad) 
    {	
    	if(ad instanceof NativeAd)
        {
        	log("onNativeAdLoaded: " + safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad));
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdLoaded, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
        }
        else if(ad instanceof RewardedVideoAd)
        {
        	log("onVideoAdLoaded: " + safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad));
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoDidLoad, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
        }
        else
        {
        	logError("onAdLoaded called with unhandled Ad type: " + ad.getClass());
        }
    }
    
	/**
	 * Only logs. Unity gets no message for media downloads.
	 */
	@Override
	public void onMediaDownloaded(Ad ad) 
	{
		log("onMediaDownloaded");
		
	}
	
	/**
	 * Native ads also close the overlay before Unity is told about the click. Rewarded video
	 * clicks are only forwarded.
	 */
	@Override
	public void onAdClicked(Ad ad)
	{
		if(ad instanceof NativeAd)
        {
        	log("onNativeAdClicked");
        	//Closes interstitial overlay
        	interstitalShow.CloseInterstitalAd();
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdClicked, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
        }
        else if(ad instanceof RewardedVideoAd)
        {
        	log("onVideoAdClicked");
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoClicked, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
        }
        else
        {
        	logError("onAdClicked called with unhandled Ad type: " + ad.getClass());
        }
	}

	/**
	 * For a rewarded video, the impression stands for playback start: it is forwarded as
	 * _callback_onRewardedVideoStarted.
	 */
	@Override
	public void onLoggingImpression(Ad ad)
	{
		if(ad instanceof NativeAd)
        {
        	log("onNativeLoggedImpression");
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onLoggedImpression, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
        }
        else if(ad instanceof RewardedVideoAd)
        {
        	log("onVideoLoggedImpression");
			// Remembered so the argument-less completed and closed callbacks can report this
			// video's placement id.
			_currentPlayingVideo = (RewardedVideoAd)ad;
			UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoStarted, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
        }
        else
        {
        	logError("onLoggingImpression called with unhandled Ad type: " + ad.getClass());
        }
	}

	/**
	 * Splits failures into cache errors, chosen by a fixed list of SDK error codes, and general
	 * errors. In both cases the failed ad is removed so a later load can retry. For placement "P",
	 * code 1001 sends _callback_onNativeAdCacheError with "P". Any other code c sends
	 * _callback_onNativeAdError with "P|c - message".
	 */
	@Override
	public void onError(Ad ad, AdError adError)
	{
	    boolean preloadError = false;
	    // Each comparison calls the wrapper again, so one error can be logged and timed up to
	    // seven times. While the SDK is disabled, the code comes back as 0, which is not in the
	    // list, so the general path runs.
	    if(safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 1000 ||
	    	safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 1001 ||
	    	safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 1002 ||
	    	safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 1011 ||
	    	safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 1203 ||
	        safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 2000 ||
	    	safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) == 2001)
	    {
	    	preloadError = true;
	    }
        
        // Used for the log line and as the native general error message. Video errors send the
        // code and message without the placement id.
        String format = safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) + "|" + safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) + " - " + safedk_AdError_getErrorMessage_6460d6ca22316b5c88800abfef55cfb6(adError);
		if(ad instanceof NativeAd)
        {
			logError("onNativeError: " + format);
		    if(preloadError)
        	UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdCacheError, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
		    else
		    UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onNativeAdError, format );
		    
		    // Only unmaps the native ad. No destroy call is made for it.
		    _nativeAdMap.remove(safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad));
		    
        }
        else if(ad instanceof RewardedVideoAd)
        {
			logError("onVideoError: " + format);
			if(preloadError)
        		UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onVideoAdCacheError, safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad) );
			else
			{
				UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onVideoAdError, safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(adError) + " - " + safedk_AdError_getErrorMessage_6460d6ca22316b5c88800abfef55cfb6(adError) );
			    // Only a general video error clears the current video. After a cache error, the
			    // last impression's video stays recorded.
			    _currentPlayingVideo = null;
			}
		    // Destroys and unmaps the failed video whatever kind of error it was.
		    disposeVideoAd(safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(ad));
        }
        else
    	{
    		logError("onError called with unhandled Ad type: " + ad.getClass());
    	}
	}

	/**
	 * Has no Ad argument, so the id comes from the video that last logged an impression. Without
	 * one, Unity receives an empty string.
	 */
	@Override
	public void onRewardedVideoCompleted() 
	{
		log("onRewardedVideoCompleted");
		String placementid = "";
		if(_currentPlayingVideo != null)
		{
			placementid = safedk_RewardedVideoAd_getPlacementId_03795ef80419f6b0b42fb78ffd4e0bb9(_currentPlayingVideo);
		}
		UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoCompleted, placementid );
	}

	/**
	 * Disposes and reports the video that last logged an impression, then forgets it. With no
	 * impression seen, the id is "", so disposeVideoAd finds nothing unless a video was mapped
	 * under "".
	 */
	@Override
	public void onRewardedVideoClosed()
	{
		log("onRewardedVideoClosed");
		String placementid = "";
		if(_currentPlayingVideo != null)
		{
			placementid = safedk_RewardedVideoAd_getPlacementId_03795ef80419f6b0b42fb78ffd4e0bb9(_currentPlayingVideo);
		}
		disposeVideoAd(placementid);
		UnityPlayer.UnitySendMessage( FACEBOOKADS_CALLBACK_RECEIVER_NAME, CALLBACK_onRewardedVideoClosed, placementid );
		// Cleared last, because the two calls above still need the id read from it.
		_currentPlayingVideo = null;
	}
	
    // Logging
	private void log( String param ) {
		// The message is dropped while logging is off, but a line is still written at info level
		// on every call.
		if(_logging)
			Log.i( logTag, "[FacebookAdsBridge] " + param );
		else
			Log.i( logTag,"[FacebookAdsBridge] Disabled");
	}
	
	/**
	 * Errors go to error level only when logging is on. Otherwise the same info line as log is
	 * written.
	 */
	private void logError( String param ) {
		if(_logging)
			Log.e( logTag,"[FacebookAdsBridge] - " + param );
		else
			Log.i( logTag,"[FacebookAdsBridge] Disabled");
	}

	// SafeDK wrappers: each call is skipped when the Facebook SDK is disabled and is timed otherwise
	public static NativeAd safedk_NativeAd_init_e7b165d7e6c1255ea0ec95d1c1cf5586(Context p0, String p1)
	{
		// The call is logged through Logger.d before the enabled check, so it appears in that log
		// even when skipped.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
		// Returns null while disabled. Callers that pass this result to other wrappers never
		// dereference it, because those wrappers make the same check first.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return null;
		// Each wrapper brackets only the SDK call with startMeasure and stopMeasure. The start
		// call names the "com.facebook.ads" package and the method signature, while the stop call
		// passes the signature alone.
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
		NativeAd nativeAd = new NativeAd(p0, p1);
		stats.stopMeasure("Lcom/facebook/ads/NativeAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
		return nativeAd;
	}

	public static void safedk_NativeAd_loadAd_a06f1f48507adbe9f07dc1f38a94801f(NativeAd p0)
	{
		// Skipped while the SDK is disabled, so no load starts and neither onAdLoaded nor onError
		// arrives for that ad.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->loadAd()V");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->loadAd()V");
		p0.loadAd();
		stats.stopMeasure("Lcom/facebook/ads/NativeAd;->loadAd()V");
	}

	public static void safedk_NativeAd_setAdListener_ae60f5eed0946c10af275f0bd741a257(NativeAd p0, NativeAdListener p1)
	{
		// When skipped, the ad has no listener, so its events never reach this bridge.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->setAdListener(Lcom/facebook/ads/NativeAdListener;)V");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->setAdListener(Lcom/facebook/ads/NativeAdListener;)V");
		p0.setAdListener(p1);
		stats.stopMeasure("Lcom/facebook/ads/NativeAd;->setAdListener(Lcom/facebook/ads/NativeAdListener;)V");
	}

	public static RewardedVideoAd safedk_RewardedVideoAd_init_53e12441167636cac4218a4a1d48f59d(Context p0, String p1)
	{
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
		// Like the native init wrapper, this yields null while disabled, and LoadVideoAd still
		// maps that null.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return null;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
		RewardedVideoAd videoAd = new RewardedVideoAd(p0, p1);
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;-><init>(Landroid/content/Context;Ljava/lang/String;)V");
		return videoAd;
	}

	public static void safedk_RewardedVideoAd_loadAd_c09360c78bc7fe03d066426818cb3aad(RewardedVideoAd p0)
	{
		// Timed like the other wrappers. While disabled, the video never loads and IsVideoLoaded
		// stays false.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;->loadAd()V");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;->loadAd()V");
		p0.loadAd();
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;->loadAd()V");
	}

	public static void safedk_RewardedVideoAd_setAdListener_267253a4e536252dc7df7b6fed2d6088(RewardedVideoAd p0, RewardedVideoAdListener p1)
	{
		// When skipped, the video has no listener, so its events never reach this bridge.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;->setAdListener(Lcom/facebook/ads/RewardedVideoAdListener;)V");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;->setAdListener(Lcom/facebook/ads/RewardedVideoAdListener;)V");
		p0.setAdListener(p1);
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;->setAdListener(Lcom/facebook/ads/RewardedVideoAdListener;)V");
	}

	public static int safedk_AdError_getErrorCode_281957447cf64b35cfec71cfa8a44346(AdError p0)
	{
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdError;->getErrorCode()I");
		// The 0 returned while disabled matches no code in onError's cache list.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return 0;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdError;->getErrorCode()I");
		int errorCode = p0.getErrorCode();
		stats.stopMeasure("Lcom/facebook/ads/AdError;->getErrorCode()I");
		return errorCode;
	}

	public static String safedk_AdError_getErrorMessage_6460d6ca22316b5c88800abfef55cfb6(AdError p0)
	{
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdError;->getErrorMessage()Ljava/lang/String;");
		// While disabled, the message is whatever DexBridge.generateEmptyObject returns for the
		// String type.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdError;->getErrorMessage()Ljava/lang/String;");
		String errorMessage = p0.getErrorMessage();
		stats.stopMeasure("Lcom/facebook/ads/AdError;->getErrorMessage()Ljava/lang/String;");
		return errorMessage;
	}

	public static void safedk_AdSettings_addTestDevice_412d0f75cf22d26eb106f1345b70f1db(String p0)
	{
		// Only registers the device id with AdSettings when the SDK is enabled.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/AdSettings;->addTestDevice(Ljava/lang/String;)V");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/AdSettings;->addTestDevice(Ljava/lang/String;)V");
		AdSettings.addTestDevice(p0);
		stats.stopMeasure("Lcom/facebook/ads/AdSettings;->addTestDevice(Ljava/lang/String;)V");
	}

	public static String safedk_Ad_getPlacementId_1990995c758bfbe71f4a5a5ab4b55683(Ad p0)
	{
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/Ad;->getPlacementId()Ljava/lang/String;");
		// While disabled, callbacks receive DexBridge's generated String in place of the placement
		// id, so map removals keyed by it won't match the stored cache id.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/Ad;->getPlacementId()Ljava/lang/String;");
		String placementId = p0.getPlacementId();
		stats.stopMeasure("Lcom/facebook/ads/Ad;->getPlacementId()Ljava/lang/String;");
		return placementId;
	}

	public static boolean safedk_NativeAd_isAdInvalidated_860ff9eca7abd5dcb47d9f046b2fbff6(NativeAd p0)
	{
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->isAdInvalidated()Z");
		// Used only for the diagnostic log in loadNativeAd. False while disabled.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return false;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->isAdInvalidated()Z");
		boolean invalidated = p0.isAdInvalidated();
		stats.stopMeasure("Lcom/facebook/ads/NativeAd;->isAdInvalidated()Z");
		return invalidated;
	}

	public static boolean safedk_NativeAd_isAdLoaded_eafe05061e668283d66456ddb6a04c23(NativeAd p0)
	{
		// Backs isNativeAdLoaded and the loadNativeAd log. A disabled SDK reports every ad as not
		// loaded.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return false;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
		boolean loaded = p0.isAdLoaded();
		stats.stopMeasure("Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
		return loaded;
	}

	public static void safedk_RewardedVideoAd_destroy_02570b2dc3a5ecb8a122a76be926b9aa(RewardedVideoAd p0)
	{
		// Called from disposeVideoAd before the map entry is removed.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;->destroy()V");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;->destroy()V");
		p0.destroy();
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;->destroy()V");
	}

	public static String safedk_RewardedVideoAd_getPlacementId_03795ef80419f6b0b42fb78ffd4e0bb9(RewardedVideoAd p0)
	{
		// Used by the completed and closed callbacks on the remembered video. While disabled, it
		// returns DexBridge's generated String.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;->getPlacementId()Ljava/lang/String;");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;->getPlacementId()Ljava/lang/String;");
		String placementId = p0.getPlacementId();
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;->getPlacementId()Ljava/lang/String;");
		return placementId;
	}

	public static boolean safedk_RewardedVideoAd_isAdLoaded_b2987b23889fb4ca88c1daa80ce25f26(RewardedVideoAd p0)
	{
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;->isAdLoaded()Z");
		// Shared by ShowVideoAd and IsVideoLoaded. False while disabled, so no show is attempted.
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return false;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;->isAdLoaded()Z");
		boolean loaded = p0.isAdLoaded();
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;->isAdLoaded()Z");
		return loaded;
	}

	public static boolean safedk_RewardedVideoAd_show_26b729c743f0b0831ef505e837e3e266(RewardedVideoAd p0)
	{
		// While disabled, show is skipped and false is returned.
		Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/RewardedVideoAd;->show()Z");
		if(!DexBridge.isSDKEnabled("com.facebook.ads"))
			return false;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/RewardedVideoAd;->show()Z");
		boolean shown = p0.show();
		stats.stopMeasure("Lcom/facebook/ads/RewardedVideoAd;->show()Z");
		return shown;
	}
}
