/*
 * Runs the Chartboost bridge through a session started in setup, and checks the callbacks for
 * interstitials and rewarded videos, keyed by location name. Caching makes a location available; a
 * show uses it up, so a second show fails to load. Tapping and then closing the ad sends click,
 * dismiss and close. The activity controller is kept so the test can take the activity through its
 * later lifecycle steps, which the bridge forwards to the SDK's log.
 */
package com.draderel.unityplugin.chartboost;

import static com.draderel.unityutilities.TestHost.closeAd;
import static com.draderel.unityutilities.TestHost.logOf;
import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartboostBridgeAndroidTest {
    private static final String R_ = "ChartboostBridgeReceiver|callback_";
    private ActivityController<UnityPluginActivity> controller;
    private final ChartboostBridgeAndroid bridge = new ChartboostBridgeAndroid();

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPlayer.messages.clear();
        bridge.startSession("app-1", "signature-1", "2019.4");
    }

    @Test
    public void cachesAndShowsInterstitialsAndRewardedVideosThroughTheSession() {
        assertEquals(List.of(R_ + "onInitFinished|true"), received());
        bridge.cacheInterstitial("Main");
        // An empty location name fails to load and is reported with an empty argument.
        bridge.cacheInterstitial("");
        assertEquals(List.of(R_ + "didCacheInterstitial|Main", R_ + "didFailToLoadInterstitial|"), received());
        assertTrue(bridge.hasCachedInterstitial("Main"));
        bridge.showInterstitial("Main");
        // The first show consumes the cached ad, so the second reports a load failure for Main.
        bridge.showInterstitial("Main");
        assertEquals(List.of(R_ + "didDisplayInterstitial|Main", R_ + "didFailToLoadInterstitial|Main"), received());
        tapAd();
        closeAd();
        assertEquals(List.of(R_ + "didClickInterstitial|Main", R_ + "didDismissInterstitial|Main",
                R_ + "didCloseInterstitial|Main"), received());
        assertFalse(bridge.hasCachedInterstitial("Main"));

        bridge.cacheRewardedVideo("Reward");
        assertEquals(List.of(R_ + "didCacheRewardedVideo|Reward"), received());
        assertTrue(bridge.hasCachedRewardedVideo("Reward"));
        bridge.showRewardedVideo("Reward");
        // A rewarded show sends will-display, display and completion together, and the repeat
        // fails the same way interstitials do.
        bridge.showRewardedVideo("Reward");
        assertEquals(List.of(R_ + "willDisplayVideo|Reward", R_ + "didDisplayRewardedVideo|Reward",
                R_ + "didCompleteRewardedVideo|Reward", R_ + "didFailToLoadRewardedVideo|Reward"), received());
        tapAd();
        closeAd();
        assertEquals(List.of(R_ + "didClickRewardedVideo|Reward", R_ + "didDismissRewardedVideo|Reward",
                R_ + "didCloseRewardedVideo|Reward"), received());
        assertFalse(bridge.hasCachedRewardedVideo("Reward"));

        // Pausing, stopping and destroying the activity must reach the SDK, whose log also records
        // the earlier create and start.
        controller.pause().stop().destroy();
        assertTrue(logOf("Chartboost").containsAll(List.of("onCreate UnityPluginActivity", "onStart UnityPluginActivity",
                "onPause UnityPluginActivity", "onStop UnityPluginActivity", "onDestroy UnityPluginActivity")));
    }

    @Test
    public void theDelegateFlagsDeclineRequestsAndDisplays() {
        // Drains the init message, then the two cache results, so only the effects of the flags
        // are compared.
        received();
        bridge.cacheInterstitial("Main");
        bridge.cacheRewardedVideo("Reward");
        received();
        // The delegate flags are public fields read by the bridge. With them false, a new request
        // is declined and shows are refused without using up the cached ads.
        bridge.delegate_shouldRequestInterstitial = false;
        bridge.delegate_shouldDisplayInterstitial = false;
        bridge.delegate_shouldDisplayRewardedVideo = false;
        bridge.cacheInterstitial("Other");
        bridge.showInterstitial("Main");
        bridge.showRewardedVideo("Reward");
        assertEquals(List.of(), received());
        assertFalse(bridge.hasCachedInterstitial("Other"));
        assertTrue(bridge.hasCachedInterstitial("Main"));
        assertTrue(bridge.hasCachedRewardedVideo("Reward"));
    }
}
