package com.draderel.sdkcommon.AdBridge;

import android.util.Log;

import com.draderel.sdkcommon.AdType;
import com.draderel.sdkcommon.IAd;
import com.draderel.sdkcommon.UnityAdCallbackInvoker;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the bridges to an ad service: keeps one ad per placement, created on first use, and
 * reports its events to the bridge's Unity receiver.
 */
public abstract class AdBridge<T extends IAd> implements IAdBridge
{
    private boolean _debugLogsEnabled = false;
    private final Map<String, T> _ads = new HashMap<String, T>();

    /**
     * Reports video ad events to this bridge's receiver. Built from getCallbackReceiverName()
     * while the base is constructed, so that method must not depend on subclass fields.
     */
    protected final UnityAdCallbackInvoker _unityVideoAdCallbackInvoker =
            new UnityAdCallbackInvoker(getCallbackReceiverName(), this, AdType.Video);

    protected abstract String getAdBridgeTag();

    protected abstract String getCallbackReceiverName();

    protected abstract T createVideoAd(String placementId, UnityAdCallbackInvoker unityAdCallbackInvoker);

    public void loadAd(String placementId, AdType adType)
    {
        getAd(placementId, adType).load();
    }

    public void showAd(String placementId, AdType adType)
    {
        getAd(placementId, adType).show();
    }

    public boolean isAdLoaded(String placementId, AdType adType)
    {
        return getAd(placementId, adType).isAdLoaded();
    }

    private T getAd(String placementId, AdType adType)
    {
        T ad = _ads.get(placementId);
        if (ad == null)
        {
            log("Creating " + adType + " ad for placement " + placementId);
            ad = createVideoAd(placementId, _unityVideoAdCallbackInvoker);
            _ads.put(placementId, ad);
        }
        return ad;
    }

    @Override
    public void log(String message)
    {
        if (_debugLogsEnabled)
        {
            Log.i(getAdBridgeTag(), message);
        }
    }

    @Override
    public void enableDebugLogs()
    {
        _debugLogsEnabled = true;
    }

    @Override
    public void disableDebugLogs()
    {
        _debugLogsEnabled = false;
    }
}
