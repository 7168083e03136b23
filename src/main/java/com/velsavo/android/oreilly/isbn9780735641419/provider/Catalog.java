/*
 * Defines the contract clients use to reach catalog entries through a content provider: the
 * authority, the collection URI, the MIME types and the column names.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class Catalog {

    private Catalog() {
    }

    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9780735641419.provider.catalog";
    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo.catalog";
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo.catalog";

    public static final class CatalogEntries implements BaseColumns, CatalogEntriesColumns {

        private CatalogEntries() {
        }

        public static final String PATH = "catalogEntries";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.velsavo.catalog.catalogEntries";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.velsavo.catalog.catalogEntries";
        /**
         * Passing this null as the sort order leaves the order unspecified.
         */
        public static final String DEFAULT_SORT_ORDER = null;

        /**
         * Integer values stored in the TYPE column.
         */
        public static final int TYPE_OPDS = 0;
        public static final int TYPE_HTML = 1;

    }

    public interface CatalogEntriesColumns {
        String TITLE = "title";
        String URL = "url";
        String DESCRIPTION = "description";
        String TYPE = "type";
    }

}
