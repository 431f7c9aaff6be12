/*
 * A content provider for page rows of one gathering. It matches the collection URI as code 1 and
 * single rows as code 2. PageActivity queries it by feature id to get a page's body.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class PageProvider extends AbstractProvider {
    public static String AUTHORITY = "com.ncvma.gd.conference2017.PageProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/pages");
    }

    public static Uri getContentUri(long gatheringId, long appId) {
        // For example, getContentUri(1, 5) gives ".../gatherings/1/pages/5", which matches code 2.
        return ContentUris.withAppendedId(getContentUri(gatheringId), appId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }
}
