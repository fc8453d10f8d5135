/*
 * Drives the native and rewarded video parts of FacebookAdsNativeBridge the way Unity does, by
 * calling its private methods by name, and checks the exact Unity messages each step sends. Each
 * test starts from a fresh UnityPluginActivity and bridge, with UnityPlayer's message list emptied
 * first. Several tests call the bridge's listener methods directly to stand for the ad library's
 * events. One test turns the library off through a system property that @After clears again.
 */
package com.draderel.facebookadsbridge;

import static com.draderel.unityutilities.TestHost.closeAd;
import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.draderel.unityutilities.UnityPluginActivity;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.RewardedVideoAd;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsNativeBridgeTest {
    /**
     * Receiver prefix of every expected message, which reads receiver, callback and argument
     * separated by bars, e.g. "FacebookAdAndroidReceiver|_callback_onNativeAdLoaded|N1".
     */
    private static final String R_ = "FacebookAdAndroidReceiver|";
    /**
     * Error codes the bridge must report as cache errors for both ad types; 2002, outside this
     * list, is checked to give a general error instead.
     */
    private static final int[] CACHE_CODES = {1000, 1001, 1002, 1011, 1203, 2000, 2001};
    private UnityPluginActivity activity;
    private FacebookAdsNativeBridge bridge;

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        // Robolectric's activity reports as current focus only what is set; a device reports the window's.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        // UnityPlayer.messages is static and so outlives each test; emptying it here keeps earlier
        // messages out of this test's expectations.
        UnityPlayer.messages.clear();
        bridge = new FacebookAdsNativeBridge();
        // setDebugLogs is one of the private entries Unity calls; the boxed true is unboxed by
        // Method.invoke.
        call("setDebugLogs", true);
    }

    @After
    public void enableSdks() {
        // System properties are shared by the whole JVM, so the disabled-SDK setting of one test
        // must not leak into later ones.
        System.clearProperty("safedk.disabled");
    }

    /** Unity reaches the bridge's private methods by name. */
    private Object call(String name, Object... args) throws Exception {
        // Picks the first declared method with this name and argument count; argument types are
        // not compared, so this relies on no two such methods sharing both.
        for (Method method : FacebookAdsNativeBridge.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // Needed because the bridge's Unity entry points are private.
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void nativeAdsLoadShowInTheOverlayAndCloseWhenClicked() throws Exception {
        // One initialize message carrying true is expected after init and addTestDevice together.
        call("init");
        call("addTestDevice", "device-1");
        assertEquals(List.of(R_ + "_callback_onNativeAdInitialize|true"), received());

        call("loadNativeAd", "N1");
        assertEquals(List.of(R_ + "_callback_onNativeAdLoaded|N1"), received());
        // A second load of an already loaded placement sends no message.
        call("loadNativeAd", "N1");
        assertEquals(List.of(), received());
        assertEquals(true, call("isNativeAdLoaded", "N1"));

        // Showing at 300 by 250 sends shown then impression, and fills the overlay's views from
        // the ad: its advertiser as title, its body text and the Sponsored label.
        call("ShowNativeAd", "N1", 300, 250);
        assertEquals(List.of(R_ + "_callback_onNativeAdShown|N1", R_ + "_callback_onNativeLoggedImpression|N1"), received());
        assertEquals("Advertiser of N1", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("An ad for N1", ((TextView) activity.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.native_ad_sponsored_label)).getText().toString());

        // Clicking the call to action reports closed before clicked, removes the overlay's views
        // from the activity and leaves N1 unloaded.
        activity.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals(List.of(R_ + "_callback_onNativeAdClosed|N1", R_ + "_callback_onNativeAdClicked|N1"), received());
        assertNull(activity.findViewById(R.id.native_ad_title));
        assertEquals(false, call("isNativeAdLoaded", "N1"));

        call("loadNativeAd", "N2");
        assertEquals(List.of(R_ + "_callback_onNativeAdLoaded|N2"), received());
        // Disposing a loaded ad reports it closed; the show of N2 after it sends nothing, since
        // the next check sees only the cache error.
        call("disposeAd", "N2");
        assertEquals(List.of(R_ + "_callback_onNativeAdClosed|N2"), received());
        call("ShowNativeAd", "N2", 300, 250);
        // An empty placement id fails as a cache error, with nothing after the last bar.
        call("loadNativeAd", "");
        assertEquals(List.of(R_ + "_callback_onNativeAdCacheError|"), received());
    }

    @Test
    public void rewardedVideosLoadPlayAndClose() throws Exception {
        call("init");
        // Discards the initialize message, which this test does not check.
        received();
        // Loading a video first reports the placement initialised, then loaded.
        call("LoadVideoAd", "V1");
        assertEquals(List.of(R_ + "_callback_onRewardedVideoInitialise|V1", R_ + "_callback_onRewardedVideoDidLoad|V1"), received());
        assertEquals(true, call("IsVideoLoaded", "V1"));

        // Playback reports started then completed at once; clicked and closed follow only after
        // tapAd and closeAd.
        call("ShowVideoAd", "V1");
        assertEquals(List.of(R_ + "_callback_onRewardedVideoStarted|V1", R_ + "_callback_onRewardedVideoCompleted|V1"), received());
        tapAd();
        closeAd();
        assertEquals(List.of(R_ + "_callback_onRewardedVideoClicked|V1", R_ + "_callback_onRewardedVideoClosed|V1"), received());
        assertEquals(false, call("IsVideoLoaded", "V1"));
        // Once closed, V1 is no longer loaded and a further show sends nothing.
        call("ShowVideoAd", "V1");
        assertEquals(List.of(), received());

        call("LoadVideoAd", "V2");
        received();
        call("disposeVideoAd", "V2");
        assertEquals(false, call("IsVideoLoaded", "V2"));
        // An empty id still reports initialised, then fails as a cache error.
        call("LoadVideoAd", "");
        assertEquals(List.of(R_ + "_callback_onRewardedVideoInitialise|", R_ + "_callback_onVideoCacheAdError|"), received());
    }

    @Test
    public void cacheErrorCodesAreToldApartFromGeneralErrors() {
        // Ads are built directly and handed to the bridge's listener methods, standing for the ad
        // library's error callbacks.
        NativeAd nativeAd = new NativeAd(activity, "N");
        RewardedVideoAd videoAd = new RewardedVideoAd(activity, "V");
        for (int code : CACHE_CODES) {
            bridge.onError(nativeAd, new AdError(code, "m"));
            bridge.onError(videoAd, new AdError(code, "m"));
            assertEquals(List.of(R_ + "_callback_onNativeAdCacheError|N", R_ + "_callback_onVideoCacheAdError|V"), received());
        }
        // 2002 is a general error: the native message carries the id, then code and message joined
        // by " - "; the video message carries only code and message.
        bridge.onError(nativeAd, new AdError(2002, "m"));
        bridge.onError(videoAd, new AdError(2002, "m"));
        assertEquals(List.of(R_ + "_callback_onNativeAdError|N|2002 - m", R_ + "_callback_onVideoAdError|2002 - m"), received());
    }

    @Test
    public void onlyAGeneralVideoErrorForgetsThePlayingVideo() {
        RewardedVideoAd videoAd = new RewardedVideoAd(activity, "V");
        // With no video having logged an impression, completed and closed carry an empty id.
        bridge.onRewardedVideoCompleted();
        bridge.onRewardedVideoClosed();
        assertEquals(List.of(R_ + "_callback_onRewardedVideoCompleted|", R_ + "_callback_onRewardedVideoClosed|"), received());

        // An impression reports the video started and makes V the playing video, whose id the
        // later video callbacks carry.
        bridge.onLoggingImpression(videoAd);
        // A cache error (1001 is in CACHE_CODES) keeps V as the playing video, so the next
        // completion still names V.
        bridge.onError(videoAd, new AdError(1001, "no fill"));
        bridge.onRewardedVideoCompleted();
        // A general error forgets V, so the completion after it carries an empty id again.
        bridge.onError(videoAd, new AdError(2002, "internal"));
        bridge.onRewardedVideoCompleted();
        assertEquals(List.of(R_ + "_callback_onRewardedVideoStarted|V", R_ + "_callback_onVideoCacheAdError|V",
                R_ + "_callback_onRewardedVideoCompleted|V", R_ + "_callback_onVideoAdError|2002 - internal",
                R_ + "_callback_onRewardedVideoCompleted|"), received());
    }

    @Test
    public void aDisabledSdkLoadsNothing() throws Exception {
        // Naming the ad library's package here disables it: native loading sends nothing, video
        // loading only its initialise message, and neither ad counts as loaded.
        System.setProperty("safedk.disabled", "com.facebook.ads");
        call("loadNativeAd", "N1");
        call("LoadVideoAd", "V1");
        assertEquals(List.of(R_ + "_callback_onRewardedVideoInitialise|V1"), received());
        assertEquals(false, call("isNativeAdLoaded", "N1"));
        assertEquals(false, call("IsVideoLoaded", "V1"));
    }
}
