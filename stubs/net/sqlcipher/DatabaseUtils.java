/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils: only InsertHelper, whose rows go through
 * the stand-in SQLiteDatabase to Android's own SQLite. Only the members that the project calls.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static class InsertHelper {
        private final SQLiteDatabase db;
        private final String table;

        public InsertHelper(SQLiteDatabase db, String table) {
            this.db = db;
            this.table = table;
        }

        /** Inserts or replaces one row; returns its row id, or -1 when it could not be written. */
        public long replace(ContentValues values) {
            return db.replace(table, null, values);
        }

        /**
         * Empty here; SQLCipher's close releases compiled statements.
         */
        public void close() {
        }
    }
}
