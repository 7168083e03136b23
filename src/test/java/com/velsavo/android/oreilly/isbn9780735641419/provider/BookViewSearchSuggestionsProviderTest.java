/*
 * Saves queries through SearchRecentSuggestions and reads them back from
 * BookViewSearchSuggestionsProvider through the content resolver's suggestion uri. Saving and
 * clearing run on a background thread, so the reads that follow them poll until the expected count
 * appears.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BookViewSearchSuggestionsProviderTest {
    private static final Uri SUGGEST_URI = Uri.parse("content://"
            + BookViewSearchSuggestionsProvider.AUTHORITY + "/"
            + SearchManager.SUGGEST_URI_PATH_QUERY);

    /**
     * The typed text travels as the only selection argument. Results go into a set, so order is
     * ignored and equal suggestions count once.
     */
    private static Set<String> suggestions(String typed) {
        Set<String> result = new HashSet<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(SUGGEST_URI, null, null, new String[] {typed}, null)) {
            while (c.moveToNext()) {
                result.add(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
            }
        }
        return result;
    }

    /** saveRecentQuery writes on a background thread. */
    private static Set<String> awaitSuggestions(String typed, int count) throws Exception {
        // Polls at most 100 times at 50 ms, about five seconds, then reads once more; a timeout
        // shows up as a failing assertion, not an exception.
        for (int i = 0; i < 100 && suggestions(typed).size() != count; i++) {
            Thread.sleep(50);
        }
        return suggestions(typed);
    }

    @Test
    public void savedQueriesAreSuggestedByTypedText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SearchRecentSuggestions recent = new SearchRecentSuggestions(context,
                BookViewSearchSuggestionsProvider.AUTHORITY, BookViewSearchSuggestionsProvider.MODE);
        recent.saveRecentQuery("whale", null);
        recent.saveRecentQuery("white whale", null);
        recent.saveRecentQuery("harpoon", null);
        // The count of 3 below expects this empty query not to appear as a suggestion.
        recent.saveRecentQuery("", null);

        // wh matches both whale entries but not harpoon.
        assertEquals(Set.of("whale", "white whale"), awaitSuggestions("wh", 2));
        assertEquals(3, suggestions("").size());

        recent.clearHistory();
        // Clearing is also asynchronous, so this waits for zero suggestions.
        assertEquals(Set.of(), awaitSuggestions("", 0));
    }
}
