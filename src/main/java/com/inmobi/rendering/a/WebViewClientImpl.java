package com.inmobi.rendering.a;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.inMobiNetworkBridge;
import com.safedk.android.internal.partials.inMobiThreadBridge;
import com.safedk.android.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the outcome of each page load. Success is reported only from onPageFinished, and only
 * when no error for the page itself fired since the last onPageStarted; an error of one of its
 * resources, such as an image, does not fail it.
 */
final class WebViewClientImpl extends WebViewClient {
    AtomicBoolean pageFinished;
    boolean errorReceived;
    final c$b$1 outer;

    WebViewClientImpl(c$b$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Both flags are reset on every page start, so an error from an earlier load does not
        // block the success report for this one.
        this.pageFinished = new AtomicBoolean(false);
        this.errorReceived = false;
        inMobiThreadBridge.threadStart(new Thread(new c$b$1$1$1(this, webView)));
    }

    @Override
    @TargetApi(22)
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // All three error callbacks set errorReceived for the page before reporting, so the later
        // onPageFinished skips the success call for this load.
        this.errorReceived = true;
        this.outer.this$0.a_4.b(this.outer.val$a);
    }

    @Override
    @TargetApi(23)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) return;
        this.errorReceived = true;
        this.outer.this$0.a_4.b(this.outer.val$a);
    }

    @Override
    @TargetApi(23)
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (!request.isForMainFrame()) return;
        this.errorReceived = true;
        this.outer.this$0.a_4.b(this.outer.val$a);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the navigation. Loading is allowed when val$a.i is set or the URL
        // string equals val$a.b exactly. Below API 21 this always returns false, so every URL
        // loads.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !this.outer.val$a.i && !request.getUrl().toString().equals(this.outer.val$a.b);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return !this.outer.val$a.i && !url.equals(this.outer.val$a.b);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        CreativeInfoManager.onResourceLoaded("com.inmobi", url);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Logger.d("inMobi|SafeDK: Execution> Lcom/inmobi/rendering/a/c$b$1$1;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        inMobiNetworkBridge.webViewOnPageFinished(webView, url);
        StartTimeStats.getInstance().startMeasure("com.inmobi", "Lcom/inmobi/rendering/a/c$b$1$1;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // The bridge notification runs first. The timed span covers only the delegated body.
        safedk_WebViewClientImpl_onPageFinished_07aae5dac0310d5235872ee2f3e89d02(webView, url);
        StartTimeStats.getInstance().stopMeasure("Lcom/inmobi/rendering/a/c$b$1$1;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // WebView uses whatever onWebViewResponse returns, not the default response directly.
        WebResourceResponse response = super.shouldInterceptRequest(webView, url);
        return CreativeInfoManager.onWebViewResponse("com.inmobi", url, response);
    }

    public void safedk_WebViewClientImpl_onPageFinished_07aae5dac0310d5235872ee2f3e89d02(WebView webView, String url) {
        // Set even when an error was received, so it marks that the load finished, not that it
        // succeeded.
        pageFinished.set(true);
        // Report success only if no error came in and the ad was not already handled
        if (!errorReceived && !this.outer.val$a.g.get()) {
            this.outer.this$0.a_4.a(this.outer.val$a);
        }
    }
}
