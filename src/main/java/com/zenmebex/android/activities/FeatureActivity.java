package com.zenmebex.android.activities;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.AbstractProvider;

/**
 * A screen that shows one feature of the active gathering, and reports each view of it.
 */
public abstract class FeatureActivity extends Activity {
    /** The app's SharedPreferences key that holds the id of the active gathering. */
    static final String ACTIVE_GATHERING_ID = "active_gathering_id";

    /**
     * Static, so loader ids keep rising across every screen in the process rather than restarting
     * per activity.
     */
    private static int nextLoaderId;

    protected long featureId;
    protected final String featureType;

    /** A featureId of 0 is taken from the launching intent; no screen here reads the flag. */
    protected FeatureActivity(long featureId, String featureType, boolean unused) {
        this.featureId = featureId;
        this.featureType = featureType;
    }

    Gathering getActiveGathering() {
        // With no active gathering stored, the id is 0, which still opens, and on first use
        // creates, the database file for gathering 0.
        return new Gathering(getSharedPreferences(getPackageName(), MODE_PRIVATE).getLong(ACTIVE_GATHERING_ID, 0L));
    }

    /**
     * The feature with this screen's id in the active gathering, or null when it is not stored.
     */
    Feature getFeature() {
        try (Cursor cursor = AbstractProvider.getDatabase(this, getActiveGathering().getId()).query("features",
                new String[]{"label"}, "_id = ?", new String[]{String.valueOf(featureId)}, null, null, null)) {
            // Only the first matching row is read. Null when no row has this id.
            return cursor.moveToFirst() ? new Feature(cursor.getString(0)) : null;
        }
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        // Post-increment, so the first id handed out is 0.
        return nextLoaderId++;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    /**
     * No analytics library is part of this code: the view is written to the log where it would be
     * reported.
     */
    void trackView() {
        Log.i("FeatureActivity", "view " + getTrackingScreen() + " | " + getTrackingTitle() + " | " + getTrackingPath());
    }
}
