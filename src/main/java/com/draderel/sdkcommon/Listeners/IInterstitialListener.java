/*
 * Interstitial calls by placement id; showing also takes an ad width.
 */
package com.draderel.sdkcommon.Listeners;

public interface IInterstitialListener
{
    void loadInterstitial(String placementId);

    void showInterstitial(String placementId, int adWidth);

    boolean isInterstitialLoaded(String placementId);
}
