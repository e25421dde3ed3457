/*
 * Names the seven preferences files that the memory classes open, one file per class.
 */
package heb.apps.itehilim.memory;

/**
 * This class holds the shared preferences names
 * 
 */
public class SharedPreferencesNames {
	/**
	 * These values are file names on the device; changing one makes its memory class start from an
	 * empty file and lose stored values.
	 */
	public static final String SETTINGS_SHARE_PREFERENCES_NAME = "SETTINGS_MEMORY";
	public static final String LAST_LOCATION_SHARE_PREFERENCES_NAME = "LAST_LOCATION_MEMORY";
	public static final String VERSION_SHARE_PREFERENCES_NAME = "VERSION_MEMORY";
	public static final String EXPLAIN_DIALOG_SHARE_PREFERENCES_NAME = "EXPLAIN_DIALOG_MEMORY";
	public static final String NUSAH_SHARE_PREFERENCES_NAME = "NUSAH_MEMORY";
	public static final String RATE_US_SHARE_PREFERENCES_NAME = "RATE_US_MEMORY";
	public static final String STATISTICS_PREFERENCES_NAME = "STATISTICS_MEMORY";
}
