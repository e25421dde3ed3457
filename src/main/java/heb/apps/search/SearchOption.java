/*
 * Defines the two search matching modes. Each mode maps to a stable int id for storage and to a
 * localized format string.
 */
package heb.apps.search;

import android.content.Context;

import heb.apps.support.R;

public enum SearchOption {

	ONLY_WHOLE_EXPRESSION,
	ONLY_SOME_EXPRESSION;
	
	/**
	 * The ids are fixed values rather than ordinals: whole is 1 and some is 0, so reordering the
	 * constants keeps stored ids valid.
	 */
	public int getId() {
		int id = -1;
		switch (this) {
		case ONLY_WHOLE_EXPRESSION:
			id = 1;
			break;
		case ONLY_SOME_EXPRESSION:
			id = 0;
			break;
		}
		return id;
	}
	
	/**
	 * This is the inverse of getId. Any id other than 0 or 1, for example 2 or -1, returns null,
	 * so callers must check for it.
	 */
	public static SearchOption parseSearchOption(int id) {
		
		SearchOption o = null;
		switch (id) {
		case 0:
			o = SearchOption.ONLY_SOME_EXPRESSION;
			break;
		case 1:
			o = SearchOption.ONLY_WHOLE_EXPRESSION;
			break;
		}
		return o;
	}

	public String getFormatString(Context context) {
		String formatString = null;
		switch (this) {
		case ONLY_WHOLE_EXPRESSION:
			formatString = context
					.getString(R.string.search_whole_expression);
			break;
		case ONLY_SOME_EXPRESSION:
			formatString = context
					.getString(R.string.search_some_expression);
			break;
		}
		return formatString;
	}
}
