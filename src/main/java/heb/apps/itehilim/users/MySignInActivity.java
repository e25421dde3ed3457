/*
 * Sets up the sign-in form on UserFormActivity: name, email and password fields, with only the
 * password added with true, and a send button for "signin".
 */
package heb.apps.itehilim.users;

import android.os.Bundle;

import heb.apps.itehilim.R;
import heb.apps.server.users.UserFormActivity;

public class MySignInActivity extends UserFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addField("name", R.string.name, false);
		addField("email", R.string.email, false);
		addField("password", R.string.password, true);
		addSendButton("signin", R.string.sign_in);
	}
}
