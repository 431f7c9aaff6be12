/*
 * A content provider for like rows of one gathering, with a collection code 1 and an item code 2.
 * Inserts are accepted only on the collection URI and use replace. Deletes pass their selection
 * through addDirtyAtCondition before the base delete runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "com.ncvma.gd.conference2017.LikeProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long appId) {
        // For example, getContentUri(4, 9) gives ".../gatherings/4/likes/9", which URI_MATCHER
        // maps to code 2.
        return ContentUris.withAppendedId(getContentUri(gatheringId), appId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int match, Uri uri, ContentValues values) {
        if (match == 1) {
            // replace swaps out any row that conflicts on a unique constraint instead of failing.
            // It returns the new row id, or -1 on error.
            return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
        } else {
            // An item URI (code 2) or an unmatched URI cannot be used for insertion.
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
