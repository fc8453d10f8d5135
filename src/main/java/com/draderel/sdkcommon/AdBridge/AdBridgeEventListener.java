/*
 * Forwards interstitial and video-ad calls from the shared listener interfaces to a
 * provider-specific bridge that a subclass builds in createBridge, and logs each call through that
 * bridge. The bridge is created by the field initializer before the constructor body runs. The
 * constructor then keeps the bridge as the interstitial delegate, the video delegate, or both,
 * depending on which interfaces it implements. Callers should only use the call families that the
 * bridge implements.
 */
package com.draderel.sdkcommon.AdBridge;

import com.draderel.sdkcommon.Listeners.IInterstitialListener;
import com.draderel.sdkcommon.Listeners.IVideoAdListener;

public abstract class AdBridgeEventListener<TBridge extends IAdBridge> implements IVideoAdListener, IInterstitialListener {

	/**
	 * This initializer runs during construction of this base class, before any subclass field
	 * initializer or constructor body. So createBridge cannot rely on subclass state.
	 */
	protected TBridge _adBridge = createBridge();

	private IVideoAdListener _videoAdListener;
	
	private IInterstitialListener _interstitialListener;
	

	public AdBridgeEventListener() {
		SetListeners(_adBridge);
    }

    private void SetListeners(TBridge adBridge)
    {
		AddVideoAdListenerIfSupported(adBridge);
		AddInterstitialListenerIfSupported(adBridge);
    }
    
    private void AddVideoAdListenerIfSupported(TBridge adBridge)
    {
    	// A bridge implementing neither interface leaves both delegates unset. enableDebugLogs and
    	// disableDebugLogs still work, because they use _adBridge directly.
    	if (adBridge instanceof IVideoAdListener)
      		setVideoAdListener((IVideoAdListener)adBridge);
    }
    
    private void AddInterstitialListenerIfSupported(TBridge adBridge)
    {
    	if (adBridge instanceof IInterstitialListener)
      		setInterstitialListener((IInterstitialListener)adBridge);
    }
    
	
	private void setVideoAdListener(IVideoAdListener videoAdListener)
	{
		_videoAdListener = videoAdListener;
	}
	
	private void setInterstitialListener(IInterstitialListener interstitialListener)
	{
		_interstitialListener = interstitialListener;
	}

	/**
	 * Creates the bridge to the specific AD service provider's plugin interface
	 */
	protected abstract TBridge createBridge();

	public void enableDebugLogs() {
		_adBridge.enableDebugLogs();
	}

	public void disableDebugLogs() {
		_adBridge.disableDebugLogs();
	}

	@Override
	public void loadInterstitial(String placementId) {
		Log("loadInterstitial " + placementId);
		// Works only if the bridge implements IInterstitialListener. Otherwise
		// _interstitialListener was never assigned.
		_interstitialListener.loadInterstitial(placementId);
	}

	@Override
	public void showInterstitial(String placementId, int adWidth ) {
		Log("showInterstitial " + placementId);
		_interstitialListener.showInterstitial(placementId, adWidth);
	}

	@Override
	public boolean isInterstitialLoaded(String placementId) {
		boolean isInterstitialLoaded = _interstitialListener.isInterstitialLoaded(placementId);
		Log("isInterstitialLoaded: " + isInterstitialLoaded);
		return isInterstitialLoaded;
	}

	@Override
	public void loadVideoAd(String placementId) {
		Log("loadVideoAd " + placementId);
		// Works only if the bridge implements IVideoAdListener. Otherwise _videoAdListener was
		// never assigned.
		_videoAdListener.loadVideoAd(placementId);
	}

	@Override
	public void showVideoAd(String placementId) {
		Log("showVideoAd " + placementId);
		_videoAdListener.showVideoAd(placementId);
	}

	@Override
	public boolean isVideoAdLoaded(String placementId) {
		boolean isVideoAdLoaded = _videoAdListener.isVideoAdLoaded(placementId);
		Log("isVideoAdLoaded: " + isVideoAdLoaded);
		return isVideoAdLoaded;
	}

	private void Log(String message) {
		// All logging goes through the bridge, so whether a message appears depends on the
		// bridge's log method and its enable/disable state.
		_adBridge.log(message);
	}

}
