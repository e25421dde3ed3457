package heb.apps.itehilim.settings.reminder;

import java.util.Locale;

/**
 * Reminder times are kept as minutes of the day.
 */
public class TimeFormat {

	/**
	 * For example, 1260 gives "21:00".
	 */
	public static String formatTime(long minutesOfDay) {
		return String.format(Locale.US, "%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
	}

	public static long toMinutes(int hour, int minute) {
		return hour * 60 + minute;
	}
}
