package com.zenmebex.android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.AbstractProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the page screen as the app would, with the label and body given as -Dlabel and -Dbody
 * (see the README); its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPage {
    /** Makes gathering 7 active and stores the label of its feature 12, and its page unless body is null. */
    static void store(String label, String body) {
        Context context = RuntimeEnvironment.getApplication();
        // apply() writes to disk later, but the value is readable at once, so the activity started
        // next sees gathering 7.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong(FeatureActivity.ACTIVE_GATHERING_ID, 7L).apply();
        ContentValues feature = new ContentValues();
        // 12 must match the feature_id extra put in start().
        feature.put("_id", 12);
        feature.put("label", label);
        // Written straight to the database, so no observer is notified of the feature.
        AbstractProvider.getDatabase(context, 7).insert("features", null, feature);
        if (body != null) {
            ContentValues page = new ContentValues();
            page.put("feature_id", 12);
            page.put("body", body);
            // Goes through the ContentResolver, so PageProvider's insert and notification run as
            // in the app.
            context.getContentResolver().insert(PageProvider.getContentUri(7), page);
        }
    }

    static ActivityController<PageActivity> start() {
        // A long extra. An int would not be read by getLongExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("feature_id", 12L);
        // setup() drives the activity through create, start and resume, so on return the page is
        // loaded and the view logged.
        return Robolectric.buildActivity(PageActivity.class, intent).setup();
    }

    static WebView webView(PageActivity activity) {
        return activity.findViewById(R.id.page_body);
    }

    static String trackedView() {
        // Takes the first entry only, so the view must be the first line logged under this tag.
        // Throws when none was logged.
        return ShadowLog.getLogsForTag("FeatureActivity").get(0).msg;
    }

    @Test
    public void show() {
        // These defaults apply when -Dlabel or -Dbody is not given.
        store(System.getProperty("label", "Welcome"), System.getProperty("body", "<h1>Welcome</h1>"));
        PageActivity activity = start().get();
        System.out.println("title: " + activity.getTitle());
        System.out.println("html: " + shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);
        System.out.println("tracked: " + trackedView());
    }
}
