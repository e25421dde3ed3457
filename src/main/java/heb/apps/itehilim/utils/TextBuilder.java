package heb.apps.itehilim.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the plain text of a chapter or a prayer into styled text, keeping its lines. A verse
 * number is written between braces, "{א}", and is shown bold between brackets, "(א)".
 */
public class TextBuilder {

	private static final Pattern VERSE_NUMBER = Pattern.compile("\\{([^}]*)\\}");

	public static CharSequence buildRichText(String text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		Matcher m = VERSE_NUMBER.matcher(text);
		int last = 0;
		while (m.find()) {
			ssb.append(text, last, m.start());
			int start = ssb.length();
			ssb.append("(").append(m.group(1)).append(")");
			ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			last = m.end();
		}
		return ssb.append(text, last, text.length());
	}
}
