/*
 * Base for content providers that each serve one table of a per-gathering SQLCipher database. Each
 * entry point first matches the URI (code 1 for the collection, 2 for one row), then reads the
 * gathering id from the second path segment and takes that gathering's database from a static
 * cache. Query, update and delete build their row set through select, while inserts only accept
 * collection URIs. Row counts and new ids decide whether notifyChange runs, and subclasses may
 * override it and prepareQuery.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.zenmebex.android.R;
import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Serves one table of the database of the gathering named in the URI: match 1 is
 * gatherings/&lt;g&gt;/&lt;table&gt;, match 2 a single row, gatherings/&lt;g&gt;/&lt;table&gt;/&lt;id&gt;.
 */
public abstract class AbstractProvider extends ContentProvider {
    /**
     * Open databases keyed by file path, shared by every subclass and by the static getDatabase,
     * whose class lock guards it; entries are added here and never removed.
     */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Code 1 gives a directory type and any other code an item type, so the events collection
        // gives vnd.android.cursor.dir/events.
        return (match(uri) == 1 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + getPrimaryTableName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryExecution query = select(match(uri), uri, projection, selection, selectionArgs, sortOrder);
        // The hook runs after select and before execution, so a subclass can add joins or
        // conditions; update and delete do not call it.
        prepareQuery(query);
        Cursor cursor = query.execute(getDatabase(getGatheringId(uri)));
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    void prepareQuery(QueryExecution query) {
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        long id = insert(match, uri, values);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive id notifies and yields a
        // row URI, such as one ending in /4 for id 4; otherwise the result is null.
        return id > 0 ? notifyInserted(match, uri, id) : null;
    }

    long insert(int match, Uri uri, ContentValues values) {
        return getCollectionDatabase(match, uri).insert(getPrimaryTableName(), null, values);
    }

    long replace(int match, Uri uri, ContentValues values) {
        return getCollectionDatabase(match, uri).replace(getPrimaryTableName(), null, values);
    }

    Uri notifyInserted(int match, Uri uri, long id) {
        notifyChange(match, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = match(uri);
        return notifyChanged(match, uri, bulkInsert(match, uri, values));
    }

    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        int rowsInserted = 0;
        // Each value set goes through the single-row insert, so a failed row is skipped and not
        // counted while the rest still go in.
        for (ContentValues cv : values) {
            if (insert(match, uri, cv) > 0) {
                rowsInserted++;
            }
        }
        return rowsInserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // Updating events/5 with selection title = ? and argument A writes where (title = ?) AND
        // events._id = ? with arguments A and 5.
        QueryExecution rows = select(match, uri, null, selection, selectionArgs, null);
        return notifyChanged(match, uri, getDatabase(getGatheringId(uri))
                .update(getPrimaryTableName(), values, rows.getSelection(), rows.getSelectionArgs()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        QueryExecution rows = select(match, uri, null, selection, selectionArgs, null);
        return notifyChanged(match, uri, getDatabase(getGatheringId(uri))
                .delete(getPrimaryTableName(), rows.getSelection(), rows.getSelectionArgs()));
    }

    void notifyChange(int match, Uri uri) {
        // The match is passed so an override can notify further URIs; the null observer excludes
        // no one.
        getContentResolver().notifyChange(uri, null);
    }

    private int notifyChanged(int match, Uri uri, int count) {
        if (count > 0) {
            notifyChange(match, uri);
        }
        return count;
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        return getDatabase(getContext(), gatheringId);
    }

    /**
     * The database of one gathering, one file per gathering id, created from the schema on first
     * use and kept open.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context, long gatheringId) {
        File file = context.getDatabasePath("gathering_" + gatheringId + ".db");
        SQLiteDatabase db = DATABASES.get(file.getPath());
        if (db == null) {
            // Existence is read before opening, because opening creates the file and would hide
            // that the schema is still missing.
            boolean created = !file.exists();
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, "", null);
            if (created) {
                // The schema is split on semicolons and run one statement at a time, since execSQL
                // takes one; blank pieces, such as the text after the last semicolon, are skipped.
                try (Scanner schema = new Scanner(context.getResources().openRawResource(R.raw.gathering)).useDelimiter(";")) {
                    while (schema.hasNext()) {
                        String statement = schema.next();
                        if (!statement.isBlank()) {
                            db.execSQL(statement);
                        }
                    }
                }
            }
            DATABASES.put(file.getPath(), db);
        }
        return db;
    }

    long getGatheringId(Uri uri) {
        // For gatherings/7/events the segments are gatherings, 7, events, so index 1 gives 7;
        // callers match first, so it is digits, but a value beyond the long range throws
        // NumberFormatException.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Keeps rows with pending local changes out of reach of the caller's selection.
     */
    String addDirtyAtCondition(String selection) {
        // The selection kind = ? becomes (kind = ?) AND dirty_at IS NULL, and a null or empty
        // selection becomes the condition alone.
        return QueryExecution.and(selection, "dirty_at IS NULL");
    }

    private int match(Uri uri) {
        int match = getUriMatcher().match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    private SQLiteDatabase getCollectionDatabase(int match, Uri uri) {
        if (match != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return getDatabase(getGatheringId(uri));
    }

    /**
     * The caller's query, narrowed to the row's _id when the URI names a single row.
     */
    private QueryExecution select(int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryExecution query = new QueryExecution(getPrimaryTableName(), projection, selection, selectionArgs, sortOrder);
        if (match == 2) {
            // The id condition goes after the caller's, so its argument follows the caller's
            // arguments in placeholder order; the table prefix keeps _id unambiguous once a
            // subclass joins another table.
            query.appendWhere(getPrimaryTableName() + "._id = ?", uri.getLastPathSegment());
        }
        return query;
    }
}
