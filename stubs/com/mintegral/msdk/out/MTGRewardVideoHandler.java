// Stand-in for the Mintegral SDK: the reward videos of one unit, in memory; callbacks on the main looper.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.AdScreen;

public class MTGRewardVideoHandler {
    private static final float REWARD_AMOUNT = 1f;
    private final Activity activity;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (!MIntegralSDKFactory.getMIntegralSDK().isInitialized()) {
                listener.onVideoLoadFail("SDK not initialized");
            } else if (unitId == null || unitId.isEmpty()) {
                listener.onVideoLoadFail("unit id is empty");
            } else {
                loaded = true;
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    /** Shows a loaded video, which is used up; it stays up until the user closes it. */
    public void show(final String rewardName) {
        post(() -> {
            if (!loaded) {
                listener.onShowFail("no video loaded for " + unitId);
                return;
            }
            loaded = false;
            listener.onAdShow();
            AdScreen.show(activity, () -> listener.onVideoAdClicked(unitId), () -> listener.onAdClose(true, rewardName, REWARD_AMOUNT));
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
