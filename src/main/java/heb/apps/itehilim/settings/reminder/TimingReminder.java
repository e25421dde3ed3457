package heb.apps.itehilim.settings.reminder;

/**
 * How often the reminder comes: once a day, or twice a day at two times.
 */
public enum TimingReminder {
	DAILY,
	TWO_IN_DAY;

	public int toInt() {
		return this == TWO_IN_DAY ? 1 : 0;
	}

	/**
	 * 1 gives TWO_IN_DAY; 0, or any other value, gives DAILY.
	 */
	public static TimingReminder parse(int i) {
		return i == 1 ? TWO_IN_DAY : DAILY;
	}
}
