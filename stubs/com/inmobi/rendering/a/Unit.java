// Stand-in for the InMobi SDK: an ad unit's creative to render.
package com.inmobi.rendering.a;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class Unit {
    /** The creative's URL. */
    public final String b;
    /** Whether the creative may navigate away from its URL. */
    public final boolean i;
    /** Set once the unit's outcome has been reported by the load watchdog. */
    public final AtomicBoolean g = new AtomicBoolean(false);
    WebView webView;

    public Unit(String url, boolean mayNavigate) {
        this.b = url;
        this.i = mayNavigate;
    }

    /** Takes the unit's web view out of the activity; call on the main thread. */
    public void release() {
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
