/*
 * Builds the dialog that explains donating. Next opens DonateOptionsDialog for the same
 * DonateManager, whose activity also hosts this dialog; Cancel only closes it.
 */
package heb.apps.server.donate;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

/**
 * Why to donate; Next opens the choice of provider.
 */
public class ExplainDonateDialog extends AlertDialog.Builder {

	public ExplainDonateDialog(final DonateManager dm) {
		super(dm.getActivity());
		setTitle(R.string.donate);
		setMessage(R.string.explain_donate_message);
		setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A new options dialog is built on each click, so it always reflects the
				// DonateManager as it is at that moment.
				new DonateOptionsDialog(dm).create().show();
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}
}
