/*
 * Drives the InMobi bridge through Robolectric as Unity would, and checks the messages it sends
 * back. Each test starts a UnityPluginActivity, empties the shared UnityPlayer message list, makes
 * a bridge with debug logging on and initialises it, so the first drained message is the init
 * success. Caching an ad loads a creative page into a WebView in the activity's content. The
 * helpers find that page and play the web engine's start and finish callbacks, and that is what
 * turns a requested ad into a cached one. Messages take the form receiver|callback|placement.
 */
package com.draderel.inmobi;

import static com.draderel.unityutilities.TestHost.closeAd;
import static com.draderel.unityutilities.TestHost.received;
import static com.draderel.unityutilities.TestHost.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draderel.unityutilities.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InmobiBridgeAndroidTest {
    private static final String R_ = "InmobiBridgeReceiver|";
    private UnityPluginActivity activity;
    private InmobiBridgeAndroid bridge;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
        // The list is cleared after the activity starts but before init, so init's success message
        // is kept for the tests to see.
        UnityPlayer.messages.clear();
        bridge = new InmobiBridgeAndroid();
        bridge.setDebugLogsEnabled(true);
        bridge.init("account-1");
    }

    /** The creative page the SDK is rendering in the activity, if any. */
    private WebView creativePage() {
        // Idles the main looper first so that any view the bridge posted has been added before the
        // content is searched. Returns the first WebView child, or null once the page has been
        // removed.
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The web engine's part: the page starts and finishes. */
    private void pageLoads(WebView page) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Both calls pass the URL the page last loaded, as the engine would.
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void cachesAndShowsInterstitials() {
        assertEquals(List.of(R_ + "callback_didInitSuccessfully|"), received());
        bridge.cacheAd("123");
        WebView page = creativePage();
        assertEquals("http://localhost/inmobi/creative/123", shadowOf(page).getLastLoadedUrl());
        // Until the page finishes, the ad is requested but not yet cached.
        assertFalse(bridge.hasCachedAd("123"));
        pageLoads(page);
        assertEquals(List.of(R_ + "callback_didCacheAd|123"), received());
        assertTrue(bridge.hasCachedAd("123"));
        // Once the ad is cached, its creative page no longer stays in the activity.
        assertNull(creativePage());

        bridge.showAd("123");
        assertEquals(List.of(R_ + "callback_willShowAd|123"), received());
        // Showing uses up the cache entry, so hasCachedAd turns false at once.
        assertFalse(bridge.hasCachedAd("123"));
        tapAd();
        closeAd();
        assertEquals(List.of(R_ + "callback_didAdInteraction|123", R_ + "callback_didCompleteIncentive|123",
                R_ + "callback_didDismissAd|123"), received());

        // A key that is not a number fails to load without any page. Showing 123 again after its
        // dismissal, or 456 that was never cached, sends nothing.
        bridge.cacheAd("not a number");
        bridge.showAd("123");
        bridge.showAd("456");
        assertNull(creativePage());
        assertEquals(List.of(R_ + "callback_didFailToLoadAd|not a number"), received());
        bridge.setDebugLogsEnabled(false);
    }

    @Test
    public void aShowThatFindsTheAdUsedUpDropsIt() {
        bridge.cacheAd("123");
        pageLoads(creativePage());
        received();
        bridge.showAd("123");
        // The second show comes before any close and finds the ad used up. It reports a display
        // failure once and drops the key, so the third show sends nothing.
        bridge.showAd("123");
        assertEquals(List.of(R_ + "callback_willShowAd|123", R_ + "callback_onAdDisplayFailed|123"), received());
        bridge.showAd("123");
        assertEquals(List.of(), received());
    }

    @Test
    public void placementKeysAreKeptAsGivenAndAFailedPageFailsTheLoad() {
        // 7 and 07 are kept as separate keys, not as the same number. Only the page for 07 reports
        // an error, so only its load fails.
        bridge.cacheAd("7");
        pageLoads(creativePage());
        bridge.cacheAd("07");
        WebView page = creativePage();
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", shadowOf(page).getLastLoadedUrl());
        // received() was not drained earlier in this test, so the init message leads the list.
        assertEquals(List.of(R_ + "callback_didInitSuccessfully|", R_ + "callback_didCacheAd|7", R_ + "callback_didFailToLoadAd|07"), received());
        assertTrue(bridge.hasCachedAd("7"));
        assertFalse(bridge.hasCachedAd("07"));
    }
}
