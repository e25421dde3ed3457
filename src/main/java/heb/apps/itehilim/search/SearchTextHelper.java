package heb.apps.itehilim.search;

import java.util.List;

/**
 * Brings a chapter, and a query, to the form a search compares: the Hebrew letters of the words,
 * one space between words.
 */
public class SearchTextHelper {

	public static String removeTextExData(String text) {
		return text.replaceAll("\\{[^}]*\\}", " ")
				// a maqaf or a hyphen joins two words
				.replaceAll("[-\u05be]", " ")
				.replaceAll("[^\u05d0-\u05ea\\s]", "")
				.trim().replaceAll("\\s+", " ");
	}

	public static String listToString(List<String> words) {
		StringBuilder sb = new StringBuilder();
		for (String word : words) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(word);
		}
		return sb.toString();
	}
}
