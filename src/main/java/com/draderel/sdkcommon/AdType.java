package com.draderel.sdkcommon;

/**
 * The kind of an ad. Its name is part of the Unity callback names, e.g. "CallbackOnVideoAdLoaded".
 */
public enum AdType
{
    Video
}
