/*
 * Cuts a snippet of text around a match. It widens the window out to spaces on both sides, adds
 * "..." where the text was cut, and makes the match bold inside a SpannableStringBuilder.
 */
package heb.apps.search;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds the text of a search result: the words around a match, the match in bold.
 */
public class TextResultBuilder {

	private static final int NUM_OF_WORDS_AROUND = 4;

	public CharSequence buildTextResult(String text, int index, int length) {
		int start = index;
		for (int i = 0; i <= NUM_OF_WORDS_AROUND && start > 0; i++) {
			// Each pass moves start to just after a space found from start - 2, which is the start
			// of the previous word. With "a b c" and index 4, the passes give 2 and then 0; a -1
			// from lastIndexOf also gives 0.
			start = text.lastIndexOf(' ', start - 2) + 1;
		}
		int end = index + length;
		for (int i = 0; i < NUM_OF_WORDS_AROUND && end != -1 && end < text.length(); i++) {
			// With "a b c" and a match at 0 of length 1, end goes 1, then 3, then -1, and -1
			// becomes the text length below.
			end = text.indexOf(' ', end + 1);
		}
		if (end == -1) {
			end = text.length();
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(start > 0 ? "..." : "").append(text, start, end).append(end < text.length() ? "..." : "");
		// The 3 is the length of the leading "..."; for example, index 10 and start 6 give
		// matchStart 7.
		int matchStart = index - start + (start > 0 ? 3 : 0);
		ssb.setSpan(new StyleSpan(Typeface.BOLD), matchStart, matchStart + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
}
