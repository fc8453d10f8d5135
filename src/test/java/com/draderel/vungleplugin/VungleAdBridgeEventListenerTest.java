/*
 * Runs the video ad bridge and its listener against the ad SDK under Robolectric, checking the
 * callbacks sent to Unity's receiver for init, load, show, close and click. playedAd launches the
 * ad activity that the SDK asked for, as Android would. The second test feeds errors and an ad end
 * straight into a created ad. The third turns the SDK off through a system property, which the
 * @After method clears.
 */
package com.draderel.vungleplugin;

import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.draderel.sdkcommon.AdType;
import com.draderel.sdkcommon.UnityAdCallbackInvoker;
import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.VungleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleAdBridgeEventListenerTest {
    private static final String R = "VungleAndroidReceiver|";

    @Before
    public void launch() {
        // A host activity is set up first, and the messages from its setup are then cleared.
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPlayer.messages.clear();
    }

    @After
    public void enableSdks() {
        // System properties live for the whole JVM, so the disabling one must not reach later
        // tests.
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void initLoadAndShowVideoAds() {
        VungleAdBridgeEventListener listener = new VungleAdBridgeEventListener();
        listener.enableDebugLogs();
        // An empty app id makes init report false.
        listener.init("", true);
        assertEquals(List.of(R + "CallbackOnInitialized|false"), received());
        // A load before the SDK is up fails with code 9: the bridge initializes again instead of failing.
        listener.loadVideoAd("P1");
        assertEquals(List.of(R + "CallbackOnInitialized|false"), received());

        listener.init("app-1", true);
        assertEquals(List.of(R + "CallbackOnInitialized|true"), received());
        assertFalse(listener.isVideoAdLoaded("P1"));
        listener.loadVideoAd("P1");
        // With the SDK up, the load is reported and the placement then counts as loaded.
        assertEquals(List.of(R + "CallbackOnVideoAdLoaded|P1"), received());
        assertTrue(listener.isVideoAdLoaded("P1"));

        listener.showVideoAd("P1");
        assertEquals(List.of(R + "CallbackOnVideoAdShowed|P1"), received());
        // The user closes the SDK's ad activity without a tap: no click.
        playedAd().onBackPressed();
        // Closing reports watched, then closed, then a fresh load of the same placement.
        assertEquals(List.of(R + "CallbackOnVideoAdWatched|P1", R + "CallbackOnVideoAdClosed|P1",
                R + "CallbackOnVideoAdLoaded|P1"), received());
        // The auto-cached ad plays again; a tap is reported when the user closes it.
        listener.showVideoAd("P1");
        received();
        VungleActivity ad = playedAd();
        tapAd(ad.getWindow());
        // A tap alone sends nothing; the click is reported only on close, between watched and
        // closed.
        assertEquals(List.of(), received());
        ad.onBackPressed();
        assertEquals(List.of(R + "CallbackOnVideoAdWatched|P1", R + "CallbackOnVideoAdClicked|P1",
                R + "CallbackOnVideoAdClosed|P1", R + "CallbackOnVideoAdLoaded|P1"), received());

        listener.showVideoAd("P2");
        // A placement that was never loaded fails to show.
        assertEquals(List.of(R + "CallbackOnVideoAdShowFailed|P2"), received());
        listener.loadVideoAd("");
        // An empty placement id fails the load, leaving an empty payload after the method name.
        assertEquals(List.of(R + "CallbackOnVideoAdLoadFailed|"), received());
        listener.disableDebugLogs();
    }

    /** Android launches the ad activity that the SDK started. */
    private static VungleActivity playedAd() {
        // Takes the intent the SDK last started on the application and builds the ad activity from
        // it.
        return Robolectric.buildActivity(VungleActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void errorsFailTheShowOrTheLoadUnlessTheSdkIsReinitialized() {
        VungleAdBridge bridge = new VungleAdBridge();
        VungleVideoAd ad = bridge.createVideoAd("P", new UnityAdCallbackInvoker("VungleAndroidReceiver", bridge, AdType.Video));

        ad.onError("P", new VungleException(VungleException.NO_PLACEMENT));
        ad.onError("P", new IllegalStateException("not from Vungle"));
        // Both an SDK error and any other exception, arriving before a show, are reported as load
        // failures.
        assertEquals(List.of(R + "CallbackOnVideoAdLoadFailed|P", R + "CallbackOnVideoAdLoadFailed|P"), received());

        ad.show();
        // After show, this error counts as a show failure.
        ad.onError("P", new VungleException(VungleException.NOT_PLAYABLE));
        // The SDK's own answer to the play, code 9 as it is not initialized, starts a new init
        // (here with no app id yet, so it fails) and reports no ad failure.
        assertEquals(List.of(R + "CallbackOnVideoAdShowFailed|P", R + "CallbackOnInitialized|false"), received());

        // Ending with false then true reports a click and a close but no watched message.
        ad.onAdEnd("P", false, true);
        assertEquals(List.of(R + "CallbackOnVideoAdClicked|P", R + "CallbackOnVideoAdClosed|P"), received());
    }

    @Test
    public void aDisabledSdkIsNeverCalled() {
        System.setProperty("safedk.disabled", "com.vungle");
        VungleAdBridgeEventListener listener = new VungleAdBridgeEventListener();
        listener.init("app-1", false);
        listener.loadVideoAd("P1");
        listener.showVideoAd("P1");
        assertFalse(listener.isVideoAdLoaded("P1"));
        // With the SDK disabled, nothing is loaded and no message reaches Unity.
        assertEquals(List.of(), received());
    }
}
