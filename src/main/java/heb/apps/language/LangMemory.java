package heb.apps.language;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.memory.SharedPreferencesNames;

import java.util.Locale;

/**
 * Keeps the app's language. Until one is stored, the device's language gives it: Hebrew when the
 * device is in Hebrew, English otherwise.
 */
public class LangMemory {
	private static final String KEY_LANG = "lang";
	private SharedPreferences secure;

	public LangMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.LANGUAGE_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setLang(Lang lang) {
		secure.edit().putString(KEY_LANG, lang.name()).commit();
	}

	public Lang getLang() {
		String name = secure.getString(KEY_LANG, null);
		if (name != null) {
			return Lang.valueOf(name);
		}
		// "iw" is the old code of Hebrew that Java's Locale still gives on some devices
		String deviceLanguage = Locale.getDefault().getLanguage();
		return deviceLanguage.equals("he") || deviceLanguage.equals("iw") ? Lang.HEBREW : Lang.ENGLISH;
	}
}
