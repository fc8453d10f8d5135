package com.draderel.vungleplugin;

import static com.draderel.unityutilities.TestHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draderel.sdkcommon.AdType;
import com.draderel.sdkcommon.UnityAdCallbackInvoker;
import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;
import com.vungle.warren.error.VungleException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleAdBridgeEventListenerTest {
    private static final String R = "VungleAndroidReceiver|";

    @Before
    public void launch() {
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPlayer.messages.clear();
    }

    @After
    public void enableSdks() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void initLoadAndShowVideoAds() {
        VungleAdBridgeEventListener listener = new VungleAdBridgeEventListener();
        listener.enableDebugLogs();
        listener.init("", true);
        assertEquals(List.of(R + "CallbackOnInitialized|false"), received());
        // A load before the SDK is up fails with code 9: the bridge initializes again instead of failing.
        listener.loadVideoAd("P1");
        assertEquals(List.of(R + "CallbackOnInitialized|false"), received());

        listener.init("app-1", true);
        assertEquals(List.of(R + "CallbackOnInitialized|true"), received());
        assertFalse(listener.isVideoAdLoaded("P1"));
        listener.loadVideoAd("P1");
        assertEquals(List.of(R + "CallbackOnVideoAdLoaded|P1"), received());
        assertTrue(listener.isVideoAdLoaded("P1"));

        listener.showVideoAd("P1");
        assertEquals(List.of(R + "CallbackOnVideoAdShowed|P1", R + "CallbackOnVideoAdWatched|P1",
                R + "CallbackOnVideoAdClosed|P1", R + "CallbackOnVideoAdLoaded|P1"), received());

        listener.showVideoAd("P2");
        assertEquals(List.of(R + "CallbackOnVideoAdShowFailed|P2"), received());
        listener.loadVideoAd("");
        assertEquals(List.of(R + "CallbackOnVideoAdLoadFailed|"), received());
        listener.disableDebugLogs();
    }

    @Test
    public void errorsFailTheShowOrTheLoadUnlessTheSdkIsReinitialized() {
        VungleAdBridge bridge = new VungleAdBridge();
        VungleVideoAd ad = bridge.createVideoAd("P", new UnityAdCallbackInvoker("VungleAndroidReceiver", bridge, AdType.Video));

        ad.onError("P", new VungleException(VungleException.NO_PLACEMENT));
        ad.onError("P", new IllegalStateException("not from Vungle"));
        assertEquals(List.of(R + "CallbackOnVideoAdLoadFailed|P", R + "CallbackOnVideoAdLoadFailed|P"), received());

        ad.show();
        ad.onError("P", new VungleException(VungleException.NOT_PLAYABLE));
        // The SDK's own answer to the play, code 9 as it is not initialized, starts a new init
        // (here with no app id yet, so it fails) and reports no ad failure.
        assertEquals(List.of(R + "CallbackOnVideoAdShowFailed|P", R + "CallbackOnInitialized|false"), received());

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
        assertEquals(List.of(), received());
    }
}
