package heb.apps.search;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a SearchActivity with the text to search and the id of its SearchOption.
 */
public class SearchIntent extends Intent {
	public static final String EXTRA_SEARCH_TEXT = "search_text";
	public static final String EXTRA_SEARCH_OPTION_ID = "search_option_id";

	public SearchIntent(Context packageContext, Class<?> cls) {
		super(packageContext, cls);
	}

	public void putSearchText(String searchText) {
		putExtra(EXTRA_SEARCH_TEXT, searchText);
	}

	public void putSearchOptionId(int searchOptionId) {
		putExtra(EXTRA_SEARCH_OPTION_ID, searchOptionId);
	}
}
