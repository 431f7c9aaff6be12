/*
 * A content provider for media-object rows of one gathering. A single insert goes through the base
 * replace. A bulk insert writes every row with replace inside one transaction, so the batch is
 * kept whole or dropped whole. Only the collection URI accepts bulk inserts.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.ncvma.gd.conference2017.MediaObjectProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long appId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), appId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = getUriMatcher().match(uri);
        // The id must be positive for the insert to count. Otherwise null is returned and no
        // insert notification is sent, so callers must handle a null URI.
        long id = replace(match, uri, values);
        if (id > 0) {
            return notifyInserted(match, uri, id);
        }
        return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        if (match == 1) {
            SQLiteDatabase db = getDatabase(getGatheringId(uri));
            // The helper reuses one compiled statement for every row in the batch.
            DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
            int rowsInserted = 0;

            db.beginTransaction();
            try {
                for (ContentValues cv : values) {
                    if (helper.replace(cv) < 0) {
                        // Returning from inside try still runs finally, which ends the transaction
                        // unmarked and closes the helper. For example, if the second of three rows
                        // fails, the first row is also rolled back.
                        return 0;
                    }
                    rowsInserted++;
                }
                // If any replace fails, this is skipped, so endTransaction rolls back the batch.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                helper.close();
            }

            // Counts rows written; a failed replace rolled the batch back and returned 0 above.
            return rowsInserted;
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
