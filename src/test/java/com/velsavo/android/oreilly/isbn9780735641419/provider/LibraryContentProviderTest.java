/*
 * Drives LibraryContentProvider through the content resolver with two helpers: insert builds
 * values from alternating column and value arguments, and list reads one column of every returned
 * row. The tests cover sorting, selection, update and delete of books and bookmarks, the with and
 * without routes of labels and collections, distinct authors with quoted names, types, and an
 * unknown uri.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Authors;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Books;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Collections;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.isbn9780735641419.provider.Library.Labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryContentProviderTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * pairs alternates column name and value, so an odd count fails on pairs[i + 1]. Every value
     * is stored as text; SQLite's INTEGER column affinity turns numeric text such as 900 into a
     * number, so numeric sorts still work.
     */
    private long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return ContentUris.parseId(cr.insert(uri, values));
    }

    /**
     * Only the book inserted with current 1 is returned by CURRENT_SELECTION in the first test.
     */
    private long book(String title, String author, int rating, int lastDate, int current) {
        return insert(Books.CONTENT_URI, Books.TITLE, title, Books.AUTHOR, author,
                Books.RATING, rating, Books.LAST_DATE, lastDate, Books.ISCURRENT, current);
    }

    /**
     * A null sortOrder lets the provider use the route's default order.
     */
    private List<String> list(Uri uri, String column, String selection, String sortOrder,
            String... selectionArgs) {
        List<String> result = new ArrayList<>();
        try (Cursor c = cr.query(uri, null, selection, selectionArgs, sortOrder)) {
            while (c.moveToNext()) {
                result.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return result;
    }

    private List<String> titles(Uri uri) {
        return list(uri, Books.TITLE, null, null);
    }

    private List<String> names(Uri uri) {
        return list(uri, Labels.NAME, null, null);
    }

    @Test
    public void booksAreAddedSortedFoundUpdatedAndDeleted() {
        long b = book("B", "Ann", 9, 1, 0);
        long a = book("A", "Cy", 5, 3, 1);
        book("C", "Bo", 7, 2, 0);

        // Inserted as B, A, C but listed A, B, C under the default order; under LAST_SORT_ORDER,
        // the last dates 3, 2, 1 of A, C, B give A, C, B.
        assertEquals(List.of("A", "B", "C"), titles(Books.CONTENT_URI));
        assertEquals(List.of("A", "C", "B"),
                list(Books.CONTENT_URI, Books.TITLE, null, Books.LAST_SORT_ORDER));
        assertEquals(List.of("A"),
                list(Books.CONTENT_URI, Books.TITLE, Books.CURRENT_SELECTION, null));

        ContentValues values = new ContentValues();
        values.put(Books.TITLE, "D");
        // Item uris narrow to one row, so update and delete each report 1; B becomes D and A is
        // removed, leaving C and D.
        assertEquals(1, cr.update(ContentUris.withAppendedId(Books.CONTENT_URI, b), values,
                null, null));
        assertEquals(1, cr.delete(ContentUris.withAppendedId(Books.CONTENT_URI, a), null, null));
        assertEquals(List.of("C", "D"), titles(Books.CONTENT_URI));
    }

    @Test
    public void labelsAndCollectionsListBooksWithAndWithout() {
        long first = book("First", "Ann", 1, 1, 0);
        long second = book("Second", "Ann", 1, 1, 0);
        // Only fun is linked to first and only shelf to second; work and attic stay unlinked, so
        // each without route has exactly one answer.
        long label = insert(Labels.CONTENT_URI, Labels.NAME, "fun");
        insert(Labels.CONTENT_URI, Labels.NAME, "work");
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.LABEL_ID, label,
                LabelAssociations.BOOK_ID, first);
        long collection = insert(Collections.CONTENT_URI, Collections.NAME, "shelf");
        insert(Collections.CONTENT_URI, Collections.NAME, "attic");
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.COLLECTION_ID,
                collection, CollectionAssociations.BOOK_ID, second);

        assertEquals(List.of(List.of("fun"), List.of("work"), List.of("shelf"), List.of("attic")),
                List.of(names(Library.getUriLabelsOnBook(first)),
                        names(Library.getUriLabelsNotOnBook(first)),
                        names(Library.getUriCollectionsOnBook(second)),
                        names(Library.getUriCollectionsNotOnBook(second))));
        // first carries the label and second the collection, so each with/without pair swaps First
        // and Second.
        assertEquals(List.of(List.of("First"), List.of("Second"), List.of("Second"), List.of("First")),
                List.of(titles(Library.getUriBooksWithLabel(label)),
                        titles(Library.getUriBooksWithoutLabel(label)),
                        titles(Library.getUriBooksWithCollection(collection)),
                        titles(Library.getUriBooksWithoutCollection(collection))));
    }

    @Test
    public void authorsAreListedOnceAndFindTheirBooks() {
        // The double quotes in the name pass through getUriBooksFromAuthor and the provider's
        // unescaping, and must still match the stored author.
        String quoted = "Jo \"J\" Doe";
        book("Moby", quoted, 1, 1, 0);
        book("Dick", quoted, 1, 1, 0);
        book("Emma", "Ann", 1, 1, 0);

        // Two books share the quoted author, but it is listed once, after Ann.
        assertEquals(List.of("Ann", quoted), list(Authors.CONTENT_URI, Books.AUTHOR, null, null));
        assertEquals(List.of("Dick", "Moby"), titles(Library.getUriBooksFromAuthor(quoted)));
        // Only Emma has another author.
        assertEquals(List.of("Emma"), titles(Library.getUriBooksNotFromAuthor(quoted)));
    }

    private long bookmark(long book, String title, int spineIndex, int position) {
        return insert(Bookmarks.CONTENT_URI, Bookmarks.BOOK_ID, book, Bookmarks.TITLE, title,
                Bookmarks.SPINE_INDEX, spineIndex, Bookmarks.POSITION, position);
    }

    /**
     * Narrows to one book through the caller's selection and orders by POSITION_SORT_ORDER.
     */
    private List<String> bookmarks(long book) {
        return list(Bookmarks.CONTENT_URI, Bookmarks.TITLE, Bookmarks.BOOK_ID + "=?",
                Bookmarks.POSITION_SORT_ORDER, String.valueOf(book));
    }

    @Test
    public void bookmarksAreListedInReadingOrderUpdatedAndDeleted() {
        long book = book("Moby", "Ann", 1, 1, 0);
        bookmark(book, "late", 10, 5);
        long early = bookmark(book, "early", 2, 100);
        long middle = bookmark(book, "middle", 2, 900);
        bookmark(book("Emma", "Ann", 1, 1, 0), "other", 1, 1);

        // early and middle share spine index 2 and are ordered by position, 100 then 900. late has
        // spine index 10 and comes after them despite position 5, and the other book's bookmark is
        // left out.
        assertEquals(List.of("early", "middle", "late"), bookmarks(book));

        ContentValues values = new ContentValues();
        values.put(Bookmarks.TITLE, "start");
        cr.update(ContentUris.withAppendedId(Bookmarks.CONTENT_URI, early), values, null, null);
        cr.delete(ContentUris.withAppendedId(Bookmarks.CONTENT_URI, middle), null, null);
        // Renaming early to start and deleting middle leaves start, late.
        assertEquals(List.of("start", "late"), bookmarks(book));
    }

    @Test
    public void typesFollowWhatIsListedAndUnknownUrisAreRefused() {
        assertEquals(Bookmarks.CONTENT_TYPE, cr.getType(Bookmarks.CONTENT_URI));
        assertEquals(Books.CONTENT_ITEM_TYPE,
                cr.getType(ContentUris.withAppendedId(Books.CONTENT_URI, 4)));
        assertEquals(Labels.CONTENT_TYPE, cr.getType(Library.getUriLabelsOnBook(4)));
        assertEquals(Books.CONTENT_TYPE, cr.getType(Library.getUriBooksWithLabel(4)));
        assertEquals(Authors.CONTENT_TYPE, cr.getType(Authors.CONTENT_URI));
        // nothing is not numeric, so books/# does not match and match throws.
        assertThrows(IllegalArgumentException.class, () -> cr.query(
                Uri.withAppendedPath(Books.CONTENT_URI, "nothing"), null, null, null, null));
    }
}
