package com.zenmebex.android.data;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One query being built: its tables, projection, selection with its arguments and sort order,
 * run as one statement on a gathering's database.
 */
public class QueryExecution {
    /**
     * A StringBuilder, so appendJoin can extend the FROM clause that execute passes as the table.
     */
    private final StringBuilder tables;
    private final String[] projection;
    private String selection;
    /**
     * Arguments are kept in placeholder order: the caller's first, then each appendWhere's,
     * matching and(), which adds new conditions after the old selection.
     */
    private final List<String> selectionArgs = new ArrayList<>();
    private final String sortOrder;

    public QueryExecution(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.tables = new StringBuilder(table);
        this.projection = projection;
        this.selection = selection;
        if (selectionArgs != null) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        this.sortOrder = sortOrder;
    }

    public void appendJoin(String table, String on) {
        tables.append(" JOIN ").append(table).append(" ON ").append(on);
    }

    /**
     * Adds a condition that every row must also meet, with the arguments of its placeholders.
     */
    public void appendWhere(String condition, String... args) {
        selection = and(selection, condition);
        selectionArgs.addAll(Arrays.asList(args));
    }

    /**
     * The caller's selection, which may be empty, narrowed by a further condition.
     */
    public static String and(String selection, String condition) {
        // The parentheses keep an OR in the caller's selection from escaping the AND, e.g. "a OR
        // b" and "x = ?" give "(a OR b) AND x = ?".
        return selection == null || selection.isEmpty() ? condition : "(" + selection + ") AND " + condition;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        // Never null: gives an empty array when there are no arguments.
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor execute(SQLiteDatabase db) {
        return db.query(tables.toString(), projection, selection, getSelectionArgs(), null, null, sortOrder);
    }
}
