package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViews {
    private WebViews() {
    }

    /**
     * Keeps navigation inside the WebView and reads text as UTF-8.
     */
    public static void setupWebView(Activity activity, WebView webView) {
        // The activity argument is not read. A plain WebViewClient keeps links from opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * Shows an HTML fragment as the body of a whole HTML document.
     */
    public static void displayFragment(Activity activity, WebView webView, String fragment) {
        // The fragment is inserted as given, not escaped. The viewport tag fits the page to the
        // device width.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body>" + fragment + "</body></html>";
        // A null base URL loads as about:blank, so relative links in the fragment have no base.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
