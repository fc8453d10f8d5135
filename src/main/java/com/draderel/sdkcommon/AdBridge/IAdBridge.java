/*
 * AdBridge implements these by logging only between enableDebugLogs and disableDebugLogs.
 */
package com.draderel.sdkcommon.AdBridge;

public interface IAdBridge
{
    void log(String message);

    void enableDebugLogs();

    void disableDebugLogs();
}
