/*
 * Drives the Supersonic bridge as Unity does, and checks both the callbacks it sends and what it
 * logs for IronSource. Rewarded-video availability goes false when a video shows and true again
 * when it closes. Interstitials must be loaded before each show. A show without a placement uses
 * the default placement name. The activity controller lets the test pause and resume the activity,
 * which the bridge forwards. The SafeDK property is cleared after each test because it persists in
 * the JVM.
 */
package com.draderel.unityplugin.supersonic;

import static com.draderel.unityutilities.TestHost.closeAd;
import static com.draderel.unityutilities.TestHost.logOf;
import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupersonicBridgeAndroidTest {
    private static final String R_ = "SupersonicBridgeReceiver|callback_";
    private ActivityController<UnityPluginActivity> controller;
    private final SupersonicBridgeAndroid bridge = new SupersonicBridgeAndroid();

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPlayer.messages.clear();
        bridge.setDebugLogsEnabled(true);
    }

    @After
    public void enableSdks() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void rewardedVideosInterstitialsAndSettingsReachIronSource() {
        // Calls before init find no listener to tell, and nothing breaks.
        bridge.loadInterstitial();
        bridge.showRewardedVideo();
        assertEquals(List.of(), received());
        // init sends its result and the first availability change straight away.
        bridge.init("app-key", "user-1");
        assertEquals(List.of(R_ + "onInitFinished|true", R_ + "onRewardedVideoAvailabilityChanged|true"), received());
        assertTrue(bridge.isRewardedVideoAvailable());
        assertFalse(bridge.isRewardedVideoPlacementCapped("Level"));

        bridge.showRewardedVideo("Level");
        // The show for Level turned availability false, so this default show fails with error 509.
        bridge.showRewardedVideo();
        assertEquals(List.of(R_ + "onRewardedVideoAvailabilityChanged|false", R_ + "onRewardedVideoAdOpened|",
                R_ + "onRewardedVideoAdStarted|", R_ + "onRewardedVideoAdEnded|", R_ + "onRewardedVideoAdRewarded|Level",
                R_ + "onRewardedVideoAdShowFailed|errorCode:509, errorMessage:No rewarded video available"), received());
        closeAd();
        assertEquals(List.of(R_ + "onRewardedVideoAdClosed|", R_ + "onRewardedVideoAvailabilityChanged|true"), received());
        bridge.showRewardedVideo();
        // Index 4 comes after the availability change and the opened, started and ended messages;
        // it holds the reward named after the default placement.
        assertEquals(R_ + "onRewardedVideoAdRewarded|DefaultRewardedVideo", received().get(4));
        closeAd();
        // Drains the close and availability messages so the interstitial part starts from an empty
        // list.
        received();

        assertFalse(bridge.isInterstitialReady());
        bridge.loadInterstitial();
        assertEquals(List.of(R_ + "onInterstitialAdReady|"), received());
        assertTrue(bridge.isInterstitialReady());
        assertFalse(bridge.isInterstitialPlacementCapped("Menu"));
        bridge.showInterstitial("Menu");
        // The first show uses up the loaded interstitial, so the default show fails.
        bridge.showInterstitial();
        assertEquals(List.of(R_ + "onInterstitialAdOpened|", R_ + "onInterstitialAdShowSucceeded|",
                R_ + "onInterstitialAdShowFailed|errorCode:509, errorMessage:No interstitial ready for DefaultInterstitial"), received());
        tapAd();
        closeAd();
        assertEquals(List.of(R_ + "onInterstitialAdClicked|", R_ + "onInterstitialAdClosed|"), received());

        bridge.validateIntegration();
        bridge.shouldTrackNetworkState(true);
        bridge.setMediationSegment("whales");
        controller.pause().resume();
        // The integration report finds no interstitial ready, because the show for Menu used it
        // up.
        assertEquals(List.of("activity: com.draderel.unityutilities.UnityPluginActivity", "rewarded video available: true",
                "interstitial ready: false"), logOf("IntegrationHelper"));
        // Pausing and resuming must reach the SDK, along with the user id and the settings above,
        // all checked in its log.
        assertTrue(logOf("IronSource").containsAll(List.of("user id user-1", "track network state true", "segment whales",
                "paused UnityPluginActivity", "resumed UnityPluginActivity")));
        bridge.setDebugLogsEnabled(false);
    }

    @Test
    public void aDisabledSdkIsNeverCalled() {
        // Naming the Supersonic package disables the SDK: init still reports success, but loads
        // and shows send nothing and nothing ever becomes available.
        System.setProperty("safedk.disabled", "com.supersonicads");
        bridge.init("app-key", "user-1");
        bridge.loadInterstitial();
        bridge.showRewardedVideo();
        assertEquals(List.of(R_ + "onInitFinished|true"), received());
        assertFalse(bridge.isRewardedVideoAvailable());
        assertFalse(bridge.isInterstitialReady());
    }
}
