/*
 * Runs the CatalogContentProviderUtilities helpers against CatalogContentProvider and checks the
 * results by reading every entry as one string. Each test creates its own entries and expects to
 * see only those.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import static com.velsavo.android.oreilly.isbn9780735641419.provider.CatalogContentProviderUtilities.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;

import com.velsavo.android.oreilly.isbn9780735641419.provider.Catalog.CatalogEntries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogContentProviderTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Used only where creation must succeed, since it takes the id from the returned uri.
     */
    private long create(String title, String url, String description) {
        return ContentUris.parseId(createCatalogEntry(cr, title, url, description));
    }

    /** Each entry as "title url description type", in the provider's order. */
    private List<String> entries() {
        List<String> result = new ArrayList<>();
        // DEFAULT_SORT_ORDER leaves the order to the provider, which sorts by _id, the order of
        // adding.
        try (Cursor c = cr.query(CatalogEntries.CONTENT_URI, null, null, null,
                CatalogEntries.DEFAULT_SORT_ORDER)) {
            while (c.moveToNext()) {
                // A null description reads as null and prints as the word null, as the expected
                // strings show.
                result.add(c.getString(c.getColumnIndexOrThrow(CatalogEntries.TITLE)) + " "
                        + c.getString(c.getColumnIndexOrThrow(CatalogEntries.URL)) + " "
                        + c.getString(c.getColumnIndexOrThrow(CatalogEntries.DESCRIPTION)) + " "
                        + c.getInt(c.getColumnIndexOrThrow(CatalogEntries.TYPE)));
            }
        }
        return result;
    }

    @Test
    public void createAddsEntriesAndRefusesMissingTitleOrUrl() {
        create("Feedbooks", "http://f", "free books");
        long second = create("Gutenberg", "http://g", null);

        // A missing title or url makes createCatalogEntry return null and adds no row, which the
        // count of 2 confirms.
        assertNull(createCatalogEntry(cr, null, "http://x", "d"));
        assertNull(createCatalogEntry(cr, "Nothing", null, "d"));
        assertNull(getCatalogEntryDescription(cr, second));
        assertEquals(2, entries().size());
    }

    @Test
    public void readGivesStoredValuesAndNullForMissingEntry() {
        long first = create("Feedbooks", "http://f", "free books");
        long second = create("Gutenberg", "http://g", "classics");

        assertEquals("Feedbooks", getCatalogEntryTitle(cr, first));
        assertEquals("http://g", getCatalogEntryUrl(cr, second));
        assertEquals("classics", getCatalogEntryDescription(cr, second));
        // An id past the last entry gives null rather than an exception.
        assertNull(getCatalogEntryTitle(cr, second + 100));
    }

    @Test
    public void editChangesOnlyAcceptedValues() {
        long first = create("Feedbooks", "http://f", "free books");
        long second = create("Gutenberg", "http://g", "classics");

        editCatalogEntry(cr, first, "Feeds", "http://feeds", null);
        editCatalogEntry(cr, second, "", "http://nothing", "nothing");
        editCatalogEntry(cr, second, "Nothing", null, "nothing");
        editCatalogEntryTitle(cr, second, "");
        editCatalogEntryTitle(cr, second, null);
        editCatalogEntryUrl(cr, second, "");
        editCatalogEntryUrl(cr, first, "http://new");
        editCatalogEntryDescription(cr, second, null);

        assertEquals(List.of("Feeds http://new free books 0", "Gutenberg http://g null 0"),
                entries());
    }

    @Test
    public void deleteRemovesOnlyThatEntry() {
        long first = create("Feedbooks", "http://f", "free books");
        create("Gutenberg", "http://g", "classics");

        deleteCatalogEntry(cr, first);

        assertEquals(List.of("Gutenberg http://g classics 0"), entries());
    }

    @Test
    public void listGivesEveryEntryWithItsTypeInAddedOrder() {
        // Zeta is added first and stays first, so the list is not sorted by title.
        create("Zeta", "http://z", "last letter");
        create("Alpha", "http://a", "first letter");

        assertEquals(List.of("Zeta http://z last letter 0", "Alpha http://a first letter 0"),
                entries());
    }
}
