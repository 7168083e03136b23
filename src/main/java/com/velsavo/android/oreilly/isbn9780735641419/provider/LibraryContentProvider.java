/*
 * Keeps books, labels, collections, bookmarks and the tables linking them in one SQLite database,
 * and answers uris by table lookup. The static block fills ROUTES, MATCHER and SCHEMA together in
 * a fixed order. Each table adds a list route at an even code, an item route at the next odd code
 * and its CREATE TABLE statement; the with/without pairs for labels and collections come next, and
 * the author routes last. Each matcher code is its route's index, so query, getType, where and
 * whereArgs read the route by code. Writes pass TABLE_ROUTES as the limit, so only table routes
 * can change rows.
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

import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Authors;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Books;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Collections;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Labels;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves every uri of the Library contract. Each uri that the matcher knows is a route: the table
 * it reads, the clause that narrows it to the uri's id or name (bound as a parameter), the default
 * sort order and the type.
 */
public class LibraryContentProvider extends ContentProvider {
    /**
     * Each code it returns is the index of the matching Route in ROUTES.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The order of adding fixes the codes; a route added among the table calls would shift the
     * even/odd split that insert relies on.
     */
    private static final List<Route> ROUTES = new ArrayList<>();
    /**
     * Holds one CREATE TABLE statement per table call, which the helper's onCreate executes in
     * this order.
     */
    private static final List<String> SCHEMA = new ArrayList<>();
    /** Routes below this are the tables' own lists (even) and rows (odd). */
    private static final int TABLE_ROUTES;
    /**
     * Index of the authors list route: after six tables (codes 0 to 11) and four association pairs
     * (12 to 19), it is 20.
     */
    private static final int AUTHORS;

    static {
        // Books gets codes 0 and 1, then Labels 2 and 3, LabelAssociations 4 and 5, Collections 6
        // and 7, CollectionAssociations 8 and 9, and Bookmarks 10 and 11.
        table(Books.PATH, "title TEXT, author TEXT, date INTEGER, publisher TEXT, note TEXT,"
                + " rating INTEGER, source_id TEXT, _thumb_cover TEXT, _cover TEXT, _data TEXT,"
                + " issoucefeedbooks INTEGER, isstarted INTEGER, isfinished INTEGER,"
                + " iscurrent INTEGER, created_date INTEGER, finished_date INTEGER,"
                + " last_date INTEGER, last_position TEXT",
                Books.DEFAULT_SORT_ORDER, Books.CONTENT_TYPE, Books.CONTENT_ITEM_TYPE);
        table(Labels.PATH, "name TEXT",
                Labels.DEFAULT_SORT_ORDER, Labels.CONTENT_TYPE, Labels.CONTENT_ITEM_TYPE);
        table(LabelAssociations.PATH, "label_id INTEGER, book_id INTEGER",
                LabelAssociations.DEFAULT_SORT_ORDER, LabelAssociations.CONTENT_TYPE,
                LabelAssociations.CONTENT_ITEM_TYPE);
        table(Collections.PATH, "name TEXT, note TEXT",
                Collections.DEFAULT_SORT_ORDER, Collections.CONTENT_TYPE,
                Collections.CONTENT_ITEM_TYPE);
        table(CollectionAssociations.PATH, "collection_id INTEGER, book_id INTEGER",
                CollectionAssociations.DEFAULT_SORT_ORDER, CollectionAssociations.CONTENT_TYPE,
                CollectionAssociations.CONTENT_ITEM_TYPE);
        table(Bookmarks.PATH, "note TEXT, spine_index INTEGER, position INTEGER,"
                + " isbookmark INTEGER, modified_date INTEGER, created_date INTEGER,"
                + " chapter TEXT, title TEXT, book_id INTEGER",
                Bookmarks.DEFAULT_SORT_ORDER, Bookmarks.CONTENT_TYPE, Bookmarks.CONTENT_ITEM_TYPE);
        // Set to 12 here, before the association routes, so it counts only table routes.
        TABLE_ROUTES = ROUTES.size();
        // books/5/labels reads labels where _id IN (SELECT label_id FROM labelassociations WHERE
        // book_id=?), with ? bound to 5; the other path uses NOT IN to give the labels not on that
        // book.
        associations("books/#/labels", "books/#/otherlabels", Labels.PATH,
                "label_id FROM labelassociations WHERE book_id=?",
                Labels.DEFAULT_SORT_ORDER, Labels.CONTENT_TYPE);
        associations("books/#/collections", "books/#/othercollections", Collections.PATH,
                "collection_id FROM collectionassociations WHERE book_id=?",
                Collections.DEFAULT_SORT_ORDER, Collections.CONTENT_TYPE);
        associations("labels/#/books", "labels/#/otherbooks", Books.PATH,
                "book_id FROM labelassociations WHERE label_id=?",
                Books.DEFAULT_SORT_ORDER, Books.CONTENT_TYPE);
        associations("collections/#/books", "collections/#/otherbooks", Books.PATH,
                "book_id FROM collectionassociations WHERE collection_id=?",
                Books.DEFAULT_SORT_ORDER, Books.CONTENT_TYPE);
        AUTHORS = ROUTES.size();
        route(Authors.PATH, Books.PATH, null, Books.AUTHOR_SORT_ORDER, Authors.CONTENT_TYPE);
        // * matches any one segment, so the author name fills segment 1 and is bound to the ?
        // rather than joined into the SQL.
        route(Authors.PATH + "/*/books", Books.PATH, Books.AUTHOR + "=?",
                Books.DEFAULT_SORT_ORDER, Books.CONTENT_TYPE);
        // In SQLite, IS NOT is true when author is NULL, so books with no author count as not from
        // the named author.
        route(Authors.PATH + "/*/otherbooks", Books.PATH, Books.AUTHOR + " IS NOT ?",
                Books.DEFAULT_SORT_ORDER, Books.CONTENT_TYPE);
    }

