// Stand-in for SafeDK's creative tracking: notes the resources and responses an ad's web view loads.
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;
import android.webkit.WebResourceResponse;

public class CreativeInfoManager {
    public static void onResourceLoaded(String sdk, String url) {
        Log.v("SafeDK", sdk + " loaded resource " + url);
    }

    /** Notes the response and hands it back unchanged. */
    public static WebResourceResponse onWebViewResponse(String sdk, String url, WebResourceResponse response) {
        Log.v("SafeDK", sdk + " response for " + url + (response == null ? ": none" : ": " + response.getMimeType()));
        return response;
    }
}
