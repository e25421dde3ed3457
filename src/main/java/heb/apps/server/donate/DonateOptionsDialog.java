/*
 * Shows a single-choice list of donation providers. Pressing Next opens a DonatePricesDialog for
 * the chosen provider, using the same DonateManager.
 */
package heb.apps.server.donate;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

/**
 * Choose donate provider.
 */
public class DonateOptionsDialog extends AlertDialog.Builder {

	/**
	 * toString(Context) is an overload, not an override, so it returns the localized label, while
	 * the inherited toString() still returns the constant name.
	 */
	public enum DonateOptions {
		GOOGLE_PLAY;

		public String toString(Context context) {
			String opt = null;
			switch (this) {
			case GOOGLE_PLAY:
				opt = context.getString(R.string.google_play);
				break;
			}
			return opt;
		}
	}

	//The selected donation provider.
	public int selectDoanteOption;

	@Deprecated
	public DonateOptionsDialog(final DonateManager dm) {
		super(dm.getActivity());
		setTitle(R.string.donate_options);
		// Labels are built in values() order, so the clicked index doubles as an index into
		// donateOptions.
		final DonateOptions[] donateOptions = DonateOptions.values();
		String[] values = new String[donateOptions.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = donateOptions[i].toString(dm.getActivity());
		}
		// Item 0 is preselected and the field defaults to 0, so pressing Next without tapping
		// picks the first provider.
		setSingleChoiceItems(values, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectDoanteOption = which;
					}
				});

		setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DonateOptions donateOption = donateOptions[selectDoanteOption];
				DonatePricesDialog dpd = new DonatePricesDialog(dm,
						donateOption);
				dpd.create().show();
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

}
