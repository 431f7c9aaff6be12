/*
 * A content provider for social-object rows of one gathering. Single inserts use the base replace,
 * and bulk inserts replace every row in one transaction. Columns holds projection expressions for
 * a "liked" column, so queries can choose whether to compute it from the likes table.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.ncvma.gd.conference2017.SocialObjectProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        // Only a positive id triggers the insert notification. Any other result gives null.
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
            // Here the transaction starts before the helper is made. If the helper constructor
            // throws, the exception leaves without entering the try, so endTransaction does not
            // run.
            db.beginTransaction();

            DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
            int rowsInserted = 0;

            try {
                for (ContentValues cv : values) {
                    if (helper.replace(cv) < 0) {
                        // A failed replace returns 0 and skips setTransactionSuccessful, so
                        // finally rolls back every row of the batch.
                        return 0;
                    }
                    rowsInserted++;
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                helper.close();
            }

            return rowsInserted;
        } else {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        String NOT_LIKED = "0 AS liked";
        /**
         * The subquery gives the entity_id of a non-removed like with the same id and kind, or
         * NULL when there is none. For example, object 7 of its kind with an active like yields 7.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
    }
}
