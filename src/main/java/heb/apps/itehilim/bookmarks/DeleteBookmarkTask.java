/*
 * Deletes one bookmark from the database on a background thread, optionally behind a
 * non-cancelable progress dialog, and then calls a listener on the UI thread. The start methods
 * store the Context before execute, because doInBackground opens the data source with it. An
 * instance can run only once.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.itehilim.R;

public class DeleteBookmarkTask extends AsyncTask<Bookmark, Void, Void> {

	private Context context;
	private AlertDialog dialog = null;
	private OnFinishListener ofl;

	public void startDeleteBookmark(Context context, Bookmark bookmark) {
		this.context = context;
		this.execute(bookmark);
	}

	public void startDeleteBookmarkWithDialog(Context context, Bookmark bookmark) {
		this.context = context;

		// create dialog
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.delete_bookmark_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();

		this.dialog.show();
		this.execute(bookmark);
	}

	@Override
	protected Void doInBackground(Bookmark... params) {
		Bookmark bookmark = params[0];

		// The data source is opened and closed within this one call, so nothing stays open between
		// tasks.
		BookmarksDataSource bds = new BookmarksDataSource(this.context);
		bds.open();
		bds.delete(bookmark);
		bds.close();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The listener runs before the dialog is closed.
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
