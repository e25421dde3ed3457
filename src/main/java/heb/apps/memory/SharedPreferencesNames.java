package heb.apps.memory;

/**
 * The preference file names of the heb.apps library.
 */
public class SharedPreferencesNames {
	public static final String LANGUAGE_SHARE_PREFERENCES_NAME = "LANGUAGE_MEMORY";
	public static final String USER_SHARE_PREFERENCES_NAME = "USER_MEMORY";
}
