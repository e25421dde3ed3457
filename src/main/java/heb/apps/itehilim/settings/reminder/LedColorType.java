/*
 * Lists the LED light modes for the reminder and their display texts.
 */
package heb.apps.itehilim.settings.reminder;

import android.content.Context;

import heb.apps.itehilim.R;

public enum LedColorType {
	/**
	 * Order matters: ReminderNotification picks a constant by using the stored id as an index into
	 * values().
	 */
	DEFAULT, CUSTOM, WITHOUT;

	public String getText(Context context) {
		String text = null;
		switch (this) {
		case DEFAULT:
			text = context.getString(R.string.led_color_type_default);
			break;
		case CUSTOM:
			text = context.getString(R.string.led_color_type_custom);
			break;
		case WITHOUT:
			text = context.getString(R.string.led_color_type_without);
			break;
		default:
			break;
		}
		return text;
	}
}
