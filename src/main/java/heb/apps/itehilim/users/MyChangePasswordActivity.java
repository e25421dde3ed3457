/*
 * Sets up the change-password form on UserFormActivity: an email field, old and new password
 * fields with the last two added with true, and a send button for "changepassword".
 */
package heb.apps.itehilim.users;

import android.os.Bundle;

import heb.apps.itehilim.R;
import heb.apps.server.users.UserFormActivity;

public class MyChangePasswordActivity extends UserFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.change_password);
		addField("email", R.string.email, false);
		addField("old_password", R.string.old_password, true);
		addField("new_password", R.string.new_password, true);
		addSendButton("changepassword", R.string.change_password);
	}
}
