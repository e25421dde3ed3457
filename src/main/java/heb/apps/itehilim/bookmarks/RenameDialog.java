/*
 * Shows an AlertDialog with a single-line text field filled with the current name. OK checks the
 * text and passes it on to the listener; Cancel does nothing.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import heb.apps.itehilim.R;

/**
 * Asks for a name, starting from the given one. OK reports a name that is not blank; a blank one
 * is refused with a message.
 */
public class RenameDialog extends AlertDialog {

	private OnNameChangeListener onNameChangeListener = null;

	public RenameDialog(final Context context, String title, String name) {
		super(context);
		setTitle(title);
		final EditText et = new EditText(context);
		et.setSingleLine();
		et.setText(name);
		setView(et);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String newName = et.getText().toString();
				// Trimming is used only for the blank check; the name passed on keeps its spaces.
				// For example, " a " is reported as " a ".
				if (newName.trim().isEmpty()) {
					// AlertDialog buttons close the dialog on click, so a blank name closes it
					// too, leaving only the toast.
					Toast.makeText(context.getApplicationContext(), R.string.empty_name, Toast.LENGTH_LONG).show();
				} else if (onNameChangeListener != null) {
					onNameChangeListener.onNameChanged(newName);
				}
			}
		});
		// The cast picks the DialogInterface.OnClickListener overload of setButton when passing
		// null.
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	public void setOnNameChangeListener(OnNameChangeListener onNameChangeListener) {
		this.onNameChangeListener = onNameChangeListener;
	}

	public interface OnNameChangeListener {
		public void onNameChanged(String newName);
	}
}
