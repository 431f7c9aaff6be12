/*
 * Serves a gathering's events through the base provider, whose select, getType and insertion check
 * read the codes 1 and 2 registered here.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Serves the events table, with collection and single-row URIs.
 */
public class EventProvider extends AbstractProvider {
    public static String AUTHORITY = "com.ncvma.gd.conference2017.EventProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    /**
     * For gathering 7 the path is gatherings/7/events, whose second segment the base class parses
     * as the gathering id.
     */
    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }
}
