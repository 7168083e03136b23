/*
 * Defines the library provider's contract: one authority, plus a content URI, MIME types, column
 * names and sort orders for books, labels, collections, their association tables, authors and
 * bookmarks. Static helpers build nested URIs that ask, for one book, label, collection or author,
 * for the related rows on either side of an association, such as a book's labels or the labels it
 * lacks. Clients pass these URIs, columns and sort strings to a content resolver.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class Library {
    /**
     * The private constructor keeps this holder of constants and static helpers from being
     * instantiated.
     */
    private Library() {
    }

    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9780735641419.provider.library";

    /**
     * Each MIME type below is one of these prefixes plus a dot and a resource name, plural for
     * directories and singular for items, e.g. vnd.android.cursor.dir/vnd.velsavo.books and
     * vnd.android.cursor.item/vnd.velsavo.book.
     */
    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo";
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo";

    /**
     * Get the uri to access the labels associated with the book ID.
     */
    public static final Uri getUriLabelsOnBook(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, id), "labels");
    }

    /**
     * Get the uri to access the labels not associated with the book ID.
     */
    public static final Uri getUriLabelsNotOnBook(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, id),
                "otherlabels");
    }

    /**
     * Get the uri to access the collections associated with the book ID.
     */
    public static final Uri getUriCollectionsOnBook(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, id),
                "collections");
    }

    /**
     * Get the uri to access the collections not associated with the book ID.
     */
    public static final Uri getUriCollectionsNotOnBook(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, id),
                "othercollections");
    }

    /**
     * Get the uri to access books with the label ID.
     */
    public static final Uri getUriBooksWithLabel(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, id), "books");
    }

    /**
     * Get the uri to access books without the label ID.
     */
    public static final Uri getUriBooksWithoutLabel(long id) {
        return Uri
                .withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, id), "otherbooks");
    }

    /**
     * Get the uri to access books with the collection ID.
     */
    public static final Uri getUriBooksWithCollection(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI, id), "books");
    }

    /**
     * Get the uri to access books without the collection ID.
     */
    public static final Uri getUriBooksWithoutCollection(long id) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI, id),
                "otherbooks");
    }

    /**
     * Get the uri to access books with an author.
     */
    public static final Uri getUriBooksFromAuthor(String author) {
        // Double quotes in the name are doubled, so Al "X" becomes Al ""X"". The text is appended
        // as an already-encoded path, so "/books" adds a separate segment after the author
        // segment. A null author throws NullPointerException from replace.
        return Uri.withAppendedPath(Authors.CONTENT_URI, author.replace("\"", "\"\"") + "/books");
    }

    /**
     * Get the uri to access books without an author.
     */
    public static final Uri getUriBooksNotFromAuthor(String author) {
        // Same quote doubling as above, with otherbooks as the last segment.
        return Uri.withAppendedPath(Authors.CONTENT_URI,
                author.replace("\"", "\"\"") + "/otherbooks");
    }

    /**
     * Column names for a book row; Books adds the _id column through BaseColumns.
     */
    public interface BooksColumns {
        String TITLE = "title";
        String AUTHOR = "author";
        String DATE = "date";
        String PUBLISHER = "publisher";
        String NOTE = "note";
        String RATING = "rating";
        String SOURCE_ID = "source_id";
        String _THUMB_COVER = "_thumb_cover";
        String _COVER = "_cover";
        String _DATA = "_data";
        /**
         * Marked deprecated. The string must match the stored column name exactly, so changing its
         * spelling would address a different column.
         */
        @Deprecated
        String ISSOURCEFEEDBOOKS = "issoucefeedbooks";
        String ISSTARTED = "isstarted";
        String ISFINISHED = "isfinished";
        /**
         * Flag column that CURRENT_SELECTION tests against 1.
         */
        String ISCURRENT = "iscurrent";
        String CREATED_DATE = "created_date";
        String FINISHED_DATE = "finished_date";
        String LAST_DATE = "last_date";
        String LAST_POSITION = "last_position";
    }

    public static final class Books implements BaseColumns, BooksColumns {
        private Books() {
        }

        public static final String PATH = "books";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".books";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".book";

        /**
         * Each sort order is an SQL ORDER BY clause naming the columns above; the default order
         * and the title order are identical.
         */
        public static final String DEFAULT_SORT_ORDER = "title ASC";
        /**
         * Descending orders put the highest date or rating first.
         */
        public static final String LAST_SORT_ORDER = "last_date DESC";
        public static final String AUTHOR_SORT_ORDER = "author ASC";
        public static final String RATING_SORT_ORDER = "rating DESC";
        public static final String TITLE_SORT_ORDER = "title ASC";
        public static final String CREATED_DATE_SORT_ORDER = "created_date DESC";

        /**
         * Expands to the selection iscurrent=1, which matches books with that flag set and needs
         * no selection arguments.
         */
        public static final String CURRENT_SELECTION = BooksColumns.ISCURRENT + "=1";
    }

    public interface LabelsColumns {
        String NAME = "name";
    }

    /**
     * A label row has only _id and name; books are linked to labels through LabelAssociations.
     */
    public static final class Labels implements BaseColumns, LabelsColumns {
        private Labels() {
        }

        public static final String PATH = "labels";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".labels";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".label";

        public static final String DEFAULT_SORT_ORDER = "name ASC";

        public static final String NAME_SORT_ORDER = "name ASC";

    }

    public interface LabelAssociationsColumns {
        String LABEL_ID = "label_id";
        String BOOK_ID = "book_id";
    }

    /**
     * Each row links one label ID to one book ID, so a book carries a label exactly where such a
     * row exists.
     */
    public static final class LabelAssociations implements BaseColumns, LabelAssociationsColumns {
        private LabelAssociations() {
        }

        public static final String PATH = "labelassociations";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".labelassociations";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".labelassociation";

        /**
         * Groups rows by book, then orders the labels within each book by ID.
         */
        public static final String DEFAULT_SORT_ORDER = "book_id ASC, label_id ASC";

    }

    public interface CollectionsColumns {
        String NAME = "name";
        String NOTE = "note";
    }

    /**
     * A collection row has a name and a note, plus _id from BaseColumns.
     */
    public static final class Collections implements BaseColumns, CollectionsColumns {
        private Collections() {
        }

        public static final String PATH = "collections";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".collections";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".collection";

        public static final String DEFAULT_SORT_ORDER = "name ASC";

        public static final String NAME_SORT_ORDER = "name ASC";

    }

    public interface CollectionAssociationsColumns {
        String COLLECTION_ID = "collection_id";
        String BOOK_ID = "book_id";
    }

    /**
     * Each row links one collection ID to one book ID.
     */
    public static final class CollectionAssociations implements BaseColumns,
            CollectionAssociationsColumns {
        private CollectionAssociations() {
        }

        public static final String PATH = "collectionassociations";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".collectionassociations";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".collectionassociation";

        /**
         * Groups rows by book, then orders the collections within each book by ID.
         */
        public static final String DEFAULT_SORT_ORDER = "book_id ASC, collection_id ASC";

    }

    /**
     * Unlike the other tables, Authors declares no columns and no sort order; its URI is the base
     * that the author-based book URIs above extend.
     */
    public static final class Authors {

        private Authors() {
        }

        public static final String PATH = "authors";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".authors";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".author";

    }

    /**
     * Bookmark columns; BOOK_ID ties a bookmark to its book, and SPINE_INDEX with POSITION form
     * the key of the position sort order.
     */
    public interface BookmarksColumns {
        String NOTE = "note";
        String SPINE_INDEX = "spine_index";
        String POSITION = "position";
        String ISBOOKMARK = "isbookmark";
        String MODIFIED_DATE = "modified_date";
        String CREATED_DATE = "created_date";
        String CHAPTER = "chapter";
        String TITLE = "title";
        String BOOK_ID = "book_id";
    }

    public static final class Bookmarks implements BaseColumns, BookmarksColumns {
        private Bookmarks() {
        }

        public static final String PATH = "bookmarks";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX
                + ".bookmarks";

        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX
                + ".bookmark";

        /**
         * The default order is the same as the modified-date order: the most recently modified
         * bookmark comes first.
         */
        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";

        /**
         * Orders by spine_index, then by position within the same spine_index, so (1, 200) comes
         * before (2, 10).
         */
        public static final String POSITION_SORT_ORDER = "spine_index ASC, position ASC";

        public static final String MODIFIED_DATE_SORT_ORDER = "modified_date DESC";
    }

}
