/*
 * AdBridge calls these on the one ad it keeps per placement.
 */
package com.draderel.sdkcommon;

public interface IAd
{
    boolean isAdLoaded();

    void load();

    void show();
}
