/*
 * Three ways of dividing the text: by week, by month or by book. getString turns each one into its
 * label string resource through the given context.
 */
package heb.apps.itehilim;

import android.content.Context;

public enum TehilimMehulakType {
	BY_WEEK,
	BY_MONTH,
	BY_BOOK;
	
	public String getString(Context context) {
		String result = null;
		switch( this ) {
		case BY_WEEK:
			result = context.getString(R.string.by_week);
			break;
		case BY_MONTH:
			result = context.getString(R.string.by_month);
			break;
		case BY_BOOK:
			result = context.getString(R.string.by_book);
			break;
		}
		return result;
	}
}
