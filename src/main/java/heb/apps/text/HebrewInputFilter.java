package heb.apps.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps Hebrew letters and spaces; drops every other char that is typed or pasted.
 */
public class HebrewInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (c == ' ' || HebrewChar.isHebrewChar(c)) {
				sb.append(c);
			}
		}
		// null keeps the source as it is
		return sb.length() == end - start ? null : sb.toString();
	}
}
