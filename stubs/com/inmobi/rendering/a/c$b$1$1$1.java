// Stand-in for the InMobi SDK: the load watchdog; a page not finished in time fails its unit.
package com.inmobi.rendering.a;

import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

final class c$b$1$1$1 implements Runnable {
    static final long TIMEOUT_MILLIS = 2000;
    private final WebViewClientImpl client;
    private final WebView webView;
    /** The finished flag of the page start that made this watchdog. */
    private final AtomicBoolean pageFinished;

    c$b$1$1$1(WebViewClientImpl client, WebView webView) {
        this.client = client;
        this.webView = webView;
        this.pageFinished = client.pageFinished;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            return;
        }
        if (!pageFinished.get() && client.outer.val$a.g.compareAndSet(false, true)) {
            webView.post(webView::stopLoading);
            client.outer.this$0.a_4.b(client.outer.val$a);
        }
    }
}
