/*
 * Builds a list dialog of bookmark actions, each shown with a localized label and an icon, and
 * reports the chosen action to a listener. The items default to every Options value and can be
 * narrowed with setOptions. create fills the adapter from the options held at that moment, so
 * setOptions must be called before create, while the listener is read only when an item is
 * clicked.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import heb.apps.itehilim.R;
import heb.apps.widget.ArrayAdapterWithIcon;

public class BookmarkOptionsDialog extends AlertDialog.Builder {

	public static interface OnOptionClickListener {
		public void onOptionClicked(Options option);
	}

	private Options options[];
	private OnOptionClickListener onOptionClickListener = null;

	public BookmarkOptionsDialog(Context context, String title) {
		super(context);

		setTitle(title);

		options = Options.values();
	}

	/**
	 * Builds parallel label and icon arrays from options in the same order, so a clicked index
	 * maps back to the same Options entry.
	 */
	protected void invalidate() {
		Context context = getContext();

		setIcon(R.drawable.ic_action_star_y);

		String items[] = new String[options.length];
		Integer icons[] = new Integer[options.length];

		for (int i = 0; i < items.length; i++) {
			Options option = options[i];
			items[i] = option.toString(context);
			icons[i] = option.getIconId();
		}

		ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

		setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Reads the options field at click time, so it must still be the array the adapter
				// was built from.
				Options option = options[item];

				if (onOptionClickListener != null) {
					onOptionClickListener.onOptionClicked(option);
				}

			}
		});
	}

	@Override
	public AlertDialog create() {
		invalidate();
		return super.create();
	}

	public void setOptions(Options[] options) {
		this.options = options;
	}

	public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
		this.onOptionClickListener = onOptionClickListener;
	}

	public static enum Options {
		OPEN, RENAME, DELETE;

		/**
		 * Returns the label from string resources of the given Context, so it follows that
		 * Context's language. It returns null for a value with no case.
		 */
		public String toString(Context context) {
			String result = null;

			switch (this) {
			case OPEN:
				result = context.getString(R.string.open);
				break;
			case RENAME:
				result = context.getString(R.string.rename);
				break;
			case DELETE:
				result = context.getString(R.string.delete);
				break;

			default:
				break;
			}

			return result;
		}

		/**
		 * Returns a drawable resource id, or 0 for a value with no case.
		 */
		public int getIconId() {
			int iconId = 0;

			switch (this) {
			case OPEN:
				iconId = R.drawable.ic_action_book;
				break;
			case RENAME:
				iconId = R.drawable.ic_action_edit;
				break;
			case DELETE:
				iconId = R.drawable.ic_action_trash;
				break;

			default:
				break;
			}

			return iconId;
		}
	}
}
