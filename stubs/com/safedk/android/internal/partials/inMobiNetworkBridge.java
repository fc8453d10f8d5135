// Stand-in for SafeDK's InMobi network bridge: notes each finished page.
package com.safedk.android.internal.partials;

import android.util.Log;
import android.webkit.WebView;

public class inMobiNetworkBridge {
    public static void webViewOnPageFinished(WebView webView, String url) {
        Log.v("SafeDK", "inMobi page finished " + url);
    }
}
