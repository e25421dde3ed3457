/*
 * Checks that places run from 1 for alef to 22 for tav, that each final form maps to its plain
 * letter's place, and that a Latin letter, a vowel point or the maqaf is not a Hebrew letter.
 */
package heb.apps.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HebrewCharTest {

	@Test
	public void lettersAndTheirPlacesFinalFormsCountingAsTheirLetters() {
		assertEquals(1, HebrewChar.toInt('א'));
		assertEquals(22, HebrewChar.toInt('ת'));
		assertEquals(HebrewChar.toInt('כ'), HebrewChar.toInt('ך'));
		assertEquals(HebrewChar.toInt('מ'), HebrewChar.toInt('ם'));
		assertEquals(HebrewChar.toInt('נ'), HebrewChar.toInt('ן'));
		assertEquals(HebrewChar.toInt('פ'), HebrewChar.toInt('ף'));
		// Final tsadi gives 18, the place of tsadi.
		assertEquals(18, HebrewChar.toInt('ץ'));
		assertTrue(HebrewChar.isHebrewChar('ץ'));
		assertFalse(HebrewChar.isHebrewChar('a'));
		// nikud and the maqaf are not letters
		assertFalse(HebrewChar.isHebrewChar('\u05b8'));
		assertFalse(HebrewChar.isHebrewChar('\u05be'));
	}
}
