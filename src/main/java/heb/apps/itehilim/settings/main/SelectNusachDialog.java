/*
 * Builds a single-choice dialog of nusah names in the order of the given array. Tapping one closes
 * the dialog and passes that Nusah to the listener, if one was set.
 */
package heb.apps.itehilim.settings.main;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.itehilim.R;
import heb.apps.itehilim.nusah.Nusah;

/**
 * Lists the nusahim, the one at selectedIndex checked, and reports the one tapped.
 */
public class SelectNusachDialog extends AlertDialog.Builder {

	private OnNusahSelectListener onNusahSelectListener = null;

	public SelectNusachDialog(Context context, final Nusah[] nusahs, int selectedIndex) {
		super(context);
		setTitle(R.string.select_nusah);
		// items[i] names nusahs[i], so the index given on a tap picks the same Nusah.
		String[] items = new String[nusahs.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = nusahs[i].getName();
		}
		// A selectedIndex of -1, as indexOf gives for a nusah not in the list, checks no item.
		setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (onNusahSelectListener != null) {
					onNusahSelectListener.onNusahSelected(nusahs[which]);
				}
			}
		});
	}

	public void setOnNusachSelectListener(OnNusahSelectListener onNusahSelectListener) {
		this.onNusahSelectListener = onNusahSelectListener;
	}

	public interface OnNusahSelectListener {
		public void onNusahSelected(Nusah nusah);
	}
}
