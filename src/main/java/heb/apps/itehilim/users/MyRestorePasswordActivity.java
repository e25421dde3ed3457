/*
 * Sets up the restore-password form on UserFormActivity: one email field and a send button for
 * "restorepassword", under the restore-password title.
 */
package heb.apps.itehilim.users;

import android.os.Bundle;

import heb.apps.itehilim.R;
import heb.apps.server.users.UserFormActivity;

public class MyRestorePasswordActivity extends UserFormActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.restore_password);
		addField("email", R.string.email, false);
		addSendButton("restorepassword", R.string.restore_password);
	}
}
