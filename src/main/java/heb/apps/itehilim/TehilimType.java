/*
 * Three actions: pick a chapter, pick a random chapter and search. getString turns each one into
 * its label string resource through the given context.
 */
package heb.apps.itehilim;

import android.content.Context;

public enum TehilimType {
	SELECT_CHAP,
	SELECT_RANDOM_CHAP,
	SEARCH;
	
	public String getString(Context context) {
		String result = null;
		switch( this ) {
		case SELECT_CHAP:
			result = context.getString(R.string.select_chap);
			break;
		case SELECT_RANDOM_CHAP:
			result = context.getString(R.string.random_chapter);
			break;
		case SEARCH:
			result = context.getString(R.string.search);
			break;
		}
		return result;
	}
}
