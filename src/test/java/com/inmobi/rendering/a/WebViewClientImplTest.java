/*
 * Drives the web view client that InMobi renders a creative with, calling its callbacks by hand
 * instead of loading real pages. The render helper builds the page the way the SDK does and hands
 * back the web view. A listener records each outcome as "loaded" or "failed" plus the unit's b
 * field. The tests check that only a page start followed by an error-free finish loads the unit,
 * that main-frame errors fail it while resource errors do not, that a page which never finishes
 * times out, and which URLs the client lets the page open.
 */
package com.inmobi.rendering.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.draderel.unityutilities.UnityPluginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientImplTest {
    private static final String URL = "http://localhost/inmobi/creative/5";
    private UnityPluginActivity activity;
    /**
     * Synchronized because the timeout test reads it while waiting for a failure that is reported
     * as the test thread sleeps.
     */
    private final List<String> outcomes = Collections.synchronizedList(new ArrayList<String>());
    private final RenderListener listener = new RenderListener() {
        @Override public void a(Unit unit) { outcomes.add("loaded " + unit.b); }
        @Override public void b(Unit unit) { outcomes.add("failed " + unit.b); }
    };

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
    }

    /** Renders the unit as the SDK does and returns the web view holding its page. */
    private WebView render(Unit unit) {
        // Runs the SDK's render step at once on the test thread; the page it adds is expected to
        // be the last child of the activity's content view.
        new c$b$1(new c$b(activity, listener), unit).run();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }

    /** A request for the creative's own page; any other is for one of its resources. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            // Only the creative's own URL counts as the main frame, so errors on any other URL are
            // resource errors.
            @Override public boolean isForMainFrame() { return url.equals(URL); }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void onlyAPageFinishedWithoutErrorLoadsTheUnit() {
        Unit unit = new Unit(URL, false);
        WebView page = render(unit);
        WebViewClientImpl client = (WebViewClientImpl) shadowOf(page).getWebViewClient();
        // Rendering has already asked the web view to load the creative's URL.
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());

        client.onPageStarted(page, URL, null);
        client.onLoadResource(page, URL + "/image.png");
        // Null lets the web view fetch the resource itself; the onLoadResource call above is
        // expected to have logged it under the SafeDK tag.
        assertNull(client.shouldInterceptRequest(page, URL + "/image.png"));
        client.onPageFinished(page, URL);
        assertEquals(List.of("loaded " + URL), outcomes);
        assertTrue(ShadowLog.getLogsForTag("SafeDK").stream().anyMatch(item -> item.msg.equals("com.inmobi loaded resource " + URL + "/image.png")));
    }

    @Test
    public void anErrorFailsTheLoadUntilTheNextPageStart() {
        Unit unit = new Unit(URL, false);
        WebView page = render(unit);
        WebViewClientImpl client = (WebViewClientImpl) shadowOf(page).getWebViewClient();

        client.onPageStarted(page, URL, null);
        // Three main-frame errors, each after its own page start, give three failures. The HTTP
        // error on the image and the error on the icon are for resources, so the last finish still
        // loads the unit.
        client.onReceivedError(page, -2, "host lookup", URL);
        client.onPageFinished(page, URL);
        client.onPageStarted(page, URL, null);
        client.onReceivedError(page, request(URL), null);
        client.onPageStarted(page, URL, null);
        client.onReceivedHttpError(page, request(URL), null);
        client.onPageStarted(page, URL, null);
        client.onReceivedHttpError(page, request(URL + "/image.png"), null);
        client.onReceivedError(page, request(URL + "/icon.png"), null);
        client.onPageFinished(page, URL);
        assertEquals(List.of("failed " + URL, "failed " + URL, "failed " + URL, "loaded " + URL), outcomes);

        // With g set, a further start and finish add no outcome, and the list stays at four.
        unit.g.set(true);
        client.onPageStarted(page, URL, null);
        client.onPageFinished(page, URL);
        assertEquals(4, outcomes.size());
    }

    @Test
    public void aPageThatNeverFinishesTimesOut() throws InterruptedException {
        Unit unit = new Unit(URL, false);
        WebView page = render(unit);
        shadowOf(page).getWebViewClient().onPageStarted(page, URL, null);
        // Polls every 50 ms for up to five timeouts and stops at the first outcome; exactly one
        // failure must arrive, and g must be set by then.
        long deadline = System.currentTimeMillis() + 5 * c$b$1$1$1.TIMEOUT_MILLIS;
        while (outcomes.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(List.of("failed " + URL), outcomes);
        assertTrue(unit.g.get());
    }

    @Test
    public void onlyTheCreativesOwnUrlLoadsUnlessItMayNavigate() {
        WebView page = render(new Unit(URL, false));
        WebViewClientImpl client = (WebViewClientImpl) shadowOf(page).getWebViewClient();
        // False lets the web view open the URL; true keeps it from the page. The unit built with
        // false may open only its own URL, through both the string and the request overloads.
        assertFalse(client.shouldOverrideUrlLoading(page, URL));
        assertTrue(client.shouldOverrideUrlLoading(page, "http://localhost/elsewhere"));
        assertFalse(client.shouldOverrideUrlLoading(page, request(URL)));
        assertTrue(client.shouldOverrideUrlLoading(page, request("http://localhost/elsewhere")));

        // Built with true, the unit may open any URL.
        WebView free = render(new Unit(URL, true));
        WebViewClientImpl freeClient = (WebViewClientImpl) shadowOf(free).getWebViewClient();
        assertFalse(freeClient.shouldOverrideUrlLoading(free, "http://localhost/elsewhere"));
        assertFalse(freeClient.shouldOverrideUrlLoading(free, request("http://localhost/elsewhere")));
    }
}
