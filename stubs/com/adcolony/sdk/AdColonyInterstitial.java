// Stand-in for the AdColony SDK: an interstitial of one zone; it plays once, then has expired.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

import standin.AdScreen;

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

    /** Plays a fresh ad and rewards it, up until the user closes it; an expired one does not play. */
    public boolean show() {
        if (expired) {
            return false;
        }
        expired = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            AdColony.reward(new AdColonyReward(true));
            AdScreen.show(AdColony.activity, () -> listener.onClicked(this), () -> listener.onClosed(this));
        });
        return true;
    }
}
