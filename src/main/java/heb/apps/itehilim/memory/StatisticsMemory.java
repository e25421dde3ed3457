/*
 * Counts activity in its own preferences file: chapters read, projects participated in and
 * hakdashot purchased. Each counter has a setter, a getter defaulting to 0, and an append method
 * that reads the current value and commits it plus one.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class StatisticsMemory {

	private SharedPreferences secure;
	/**
	 * Key strings are persisted; renaming one resets that counter to 0 on existing installs.
	 */
	private static final String KEY_NUM_READ_CHAPS = "num_read_chaps";
	private static final String KEY_NUM_PROJECTS_PARTICIPATED = "num_projects_participated";
	private static final String KEY_NUM_HAKDASHOT_PURCHASED = "num_hakdashot_purchased";

	public StatisticsMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.STATISTICS_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * clear all data and it commit changes
	 */
	public void clear() {
		secure.edit().clear().commit();
	}

	public void setNumReadChaps(int numReadChaps) {
		secure.edit().putInt(KEY_NUM_READ_CHAPS, numReadChaps).commit();
	}

	public int getNumReadChaps() {
		return secure.getInt(KEY_NUM_READ_CHAPS, 0);
	}

	/**
	 * Built on the getter and setter, so a first call on an empty file stores 0 + 1 = 1, committed
	 * before it returns.
	 */
	public void appendReadChap() {
		setNumReadChaps(getNumReadChaps() + 1);
	}

	public void setNumProjectsParticipated(int numProjectsParticipated) {
		secure.edit().putInt(KEY_NUM_PROJECTS_PARTICIPATED, numProjectsParticipated).commit();
	}

	public int getNumProjectsParticipated() {
		return secure.getInt(KEY_NUM_PROJECTS_PARTICIPATED, 0);
	}

	/**
	 * Same read-then-write pattern as appendReadChap, on the projects counter.
	 */
	public void appendProjectParticipated() {
		setNumProjectsParticipated(getNumProjectsParticipated() + 1);
	}

	public void setNumHakdashotPurchased(int numHakdashotPurchased) {
		secure.edit().putInt(KEY_NUM_HAKDASHOT_PURCHASED, numHakdashotPurchased).commit();
	}

	public int getNumHakdashotPurchased() {
		return secure.getInt(KEY_NUM_HAKDASHOT_PURCHASED, 0);
	}

	/**
	 * Same read-then-write pattern, on the hakdashot counter.
	 */
	public void appendHakdashaPurchased() {
		setNumHakdashotPurchased(getNumHakdashotPurchased() + 1);
	}

}
