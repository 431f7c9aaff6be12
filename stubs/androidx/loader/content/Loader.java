/*
 * Stand-in for androidx.loader.content.Loader (androidx is not served here): a loader that
 * LoaderManager runs once. Only the members that the project calls.
 */
package androidx.loader.content;

public abstract class Loader<D> {
    /**
     * Androidx declares this in AsyncTaskLoader instead.
     */
    public abstract D loadInBackground();
}