    /**
     * Registers the path with the current size of ROUTES before adding, so the code and the new
     * route's index agree.
     */
    private static void route(String path, String table, String clause, String sortOrder,
            String type) {
        MATCHER.addURI(Library.AUTHORITY, path, ROUTES.size());
        ROUTES.add(new Route(table, clause, sortOrder, type));
    }

    /**
     * A null clause means the route adds no narrowing; every non-null clause holds exactly one ?,
     * which whereArgs fills.
     */
    private record Route(String table, String clause, String sortOrder, String type) {
    }

    /**
     * The path doubles as the table name, both in the routes and in CREATE TABLE; the item route
     * narrows with _id=?.
     */
    private static void table(String path, String columns, String sortOrder, String type,
            String itemType) {
        route(path, path, null, sortOrder, type);
        route(path + "/#", path, "_id=?", sortOrder, itemType);
        SCHEMA.add("CREATE TABLE " + path + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + columns + ")");
    }

    /**
     * Both routes read the same table through the same subquery, one with IN and one with NOT IN.
     */
    private static void associations(String path, String otherPath, String table, String ids,
            String sortOrder, String type) {
        route(path, table, "_id IN (SELECT " + ids + ")", sortOrder, type);
        route(otherPath, table, "_id NOT IN (SELECT " + ids + ")", sortOrder, type);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "library.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when library.db is first created, so a statement added to SCHEMA later
                // reaches only new databases.
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * code < 0 catches NO_MATCH. limit is ROUTES.size() for reads and TABLE_ROUTES for writes, so
     * a delete on books/5/labels (code 12) is refused.
     */
    private static int match(Uri uri, int limit) {
        int code = MATCHER.match(uri);
        if (code < 0 || code >= limit) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return code;
    }

    private static String where(int code, String selection) {
        String clause = ROUTES.get(code).clause();
        return clause == null ? selection : DatabaseUtils.concatenateWhere(selection, clause);
    }

    /**
     * Binds the uri's id or author name to the route's clause; getUriBooksFromAuthor doubles each
     * double quote in the name, so "" turns back into ".
     */
    private static String[] whereArgs(Uri uri, int code, String[] selectionArgs) {
        // Segment 1 is the id or name after the table path: books/5 gives 5, and authors/Ann/books
        // gives Ann. List routes have a null clause, so their single segment is never read here.
        return ROUTES.get(code).clause() == null ? selectionArgs
                : DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] {uri.getPathSegments().get(1).replace("\"\"", "\"")});
    }

    @Override
    public String getType(Uri uri) {
        return ROUTES.get(match(uri, ROUTES.size())).type();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int code = match(uri, ROUTES.size());
        Route route = ROUTES.get(code);
        // Authors lists each author of the books once.
        boolean authors = code == AUTHORS;
        // DISTINCT applies only to the authors route. A null projection there becomes the author
        // column alone, because with every column each book would be its own row. A caller's sort
        // order wins over the route's.
        return helper.getReadableDatabase().query(authors, route.table(),
                authors && projection == null ? new String[] {Books.AUTHOR} : projection,
                where(code, selection), whereArgs(uri, code, selectionArgs), null, null,
                sortOrder != null ? sortOrder : route.sortOrder(), null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri, TABLE_ROUTES);
        // Only even codes below 12 pass, which are the tables' list uris; item uris already name
        // an id.
        if (code % 2 != 0) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = helper.getWritableDatabase().insert(ROUTES.get(code).table(), null, values);
        // Appends the id to the given uri: books plus 7 gives books/7, which matches the Books
        // item route.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri, TABLE_ROUTES);
        // On a list route only the caller's selection applies, so a null selection changes every
        // row of the table.
        return helper.getWritableDatabase().update(ROUTES.get(code).table(), values,
                where(code, selection), whereArgs(uri, code, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri, TABLE_ROUTES);
        return helper.getWritableDatabase().delete(ROUTES.get(code).table(),
                where(code, selection), whereArgs(uri, code, selectionArgs));
    }
}
