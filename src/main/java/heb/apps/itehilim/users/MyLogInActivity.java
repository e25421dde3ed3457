/*
 * Sets up the log-in form on UserFormActivity: email and password fields, a send button for
 * "login", and two screen buttons keyed by UserManager's restore-password and change-password
 * extras.
 */
package heb.apps.itehilim.users;

import android.os.Bundle;

import heb.apps.itehilim.R;
import heb.apps.server.users.UserFormActivity;
import heb.apps.server.users.UserManager;

public class MyLogInActivity extends UserFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addField("email", R.string.email, false);
		addField("password", R.string.password, true);
		addSendButton("login", R.string.log_in);
		addScreenButton(R.string.restore_password, UserManager.EXTRA_RESTORE_PASSWORD_CLASS);
		addScreenButton(R.string.change_password, UserManager.EXTRA_CHANGE_PASSWORD_CLASS);
	}
}
