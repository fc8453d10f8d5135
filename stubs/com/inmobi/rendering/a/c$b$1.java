// Stand-in for the InMobi SDK: creates the web view of a unit, held in the activity's content while the ad is prepared, and loads its page.
package com.inmobi.rendering.a;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

final class c$b$1 implements Runnable {
    final c$b this$0;
    final Unit val$a;

    c$b$1(c$b renderer, Unit unit) {
        this.this$0 = renderer;
        this.val$a = unit;
    }

    @Override
    public void run() {
        WebView webView = new WebView(this$0.activity);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setVisibility(View.INVISIBLE);
        val$a.webView = webView;
        this$0.activity.addContentView(webView, new ViewGroup.LayoutParams(1, 1));
        webView.loadUrl(val$a.b);
    }
}
