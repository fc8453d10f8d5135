/*
 * Keeps the placement id an ad was created for; subclasses supply load, show and isAdLoaded.
 */
package com.draderel.sdkcommon;

/**
 * An ad of one placement.
 */
public abstract class Ad implements IAd
{
    private final String _placementId;

    public Ad(String placementId)
    {
        _placementId = placementId;
    }

    public String getPlacementId()
    {
        return _placementId;
    }
}
