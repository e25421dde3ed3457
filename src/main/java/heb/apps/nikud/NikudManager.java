/*
 * Strips Hebrew vowel points and cantillation marks from text with regex character classes built
 * from the Unicode bounds at the end of the class. Each of the three stripping methods first turns
 * hyphens into spaces, and remove picks one of them from a NikudOption.
 */
package heb.apps.nikud;

public class NikudManager {

	public static String removeNikudAndCantillation(String text) {
		// One range from the first cantillation mark to the last nikud mark covers both blocks,
		// because the two ranges are adjacent (U+0591–U+05AF, then U+05B0–U+05C7). The second
		// replace then collapses " | " separators to a single space.
		final String c = "[" + FIRST_CANTILLATION_UNICODE_CHAR + "-"
				+ END_NIKUD_UNICODE_CHAR + "]";
		return fixHyphens(text).replaceAll(c, "").replaceAll(" \\| ", " ");
	}

	public static String removeNikud(String text) {
		final String c = "[" + FIRST_NIKUD_UNICODE_CHAR + "-"
				+ END_NIKUD_UNICODE_CHAR + "]";
		return fixHyphens(text).replaceAll(c, "");
	}

	public static String removeCantillation(String text) {
		final String c = "[" + FIRST_CANTILLATION_UNICODE_CHAR + "-"
				+ END_CANTILLATION_UNICODE_CHAR + "]";
		return fixHyphens(text).replaceAll(c, "").replaceAll(" \\| ", " ");
	}

	/**
	 * This runs before any range is deleted. U+05BE lies inside the nikud range, so deleting it
	 * first would join the words it separates instead of spacing them.
	 */
	private static String fixHyphens(String text) {
		final String c = "[-\u05be]";
		return text.replaceAll(c, " ");
	}

	public static String remove(NikudOption nikudOption, String text) {
		// SHOW returns the text untouched, without hyphen fixing, and no option maps to
		// removeNikud alone.
		switch (nikudOption) {
		case SHOW:
			break;
		case REMOVE_C:
			text = removeCantillation(text);
			break;
		case REMOVE_NC:
			text = removeNikudAndCantillation(text);
			break;
		}
		return text;
	}

	private static final String FIRST_NIKUD_UNICODE_CHAR = "\u05b0";
	private static final String END_NIKUD_UNICODE_CHAR = "\u05c7";
	private static final String FIRST_CANTILLATION_UNICODE_CHAR = "\u0591";
	private static final String END_CANTILLATION_UNICODE_CHAR = "\u05af";
}
