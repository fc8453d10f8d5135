// Stand-in for the AdColony SDK: an interstitial of one zone; it plays once, then has expired.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return expired;
    }

    /** Plays a fresh ad to the end and rewards it; an expired one does not play. */
    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            AdColony.reward(new AdColonyReward(true));
            listener.onClosed(this);
        });
        return true;
    }
}
