/*
 * Shows one page feature's HTML body in a web view. onCreate takes the feature id, builds the
 * screen, and starts a CursorLoader that queries PageProvider for the active gathering, filtered
 * by that feature id. When the load finishes, the body is shown and a tracking view is recorded.
 * The web view's own state is saved and restored with the activity's bundle.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private PageViewBinding binding;

    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The constructor passes 0, so 0 means no id was given yet. The id is then read from the
        // intent extra, which also defaults to 0, before super.onCreate and getFeature() run.
        if (featureId == 0L) {
            featureId = getIntent().getLongExtra("feature_id", 0L);
        }

        super.onCreate(savedInstanceState);
        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getFeature().getLabel());

        // The web view is set up before the loader starts, because onLoadFinished writes into it.
        WebViews.setupWebView(this, binding.pageBody);

        // The intent extras are passed as loader args, but onCreateLoader ignores them and filters
        // by the featureId field instead.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Locale.US keeps the %d numbers as ASCII digits whatever the device locale is.
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d", 2602, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{
                "_id",
                "body"
        };

        return new CursorLoader(this,
                PageProvider.getContentUri(getActiveGathering().getId()),
                projection,
                "feature_id = ?",
                new String[]{String.valueOf(featureId)},
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is used. Index 1 is "body" because of the projection order in
        // onCreateLoader, so reordering that array breaks this. An empty cursor leaves the web
        // view as it was, but the view is still tracked.
        if (data.moveToFirst()) {
            WebViews.displayFragment(this,
                    binding.pageBody,
                    data.getString(1));
        }

        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
