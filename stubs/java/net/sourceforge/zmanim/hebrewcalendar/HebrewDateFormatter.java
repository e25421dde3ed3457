/*
 * Stand-in: the old package name of the zmanim library, which no registry serves. It hands on to
 * the served com.kosherjava.zmanim class of the same name.
 */
package net.sourceforge.zmanim.hebrewcalendar;

public class HebrewDateFormatter {

	private com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter formatter =
			new com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter();

	public String formatHebrewNumber(int number) {
		return formatter.formatHebrewNumber(number);
	}
}
