/*
 * Stand-in for androidx.loader.app.LoaderManager (androidx is not served here): initLoader
 * creates the loader through the callbacks, loads it at once and hands the result to
 * onLoadFinished. Only the members that the project calls.
 */
package androidx.loader.app;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.Loader;

public class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public static LoaderManager getInstance(Context owner) {
        // A new manager per call. androidx keeps one per owner.
        return new LoaderManager();
    }

    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        Loader<D> loader = callbacks.onCreateLoader(id, args);
        callbacks.onLoadFinished(loader, loader.loadInBackground());
        return loader;
    }
}
