/*
 * Video ad calls by placement id: load, show, and whether loaded.
 */
package com.draderel.sdkcommon.Listeners;

public interface IVideoAdListener
{
    void loadVideoAd(String placementId);

    void showVideoAd(String placementId);

    boolean isVideoAdLoaded(String placementId);
}
