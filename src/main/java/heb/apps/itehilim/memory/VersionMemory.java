/*
 * Tracks, in its own preferences file, whether the first run is over and which version code was
 * last saved.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionMemory {

	private SharedPreferences secure;
	private static final String KEY_FIRST_TIME = "firstTime";
	private static final String KEY_VERSION = "version";

	public VersionMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.VERSION_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Despite its name, this stores false, marking the first run as over; isFirstTime reads true
	 * until it is called.
	 */
	public void setFirstTime() {
		secure.edit().putBoolean(KEY_FIRST_TIME, false).commit();
	}

	public boolean isFirstTime() {
		return secure.getBoolean(KEY_FIRST_TIME, true);
	}

	public void setVersionCode(int versionCode) {
		secure.edit().putInt(KEY_VERSION, versionCode).commit();
	}

	public int getVersionCode() {
		// 1 is returned when no version code was saved, including after clear.
		return secure.getInt(KEY_VERSION, 1);
	}

	/**
	 * clear all data and it commit changes
	 */
	public void clear() {
		// Also removes the first-time flag, so isFirstTime returns true again.
		secure.edit().clear().commit();
	}

}
