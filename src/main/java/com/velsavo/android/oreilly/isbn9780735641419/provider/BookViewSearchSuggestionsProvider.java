/*
 * Keeps the user's recent search queries and serves them back as search suggestions, using the
 * platform's recent-suggestions provider under a fixed authority in query-only mode.
 */
package com.velsavo.android.oreilly.isbn9780735641419.provider;

import android.content.SearchRecentSuggestionsProvider;

public class BookViewSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9780735641419.provider.BookViewSearchSuggestions";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public BookViewSearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

}
