/*
 * Persists a single chapter id in its own preferences file so it can be read on a later start.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class LastLocationMemory {

	private SharedPreferences secure;
	private static final String CHAP_ID_KEY = "chap_id";

	public LastLocationMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.LAST_LOCATION_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * clear all data and it commit changes
	 */
	public void clear() {
		secure.edit().clear().commit();
	}

	public void setChapId(int numOfChap) {
		secure.edit().putInt(CHAP_ID_KEY, numOfChap).commit();
	}

	public int getChapId() {
		// Returns 0 when nothing was stored or after clear, so callers cannot tell that case from
		// a stored 0.
		int numOfChap = secure.getInt(CHAP_ID_KEY, 0);
		return numOfChap;
	}

}
