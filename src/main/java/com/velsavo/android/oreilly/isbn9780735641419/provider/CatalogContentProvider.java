/*
 * Stores catalog entries in one SQLite table and serves them through a UriMatcher with two codes,
 * the list uri and the numeric item uri. Every public method calls match first, which throws for
 * any other uri. For query, update and delete, where and whereArgs add an _id=? clause bound to
 * the uri's last segment when the uri names one entry, and the caller's selection is kept
 * alongside it. Insert accepts only the list uri. The helper opens catalog.db lazily on the first
 * getReadableDatabase or getWritableDatabase call, and creates the table at that point.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.velsavo.android.oreilly.isbn9780735641419.provider.Catalog.CatalogEntries;

/**
 * Serves Catalog.CatalogEntries: CONTENT_URI lists the entries and CONTENT_URI/# is one entry.
 */
public class CatalogContentProvider extends ContentProvider {
    private static final int ENTRIES = 1;
    private static final int ENTRY = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(Catalog.AUTHORITY, CatalogEntries.PATH, ENTRIES);
        // # matches only a numeric segment, so CONTENT_URI/abc gets NO_MATCH and is refused.
        MATCHER.addURI(Catalog.AUTHORITY, CatalogEntries.PATH + "/#", ENTRY);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "catalog.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Rows inserted without a type get TYPE_OPDS and rows without a description get
                // NULL; onCreate runs only when catalog.db does not exist yet.
                db.execSQL("CREATE TABLE " + CatalogEntries.PATH + " (" + CatalogEntries._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                        + " description TEXT DEFAULT NULL, type INTEGER DEFAULT "
                        + CatalogEntries.TYPE_OPDS + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return match;
    }

    /** Narrows the caller's selection to the entry that an item uri names. */
    private static String where(int match, String selection) {
        // For item uri 7 with selection title=?, concatenateWhere gives (title=?) AND (_id=?); an
        // empty selection gives just _id=?.
        return match == ENTRY
                ? DatabaseUtils.concatenateWhere(selection, CatalogEntries._ID + "=?") : selection;
    }

    /**
     * The id goes after the caller's arguments because its placeholder comes last in the clause:
     * ["x"] becomes ["x", "7"].
     */
    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        return match == ENTRY ? DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[] {uri.getLastPathSegment()}) : selectionArgs;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == ENTRY ? CatalogEntries.CONTENT_ITEM_TYPE : CatalogEntries.CONTENT_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        // DEFAULT_SORT_ORDER is null: the entries come in the order they were added.
        return helper.getReadableDatabase().query(CatalogEntries.PATH, projection,
                where(match, selection), whereArgs(uri, match, selectionArgs), null, null,
                sortOrder != null ? sortOrder : CatalogEntries._ID);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != ENTRIES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = helper.getWritableDatabase().insert(CatalogEntries.PATH, null, values);
        // SQLiteDatabase.insert returns -1 when the row cannot be added, and that becomes null; id
        // 3 gives CONTENT_URI/3.
        return id < 0 ? null : ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // Returns the count of rows changed; on an item uri this is 0 or 1, since _id is the
        // primary key.
        return helper.getWritableDatabase().update(CatalogEntries.PATH, values,
                where(match, selection), whereArgs(uri, match, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        return helper.getWritableDatabase().delete(CatalogEntries.PATH, where(match, selection),
                whereArgs(uri, match, selectionArgs));
    }
}
