/*
 * A dialog builder that shows a titled list of ProjectLinkOption rows with icons and passes the
 * chosen option to a listener. The constructor builds label and icon arrays in the order of plos,
 * and the click handler maps the clicked position back into that same array. The listener is read
 * only at click time, so it may be set after construction; without one, a click just closes the
 * dialog.
 */
package heb.apps.itehilim.project;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import heb.apps.widget.ArrayAdapterWithIcon;

public class ProjectLinkOptionsDialog extends AlertDialog.Builder {

	private OnProjectLinkOptionClickListener onProjectLinkOptionClickListener = null;

	public ProjectLinkOptionsDialog(Context context, final ProjectLinkOption[] plos, String title) {
		super(context);

		this.setTitle(title);

		String[] items = new String[plos.length];
		Integer[] icons = new Integer[plos.length];

		// The labels and icons are parallel arrays, so row i shows plos[i]'s text and icon.
		for (int i = 0; i < items.length; i++) {
			ProjectLinkOption plo = plos[i];
			items[i] = plo.getText(context);
			icons[i] = plo.getIconId();
		}

		ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

		this.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				// The clicked position indexes plos directly, which holds because the adapter rows
				// were built in the same order.
				ProjectLinkOption plo = plos[item];

				if (ProjectLinkOptionsDialog.this.onProjectLinkOptionClickListener != null) {
					ProjectLinkOptionsDialog.this.onProjectLinkOptionClickListener.onProjectLinkOptionClicked(plo);
				}
			}
		});
	}

	public void setOnProjectLinkOptionClickListener(OnProjectLinkOptionClickListener onProjectLinkOptionClickListener) {
		this.onProjectLinkOptionClickListener = onProjectLinkOptionClickListener;
	}

	public interface OnProjectLinkOptionClickListener {
		void onProjectLinkOptionClicked(ProjectLinkOption projectLinkOption);
	}
}
