/*
 * Keeps one flag recording that rate-us was clicked. It reads false until setRateUsMemoryClicked
 * stores true, and this class cannot reset it.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class RateUsMemory {
	private static final String KEY_RATE_US_CLICK = "rate_us";
	private SharedPreferences secure;

	public RateUsMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.RATE_US_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setRateUsMemoryClicked() {
		secure.edit().putBoolean(KEY_RATE_US_CLICK, true).commit();
	}

	public boolean isRateUsClicked() {
		return secure.getBoolean(KEY_RATE_US_CLICK, false);
	}

}
