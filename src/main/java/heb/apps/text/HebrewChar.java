package heb.apps.text;

public class HebrewChar {

	private static final String LETTERS = "אבגדהוזחטיכלמנסעפצקרשת";
	private static final String FINAL_LETTERS = "ךםןףץ";
	private static final String FINAL_AS_LETTERS = "כמנפצ";

	/**
	 * True for the letters alef to tav, final forms included.
	 */
	public static boolean isHebrewChar(char c) {
		return c >= 'א' && c <= 'ת';
	}

	/**
	 * The letter's place in the alphabet, 1 to 22; a final form counts as its letter. 0 for any
	 * other char.
	 */
	public static int toInt(char c) {
		int f = FINAL_LETTERS.indexOf(c);
		if (f != -1) {
			c = FINAL_AS_LETTERS.charAt(f);
		}
		return LETTERS.indexOf(c) + 1;
	}
}
