// Stand-in for SafeDK's start-time statistics: times each start/stop pair of a call signature.
package com.safedk.android.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StartTimeStats {
    private static final StartTimeStats INSTANCE = new StartTimeStats();
    private final Map<String, Long> started = new HashMap<>();
    private final Map<String, Long> totalNanosBySdk = new HashMap<>();
    private final Map<String, String> sdkBySignature = new HashMap<>();

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public synchronized void startMeasure(String sdk, String signature) {
        started.put(signature, System.nanoTime());
        sdkBySignature.put(signature, sdk);
    }

    /** Adds the time since the matching startMeasure to its SDK's total; a stop without a start is ignored. */
    public synchronized void stopMeasure(String signature) {
        Long start = started.remove(signature);
        if (start != null) {
            String sdk = sdkBySignature.get(signature);
            long total = totalNanosBySdk.getOrDefault(sdk, 0L) + System.nanoTime() - start;
            totalNanosBySdk.put(sdk, total);
            Log.v("SafeDK", sdk + " " + signature + " total " + total + " ns");
        }
    }
}
