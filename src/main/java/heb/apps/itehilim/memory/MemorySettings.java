/*
 * Wraps the settings preferences file with a typed getter and setter per user option. Each setter
 * commits synchronously, and each getter supplies its own default when the key is absent. Reminder
 * times are longs counting minutes since midnight, and enum-like values are stored by int code or
 * by enum name.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import heb.apps.itehilim.settings.reminder.TimingReminder;
import heb.apps.nikud.NikudOption;

/**
 * This class holds the user settings in the app, stored in shared preferences
 * 
 */
public class MemorySettings {
	/**
	 * These strings are the stored keys. Changing one, even to fix its spelling, makes existing
	 * installs read the default instead of the saved value.
	 */
	private static final String KEY_ALIGN_TEXT = "alignText";
	private static final String KEY_DERUG_CLICK = "derug";
	private static final String KEY_TEXT_SIZE = "textSize";
	private static final String KEY_FONT = "textFont";
	private static final String KEY_NIGTH_MODE = "nigth";
	private static final String KEY_VIBRAION = "vib";
	private static final String KEY_RINGTONE = "ring";
	private static final String KEY_REMINDER = "reminder";
	private static final String KEY_REMINDER_TIME = "time";
	private static final String KEY_REMINDER_TIME_2 = "time2";
	private static final String KEY_HIDE_MENU = "hideMenu";
	private static final String KEY_LED_COLOR_ID = "led_color_id";
	private static final String KEY_LED_COLOR_TYPE = "led_color_type";
	private static final String KEY_NIKUD_OPTION = "nikuOption";
	private static final String KEY_REMINDER_TIMING = "timing";
	/**
	 * Every write uses commit(), which writes on the calling thread and returns a success flag
	 * that these setters ignore.
	 */
	private SharedPreferences secure;

	public MemorySettings(Context context) {
		this.secure = context.getSharedPreferences(SharedPreferencesNames.SETTINGS_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * clear all data and commit changes
	 */
	public void clearAll() {
		secure.edit().clear().commit();
	}

	public void setReminderTiming(TimingReminder tr) {
		secure.edit().putInt(KEY_REMINDER_TIMING, tr.toInt()).commit();
	}

	public TimingReminder getReminderTiming() {
		// 0 is the code handed to TimingReminder.parse when no timing was saved.
		int i = secure.getInt(KEY_REMINDER_TIMING, 0);
		return TimingReminder.parse(i);
	}

	// Nigth / Daily
	public void setSaveNigthMode(boolean isNigthOn) {
		secure.edit().putBoolean(KEY_NIGTH_MODE, isNigthOn).commit();
	}

	public boolean getSaveNigthMode() {
		return secure.getBoolean(KEY_NIGTH_MODE, false);
	}

	// font type
	public void setFont(String fontName) {
		secure.edit().putString(KEY_FONT, fontName).commit();
	}

	// font type
	public String getFont() {
		return secure.getString(KEY_FONT, "freesanssubset");
	}

	// align text
	public void setSaveAlignText(boolean isAlignedOn) {
		secure.edit().putBoolean(KEY_ALIGN_TEXT, isAlignedOn).commit();
	}

	public boolean getSaveAlignText() {
		return secure.getBoolean(KEY_ALIGN_TEXT, false);
	}

	// text size
	public void setTextSize(int size) {
		secure.edit().putInt(KEY_TEXT_SIZE, size).commit();
	}

	public int getTextSize() {
		return secure.getInt(KEY_TEXT_SIZE, 18);
	}

	/**
	 * One-way flag: only clearAll makes it read false again.
	 */
	public void setDerugClicked() {
		secure.edit().putBoolean(KEY_DERUG_CLICK, true).commit();
	}

	public boolean isDerugClicked() {
		return secure.getBoolean(KEY_DERUG_CLICK, false);
	}

	/**
	 * save if we have vibration when notification alerts
	 */
	public void setNotificationVibration(boolean vibrationOn) {
		secure.edit().putBoolean(KEY_VIBRAION, vibrationOn).commit();
	}

	public boolean isNotificationVibrationTurnOn() {
		// Vibration defaults to on, unlike the night, align and hide-menu flags, which default to
		// off.
		return secure.getBoolean(KEY_VIBRAION, true);
	}

	public void setNotificationRingtone(String uriString) {
		secure.edit().putString(KEY_RINGTONE, uriString).commit();
	}

	public Uri getNotificationRingtoneUri() {
		String uriString = secure.getString(KEY_RINGTONE, null);
		// Returns null when no ringtone was saved; a stored string is passed to Uri.parse as is.
		return uriString != null ? Uri.parse(uriString) : null;
	}

	public void setReminder(boolean reminder) {
		secure.edit().putBoolean(KEY_REMINDER, reminder).commit();
	}

	public boolean isReminder() {
		// Reminders default to on, so a fresh install reads a reminder at the default time of
		// 21:00.
		return secure.getBoolean(KEY_REMINDER, true);
	}

	public void setReminderTime(long minues) {
		secure.edit().putLong(KEY_REMINDER_TIME, minues).commit();
	}

	public long getReminderTime() {
		// default is 21:00 in minutes of day
		return secure.getLong(KEY_REMINDER_TIME, 1260L);
	}

	public void setReminderTime2(long minues) {
		secure.edit().putLong(KEY_REMINDER_TIME_2, minues).commit();
	}

	/**
	 * Uses the same minutes-of-day unit as getReminderTime; the default is int arithmetic, 1440 *
	 * 3 / 8 = 540, widened to long.
	 */
	public long getReminderTime2() {
		// default is 9:00 or 3/8 of minute of day;
		return secure.getLong(KEY_REMINDER_TIME_2, (24 * 60 * 3) / 8);
	}

	public void setHideMenuWhenScroll(boolean hide) {
		secure.edit().putBoolean(KEY_HIDE_MENU, hide).commit();
	}

	public boolean getHideMenuWhenScroll() {
		return secure.getBoolean(KEY_HIDE_MENU, false);
	}

	public void setLedColorId(int id) {
		secure.edit().putInt(KEY_LED_COLOR_ID, id).commit();
	}

	public int getLedColorId() {
		return secure.getInt(KEY_LED_COLOR_ID, 0);
	}

	public void setLedColorTypeId(int id) {
		secure.edit().putInt(KEY_LED_COLOR_TYPE, id).commit();
	}

	public int getLedColorTypeId() {
		return secure.getInt(KEY_LED_COLOR_TYPE, 0);
	}

	public void setNikudOption(NikudOption nikudOption) {
		// Stored by constant name, so renaming a NikudOption constant stops older saved values
		// from reading back.
		String noName = nikudOption.name();
		secure.edit().putString(KEY_NIKUD_OPTION, noName).commit();
	}

	public NikudOption getNikudOption() {
		String noName = secure.getString(KEY_NIKUD_OPTION, null);
		// With no saved name REMOVE_C is returned; a saved name that matches no constant makes
		// valueOf throw IllegalArgumentException.
		return noName == null ? NikudOption.REMOVE_C : NikudOption.valueOf(noName);
	}

}
