package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * A content provider for track rows of one gathering, with a collection code 1 and an item code 2.
 * Columns gives column names qualified by table, for queries that join tracks with other tables.
 */
public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.ncvma.gd.conference2017.TrackProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    public interface Columns  extends BaseColumns {
        String TRACK_ID = "tracks.track_id";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
        String POSITION = "tracks.position";
        /**
         * This hides BaseColumns._ID so that "_id" stays unambiguous when tracks is joined to a
         * table that also has an _id column.
         */
        String _ID = "tracks._id";
    }
}
