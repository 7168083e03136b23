/*
 * Wraps content-resolver calls that read, create, edit and delete single catalog entries. Each
 * single-entry operation builds the item URI by appending the entry ID to the catalog content URI.
 * Reads and edits of one column go through private helpers that accept only the title, URL or
 * description column. Creation and full edits require a title and a URL, and they leave a null
 * description out of the values instead of storing it.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.isbn9780735641419.provider.Catalog.CatalogEntries;

public class CatalogContentProviderUtilities {
    private CatalogContentProviderUtilities() {
    }

    /**
     * Get the title of a catalog entry.
     */
    public static String getCatalogEntryTitle(ContentResolver cr, long entryId) {
        return getCatalogEntryStringColumn(cr, entryId, CatalogEntries.TITLE);
    }

    /**
     * Get the url of a catalog entry.
     */
    public static String getCatalogEntryUrl(ContentResolver cr, long entryId) {
        return getCatalogEntryStringColumn(cr, entryId, CatalogEntries.URL);
    }

    /**
     * Get the description of a catalog entry.
     */
    public static String getCatalogEntryDescription(ContentResolver cr, long entryId) {
        return getCatalogEntryStringColumn(cr, entryId, CatalogEntries.DESCRIPTION);
    }

    /**
     * Get one String column from the entry.
     *
     * @param column must be either CatalogEntries.TITLE,  CatalogEntries.URL or
     *               CatalogEntries.DESCRIPTION
     */
    private static String getCatalogEntryStringColumn(ContentResolver cr, long entryId,
            String column) {
        // Stays null when the column is not allowed, when the query returns no cursor, or when no
        // row matches the ID.
        String result = null;

        // Only the three text columns are accepted; any other name, or null, returns null without
        // querying.
        if ((column == null) || !(column.equals(CatalogEntries.TITLE) || column
                .equals(CatalogEntries.URL) || column.equals(CatalogEntries.DESCRIPTION))) {
            return result;
        }

        Uri uri = ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, entryId);
        // A null projection requests every column, so the wanted one is looked up by name
        // afterwards.
        Cursor c = cr.query(uri,
                null,
                null,
                null,
                null);

        if (c != null) {
            try {
                // Only the first row of the result is read.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(column);
                    result = c.getString(columnIndex);
                }
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                c.close();
            }
        }

        return result;
    }

    /**
     * Create a catalog entry in the provider.
     */
    public static Uri createCatalogEntry(ContentResolver cr, String title, String url,
            String description) {

        // Without a title and a URL nothing is inserted and null is returned; empty strings still
        // pass this check, unlike in the edit methods.
        if ((title == null) || (url == null)) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(CatalogEntries.TITLE, title);
        values.put(CatalogEntries.URL, url);
        if (description != null) {
            values.put(CatalogEntries.DESCRIPTION, description);
        }

        // Returns the URI the provider reports for the new row.
        return cr.insert(CatalogEntries.CONTENT_URI, values);
    }

    /**
     * Delete a catalog entry.
     */
    public static void deleteCatalogEntry(ContentResolver cr, long entryId) {
        Uri uri = ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, entryId);
        // No selection is passed, so the row is chosen only by the ID in the URI.
        cr.delete(uri, null, null);
    }

    /**
     * Edit a catalog entry.
     */
    public static void editCatalogEntry(ContentResolver cr, long entryId, String title, String url,
            String description) {
        // A null or empty title or URL makes this a silent no-op.
        if ((title != null) && (title.length() > 0) && (url != null) && (url.length() > 0)) {

            ContentValues values = new ContentValues();
            values.put(CatalogEntries.TITLE, title);
            values.put(CatalogEntries.URL, url);
            // A null description is left out, so the update carries no description value.
            if (description != null) {
                values.put(CatalogEntries.DESCRIPTION, description);
            }
            Uri uri = ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, entryId);
            cr.update(uri,
                    values,
                    null,
                    null);
        }
    }

    /**
     * Edits the title of a catalog entry.
     */
    public static void editCatalogEntryTitle(ContentResolver cr, long entryId, String title) {
        if ((title != null) && (title.length() != 0)) {
            editCatalogEntryColumn(cr, entryId, title, CatalogEntries.TITLE);
        }
    }

    /**
     * Edits the url of a catalog entry.
     */
    public static void editCatalogEntryUrl(ContentResolver cr, long entryId, String url) {
        if ((url != null) && (url.length() != 0)) {
            editCatalogEntryColumn(cr, entryId, url, CatalogEntries.URL);
        }
    }

    /**
     * Edits the description of a catalog entry.
     */
    public static void editCatalogEntryDescription(ContentResolver cr, long entryId,
            String description) {
        // Unlike the title and the URL, the description is not checked, so null or empty values
        // are passed on to the update.
        editCatalogEntryColumn(cr, entryId, description, CatalogEntries.DESCRIPTION);
    }

    /**
     * Update one column of a catalog entry.
     *
     * @param column must be either CatalogEntries.TITLE,  CatalogEntries.URL or
     *               CatalogEntries.DESCRIPTION
     */
    private static void editCatalogEntryColumn(ContentResolver cr, long entryId, String value,
            String column) {
        // Any other column name makes this a no-op.
        if (column.equals(CatalogEntries.TITLE) || column.equals(CatalogEntries.URL)
                || column.equals(CatalogEntries.DESCRIPTION)) {
            ContentValues values = new ContentValues();
            // A null value is put as an explicit null for the column.
            values.put(column, value);
            Uri uri = ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, entryId);
            cr.update(uri,
                    values,
                    null,
                    null);
        }
    }

}
