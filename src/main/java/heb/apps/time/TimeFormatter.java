/*
 * Turns milliseconds into whole minutes and the remaining seconds with one decimal. The minutes
 * part is left out when it is 0; for example, 125000 ms gives 2 minutes and "5.0" seconds.
 */
package heb.apps.time;

import android.content.Context;

import heb.apps.support.R;

import java.util.Locale;

/**
 * Writes an elapsed time in words, e.g. "1 minutes 4.2 seconds".
 */
public class TimeFormatter {

	private Context context;

	public TimeFormatter(Context context) {
		this.context = context;
	}

	public String formatTime(long millis) {
		long minutes = millis / 60000;
		// Locale.US keeps the decimal point a dot whatever the device locale is.
		String seconds = String.format(Locale.US, "%.1f", (millis % 60000) / 1000f);
		String text = seconds + " " + context.getString(R.string.seconds);
		if (minutes > 0) {
			text = minutes + " " + context.getString(R.string.minutes) + " " + text;
		}
		return text;
	}
}
