/*
 * Shows an explanation dialog only while ExplainDialogMemory still allows it for that type. OK
 * just closes the dialog; the second button stores a choice so the dialog is not shown again.
 */
package heb.apps.itehilim.expliandialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.ExplainDialogMemory;

public class ExplainDialogManager {

	/**
	 * Shows the explanation unless the user chose not to see it again.
	 */
	public static void tryShowExplainDialog(Context context, final ExplainDialogType edt){
		final ExplainDialogMemory edm = new ExplainDialogMemory(context);
		// A type that has been marked hidden returns here, before any dialog is built.
		if(!edm.isShowExplainDialog(edt)){
			return;
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(edt.getMessageId());
		dialog.setPositiveButton(android.R.string.ok, null);
		dialog.setNegativeButton(R.string.dont_show_again, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The choice is stored per type, so hiding one explanation leaves the others
				// showing.
				edm.setExplainDialogAsHide(edt);
			}
		});
		dialog.create().show();
	}
}
