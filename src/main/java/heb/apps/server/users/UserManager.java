/*
 * Runs a connect step before an action. If UserMemory holds a user whose id is not -1,
 * onUserConnected is called at once. Otherwise a dialog offers the log-in and sign-in screens,
 * each started for a result. The screen classes come from setters and must be set before a dialog
 * button is pressed, because the intents are built in the click handlers. When either screen
 * returns RESULT_OK, handleActivityResult passes the user that UserMemory now holds to the
 * listener.
 */
package heb.apps.server.users;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

/**
 * Runs an action once a user is connected: at once when one is stored, otherwise after the user
 * logs in or signs in. The activity forwards its results to handleActivityResult.
 */
public class UserManager {

	public static final String USERS_SERVER_URL = "http://www.project-host.example/users/actions.php";
	/** Extras of the log-in screen: the screens it opens to restore or change the password. */
	public static final String EXTRA_RESTORE_PASSWORD_CLASS = "restore_password_class";
	public static final String EXTRA_CHANGE_PASSWORD_CLASS = "change_password_class";

	private Activity activity;
	/**
	 * The two codes must differ from each other and from the activity's other request codes, since
	 * handleActivityResult claims any result that carries either one.
	 */
	private int logInRequestCode;
	private int signInRequestCode;
	private Class<?> logInActivityClass;
	private Class<?> signInActivityClass;
	private Class<?> restorePasswordActivityClass;
	private Class<?> changePasswordActivityClass;
	private OnUserConnectListener onUserConnectListener = null;

	public UserManager(Activity activity, int logInRequestCode, int signInRequestCode) {
		this.activity = activity;
		this.logInRequestCode = logInRequestCode;
		this.signInRequestCode = signInRequestCode;
	}

	public void startRequestConnect(String message) {
		User user = new UserMemory(activity).getUser();
		// -1 is what UserMemory.getUser returns when no id is stored.
		if (user.getId() != -1) {
			if (onUserConnectListener != null) {
				onUserConnectListener.onUserConnected(user);
			}
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.connect);
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.log_in, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(activity, logInActivityClass);
				// Class objects are Serializable, so they can travel as extras;
				// UserFormActivity.addScreenButton reads them back under these same keys.
				intent.putExtra(EXTRA_RESTORE_PASSWORD_CLASS, restorePasswordActivityClass);
				intent.putExtra(EXTRA_CHANGE_PASSWORD_CLASS, changePasswordActivityClass);
				activity.startActivityForResult(intent, logInRequestCode);
			}
		});
		dialog.setNegativeButton(R.string.sign_in, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivityForResult(new Intent(activity, signInActivityClass), signInRequestCode);
			}
		});
		// Cancel takes the neutral slot because the negative slot holds sign-in.
		dialog.setNeutralButton(android.R.string.cancel, null);
		dialog.create().show();
	}

	/**
	 * True when the result is of the log-in or sign-in screen.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Whether a result is handled depends only on its request code, so a cancelled log-in is
		// still consumed and returns true; only RESULT_OK notifies the listener.
		boolean handled = requestCode == logInRequestCode || requestCode == signInRequestCode;
		if (handled && resultCode == Activity.RESULT_OK && onUserConnectListener != null) {
			// The user is read back from UserMemory rather than from data, because
			// UserFormActivity stores the server's user there before it finishes with RESULT_OK.
			onUserConnectListener.onUserConnected(new UserMemory(activity).getUser());
		}
		return handled;
	}

	public void setLogInActivityClass(Class<?> logInActivityClass) {
		this.logInActivityClass = logInActivityClass;
	}

	public void setSignInActivityClass(Class<?> signInActivityClass) {
		this.signInActivityClass = signInActivityClass;
	}

	public void setRestorePasswordActivityClass(Class<?> restorePasswordActivityClass) {
		this.restorePasswordActivityClass = restorePasswordActivityClass;
	}

	public void setChangePasswordActivityClass(Class<?> changePasswordActivityClass) {
		this.changePasswordActivityClass = changePasswordActivityClass;
	}

	public void setOnUserConnectListener(OnUserConnectListener onUserConnectListener) {
		this.onUserConnectListener = onUserConnectListener;
	}

	public interface OnUserConnectListener {
		public void onUserConnected(User user);
	}
}
