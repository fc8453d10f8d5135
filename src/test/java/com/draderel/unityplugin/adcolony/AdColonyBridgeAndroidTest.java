/*
 * Checks the AdColony bridge's zone ads. configure starts the SDK with an app id and a zone list,
 * LoadAd fills only configured zones, and PlayAd plays a filled ad once. Each step answers Unity
 * with a receiver|_callback_name|argument message. A zone that was played and closed counts as
 * expired until it is loaded again.
 */
package com.draderel.unityplugin.adcolony;

import static com.draderel.unityutilities.TestHost.closeAd;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdColonyBridgeAndroidTest {
    private static final String R_ = "AdColonyBridgeReceiver|_callback_";
    private final AdColonyBridgeAndroid bridge = new AdColonyBridgeAndroid();

    @Before
    public void launch() {
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPlayer.messages.clear();
    }

    @After
    public void enableSdks() {
        // The property is JVM-wide and outlives the test, so it is cleared after each test to
        // leave the SDK enabled for the next.
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void loadsPlaysAndExpiresAdsOfTheConfiguredZones() {
        bridge.configure("app-1", new String[]{"z1", "z2"});
        assertEquals(List.of(R_ + "onInitFinished|"), received());

        bridge.LoadAd("z1");
        // z9 is not among the configured zones, so its request is not filled. isVideoAdExpired is
        // still false for it, because it never played.
        bridge.LoadAd("z9");
        assertEquals(List.of(R_ + "onRequestFilled|z1", R_ + "onRequestNotFilled|z9"), received());
        assertFalse(bridge.isVideoAdExpired("z1"));
        assertFalse(bridge.isVideoAdExpired("z9"));

        bridge.PlayAd("z1");
        assertEquals(List.of(R_ + "onOpened|", R_ + "onReward|true"), received());
        tapAd();
        closeAd();
        assertEquals(List.of(R_ + "onClicked|", R_ + "onClosed|"), received());
        assertTrue(bridge.isVideoAdExpired("z1"));
        // Once expired, z1 plays nothing until it is reloaded, and z9 never had an ad.
        bridge.PlayAd("z1");
        bridge.PlayAd("z9");
        assertEquals(List.of(), received());

        bridge.LoadAd("z1");
        assertFalse(bridge.isVideoAdExpired("z1"));
        assertEquals(List.of(R_ + "onRequestFilled|z1"), received());

        // A null zone is sent as an empty argument.
        bridge.onRequestNotFilled(null);
        assertEquals(List.of(R_ + "onRequestNotFilled|"), received());
    }

    @Test
    public void aDisabledSdkIsNeverCalled() {
        // Naming the AdColony package in this property stops the SDK calls: only the init message
        // arrives, and no load is reported.
        System.setProperty("safedk.disabled", "com.jirbo.adcolony");
        bridge.configure("app-1", new String[]{"z1"});
        bridge.LoadAd("z1");
        assertEquals(List.of(R_ + "onInitFinished|"), received());
        assertFalse(bridge.isVideoAdExpired("z1"));
    }
}
