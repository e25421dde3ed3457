/*
 * Builds the alert that thanks the user for a donation; its single OK button only closes it.
 */
package heb.apps.server.donate;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

public class DonateSuccessDialog extends AlertDialog.Builder {

	public DonateSuccessDialog(Activity activity) {
		super(activity);
		setTitle(R.string.donate);
		setMessage(R.string.donate_thanks);
		setPositiveButton(android.R.string.ok, null);
	}
}
