/*
 * Loads all saved bookmarks on a background thread and hands them to the listener on the main
 * thread. The dialog variant shows a spinner that cannot be dismissed and closes it when the task
 * finishes.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.itehilim.R;

import java.util.List;

/**
 * Reads all the bookmarks in the background, with an optional progress dialog that cannot be
 * cancelled.
 */
public class GetBookmarksTask extends AsyncTask<Void, Void, List<Bookmark>> {

	private Context context;
	private AlertDialog dialog = null;
	private OnFinishListener ofl;

	public void startGetBookmarks(Context context) {
		this.context = context;
		// The context must be set before execute, since doInBackground uses it to open the
		// database.
		this.execute();
	}

	public void startGetBookmarksWithDialog(Context context) {
		this.context = context;

		// create dialog
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();

		this.dialog.show();
		this.execute();
	}

	@Override
	protected List<Bookmark> doInBackground(Void... params) {
		// Each run opens and closes its own data source, so no database connection outlives the
		// task.
		BookmarksDataSource bds = new BookmarksDataSource(this.context);
		bds.open();
		List<Bookmark> bookmarks = bds.getAll();
		bds.close();

		return bookmarks;
	}

	@Override
	protected void onPostExecute(List<Bookmark> result) {
		if (this.ofl != null) {
			// The listener runs before the dialog is cancelled, while the dialog is still on
			// screen.
			this.ofl.onFinish(result);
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
		public void onFinish(List<Bookmark> bookmarks);
	}
}
