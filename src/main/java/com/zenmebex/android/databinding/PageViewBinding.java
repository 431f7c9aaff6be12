/*
 * Inflates page_view, whose root is the WebView itself, so getRoot and pageBody return the same
 * view.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.zenmebex.android.R;

/**
 * Written as view binding would generate it for res/layout/page_view.xml.
 */
public final class PageViewBinding {
    public final WebView pageBody;

    private PageViewBinding(WebView pageBody) {
        this.pageBody = pageBody;
    }

    public WebView getRoot() {
        return pageBody;
    }

    public static PageViewBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller attaches the root itself.
        return new PageViewBinding((WebView) inflater.inflate(R.layout.page_view, null, false));
    }
}
