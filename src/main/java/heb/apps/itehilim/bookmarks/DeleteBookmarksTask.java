/*
 * Removes every bookmark from the database on a background thread, with an optional non-cancelable
 * progress dialog, and then notifies a listener on the UI thread. A start method must set the
 * Context before execute, because doInBackground uses it to open the data source.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.itehilim.R;

public class DeleteBookmarksTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private AlertDialog dialog = null;
	private OnFinishListener ofl;

	public void startDeleteBookmarks(Context context) {
		this.context = context;
		this.execute();
	}

	public void startDeleteBookmarksWithDialog(Context context) {
		this.context = context;

		// create dialog
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.delete_bookmarks_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();

		this.dialog.show();
		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		BookmarksDataSource bds = new BookmarksDataSource(this.context);
		bds.open();
		// Open, delete-all and close all happen within this single background call.
		bds.deleteAll();
		bds.close();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The listener runs first, and then the dialog is closed, if one was shown.
		if (this.ofl != null) {
			this.ofl.onFinish();
		}

		if (dialog != null) {
			dialog.cancel();
		}

		super.onPostExecute(result);
	}

	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

	public static interface OnFinishListener {
		public void onFinish();
	}

}
