/*
 * Checks the MobVista bridge classes that Unity calls. MobVistaSdkInit starts the SDK, logged
 * under the Mintegral tag, with the app id, key, package name and privacy flags that depend on its
 * consent argument. MobVistaVideoAdsBridge loads and shows reward videos and reports each event to
 * Unity as a message: the receiver name, the callback name and its argument, joined by "|". After
 * every step, received() is compared with just the messages that step sent.
 */
package com.mobvista.MobVistaBridge;

import static com.draderel.unityutilities.TestHost.closeAd;
import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draderel.unityutilities.UnityPluginActivity;
import com.mintegral.msdk.MIntegralConstans;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MobVistaBridgeTest {
    /**
     * Prefix of every message, naming the receiver object MobVistaAndroidVideoAdsReceiver.
     */
    private static final String R = "MobVistaAndroidVideoAdsReceiver|";

    @Before
    public void launch() {
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
        // The message list is static, so anything left by the launch or by an earlier test is
        // dropped.
        UnityPlayer.messages.clear();
    }

    private static List<String> sdkLog() {
        // Reads and then clears the log, so each call sees only the lines written since the one
        // before.
        List<String> lines = ShadowLog.getLogsForTag("Mintegral").stream().map(item -> item.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void initializeStartsTheSdkWithTheAppAndTheConsentFlags() {
        new MobVistaSdkInit().initialize("app-1", "key-1", true);
        // Runs what initialize left on the main looper before the log is read.
        ShadowLooper.idleMainLooper();
        List<String> log = sdkLog();
        // The first line is "init" with the options in braces; they are checked one at a time with
        // contains, so their order doesn't matter.
        assertTrue(log.get(0), log.get(0).matches("init \\{.*\\}"));
        for (String entry : new String[]{"appId=app-1", "appKey=key-1", "applicationID=com.draderel.subwaysurf"}) {
            assertTrue(log.get(0), log.get(0).contains(entry));
        }
        // With consent, the device id and general data flags are 1 and all info is 0.
        assertEquals(List.of("privacy authority_all_info=0", "privacy authority_device_id=1", "privacy authority_general_data=1"), log.subList(1, 4));

        new MobVistaSdkInit().initialize("app-1", "key-1", false);
        ShadowLooper.idleMainLooper();
        // Without consent, the device id line is gone and the other two flags are unchanged.
        assertEquals(List.of("privacy authority_all_info=0", "privacy authority_general_data=1"), sdkLog().subList(1, 3));
    }

    @Test
    public void loadAndShowRewardVideos() {
        new MobVistaSdkInit().initialize("app-1", "key-1", true);
        MobVistaVideoAdsBridge bridge = new MobVistaVideoAdsBridge();
        bridge.initialize();
        bridge.enableDebugLogs();
        // enableDebugLogs sets the SDK-wide DEBUG flag; disableDebugLogs clears it at the end.
        assertTrue(MIntegralConstans.DEBUG);

        bridge.loadFullScreenAd("U1");
        // One load gives two callbacks, both naming U1.
        assertEquals(List.of(R + "CallBackOnLoaded|U1", R + "CallBackOnVideoLoaded|U1"), received());
        assertTrue(bridge.isFullScreenAdLoaded("U1"));

        // The failed load is charged to the last placement loaded, "", so U1 stays loaded.
        bridge.loadFullScreenAd("");
        assertEquals(List.of(R + "CallBackOnVideoLoadFailed|unit id is empty"), received());
        assertTrue(bridge.isFullScreenAdLoaded("U1"));
        assertFalse(bridge.isFullScreenAdLoaded(""));

        // Showing uses the ad up; the show callback carries an empty argument.
        bridge.showFullScreenAd("U1");
        assertFalse(bridge.isFullScreenAdLoaded("U1"));
        assertEquals(List.of(R + "CallBackOnAdShow|"), received());
        tapAd();
        // A click names U1, while watching and closing send empty arguments, with watched sent
        // first.
        assertEquals(List.of(R + "CallBackOnVideoAdClicked|U1"), received());
        closeAd();
        assertEquals(List.of(R + "CallBackOnVideoAdWatched|", R + "CallBackOnAdClose|"), received());

        bridge.showFullScreenAd("U1");
        // A second show, with nothing loaded, fails and gives the reason.
        assertEquals(List.of(R + "CallBackOnAdShowFailed|no video loaded for U1"), received());
        bridge.disableDebugLogs();
        assertFalse(MIntegralConstans.DEBUG);
    }
}
