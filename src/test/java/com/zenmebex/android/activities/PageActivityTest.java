/*
 * Runs the page screen under Robolectric with gathering 7 active and feature 12 stored through the
 * ShowPage helpers. Checks the title, the HTML handed to the WebView, the logged view and the
 * WebView history across recreation.
 */
package com.zenmebex.android.activities;

import static com.zenmebex.android.activities.ShowPage.start;
import static com.zenmebex.android.activities.ShowPage.store;
import static com.zenmebex.android.activities.ShowPage.trackedView;
import static com.zenmebex.android.activities.ShowPage.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    @Test
    public void showsTheFeaturePageUnderItsLabelAndTracksIt() {
        store("Venue", "<p>Hall B</p>");
        PageActivity activity = start().get();

        assertEquals("Venue", activity.getTitle().toString());
        String html = shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
        // The body is wrapped as a whole document, so only its start and end are compared, not the
        // head between them.
        assertTrue(html, html.startsWith("<!DOCTYPE html><html>") && html.endsWith("<body><p>Hall B</p></body></html>"));
        assertEquals("view pages/show | Venue | /apps/2602/gatherings/7/pages/12", trackedView());
    }

    @Test
    public void aFeatureWithoutPageStaysBlankAndIsStillTracked() {
        store("Venue", null);
        PageActivity activity = start().get();

        // With no stored page nothing is loaded at all, yet the view is still logged.
        assertNull(shadowOf(webView(activity)).getLastLoadDataWithBaseURL());
        assertEquals("view pages/show | Venue | /apps/2602/gatherings/7/pages/12", trackedView());
    }

    @Test
    public void webViewStateSurvivesRecreate() {
        store("Venue", "<p>Hall B</p>");
        ActivityController<PageActivity> controller = start();
        shadowOf(webView(controller.get())).pushEntryToHistory("https://example.org/map");

        controller.recreate();

        // The pushed entry must still be current after recreate, so the screen has to save and
        // restore its WebView state.
        assertEquals("https://example.org/map", webView(controller.get()).copyBackForwardList().getCurrentItem().getUrl());
    }
}
