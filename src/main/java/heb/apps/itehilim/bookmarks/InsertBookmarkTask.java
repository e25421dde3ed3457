/*
 * Saves one bookmark on a background thread behind a spinner that cannot be dismissed, then calls
 * the listener and closes the spinner. The actual write happens in save, which subclasses can
 * override; the update task does so to update a row instead of inserting one.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.itehilim.R;

/**
 * Saves one bookmark in the background, with a progress dialog that cannot be cancelled.
 */
public class InsertBookmarkTask extends AsyncTask<Bookmark, Void, Void> {

	private Context context;
	private AlertDialog dialog = null;
	private OnFinishListener ofl;

	public void startInsertBookmarkWithDialog(Context context, Bookmark bookmark) {
		this.context = context;

		// create dialog
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.save_bookmark_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();

		this.dialog.show();
		// The bookmark travels as the single task parameter and is read back as params[0].
		this.execute(bookmark);
	}

	@Override
	protected Void doInBackground(Bookmark... params) {
		BookmarksDataSource bds = new BookmarksDataSource(this.context);
		bds.open();
		// save is a hook: this class inserts, while the update task replaces it with an update of
		// the same bookmark.
		save(bds, params[0]);
		bds.close();

		return null;
	}

	protected void save(BookmarksDataSource bds, Bookmark bookmark) {
		bds.insert(bookmark);
	}

	@Override
	protected void onPostExecute(Void result) {
		if (this.ofl != null) {
			this.ofl.onFinish();
		}

		// The dialog is always set by the start method, but the null check keeps onPostExecute
		// safe if the task is run in some other way.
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
