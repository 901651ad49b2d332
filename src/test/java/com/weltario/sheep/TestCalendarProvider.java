/*
 * Backs CalendarContract URIs with one in-memory SQLite database opened in onCreate. Every insert,
 * query, delete and update first goes through table(), which takes the URI's first path segment as
 * the table name and creates that table with an autoincrement _id if it is absent. insert widens
 * the table with an untyped column for each key not seen before, so rows may carry any set of
 * values. A URI with a second segment addresses one row by its last segment in query and delete.
 * countEvents and eventColumn read the events table directly so tests can check what was written.
 */
package com.weltario.sheep;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

/**
 * The system calendar for tests: an in-memory table per path (calendars, events, reminders) under
 * the "com.android.calendar" authority; a column is added the first time a row carries it.
 */
public class TestCalendarProvider extends ContentProvider {
    private SQLiteDatabase db;
    /**
     * Holds keys of the form table.column, so a name is added once per table; ALTER TABLE runs
     * only when add returns true, because adding an existing column again would fail.
     */
    private final Set<String> columns = new HashSet<>();

    /** Registers a fresh calendar for the running test and returns it. */
    public static TestCalendarProvider install() {
        return Robolectric.setupContentProvider(TestCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return table;
    }

    private static boolean hasId(Uri uri) {
        // events has one segment and events/5 has two, so only the second form counts as naming a
        // row.
        return uri.getPathSegments().size() > 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        for (String key : values.keySet()) {
            if (columns.add(table + "." + key)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key);
            }
        }
        // id is the new _id, and the returned URI appends it, e.g. .../events/3, which query and
        // delete later resolve through hasId.
        long id = db.insert(table, null, values);
        return ContentUris.withAppendedId(Uri.parse("content://" + CalendarContract.AUTHORITY + "/" + table), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (hasId(uri)) {
            // With an id in the path, the caller's selection and arguments are ignored and only
            // that row is read.
            return db.query(table, projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (hasId(uri)) {
            return db.delete(table, "_id = ?", new String[]{uri.getLastPathSegment()});
        }
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // update does not look at an id in the path; only selection and selectionArgs pick the
        // rows.
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Number of events now in the calendar with the given title. */
    public int countEvents(String title) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM events WHERE title = ?", new String[]{title})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The stored value of one column of an event, or null. */
    public String eventColumn(long eventId, String column) {
        // Unlike countEvents, errors propagate: an unknown column, or no events table yet, throws.
        // A missing row gives null, which the reminder test uses to check that an event was
        // deleted.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM events WHERE _id = ?", new String[]{String.valueOf(eventId)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
