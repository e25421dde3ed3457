/*
 * Stores the connected user's id, name and email in the private SharedPreferences file named by
 * SharedPreferencesNames, and rebuilds a User from them.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.memory.SharedPreferencesNames;

/**
 * Keeps the connected user.
 */
public class UserMemory {
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private SharedPreferences secure;

	public UserMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.USER_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setUser(User user) {
		// commit writes synchronously, so a UserMemory created right afterwards, as UserManager
		// does once a screen returns, already sees the new user.
		secure.edit().putInt(KEY_ID, user.getId()).putString(KEY_NAME, user.getName())
				.putString(KEY_EMAIL, user.getEmail()).commit();
	}

	/**
	 * The stored user; its id is -1 while none is.
	 */
	public User getUser() {
		// Name and email default to null when nothing is stored.
		return new User(secure.getInt(KEY_ID, -1), secure.getString(KEY_NAME, null), secure.getString(KEY_EMAIL, null));
	}
}
