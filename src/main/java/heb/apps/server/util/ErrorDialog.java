/*
 * Builds an alert titled with the error string that shows the given message, with an OK button
 * that only closes it.
 */
package heb.apps.server.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

public class ErrorDialog extends AlertDialog.Builder {

	public ErrorDialog(Context context, String message) {
		super(context);
		setTitle(R.string.error);
		setMessage(message);
		setPositiveButton(android.R.string.ok, null);
	}
}
