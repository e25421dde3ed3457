/*
 * Deletes the bookmark whose chapter number matches a given number on a background thread, then
 * notifies a listener on the UI thread. It reads all bookmarks, removes the first match and closes
 * the data source. The dialog variant reuses the title of the single-bookmark delete.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.itehilim.R;

import java.util.List;

public class DeleteChapIdTask extends AsyncTask<Integer, Void, Void> {

	private Context context;
	private AlertDialog dialog = null;
	private OnFinishListener ofl;

	public void startDeleteBookmark(Context context, int numOfChap) {
		this.context = context;
		this.execute(numOfChap);
	}

	public void startDeleteBookmarkWithDialog(Context context, int numOfChap) {
		this.context = context;

		// create dialog
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.delete_bookmark_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();

		this.dialog.show();
		this.execute(numOfChap);
	}

	@Override
	protected Void doInBackground(Integer... params) {
		int numOfChap = params[0];

		BookmarksDataSource bds = new BookmarksDataSource(this.context);
		bds.open();
		// All bookmarks are read and scanned in stored order, because the data source offers no
		// lookup by chapter here.
		List<Bookmark> bookmarks = bds.getAll();

		for (int i = 0; i < bookmarks.size(); i++) {
			Bookmark bookmark = bookmarks.get(i);
			int bookmarkCI = bookmark.getNumOfChap();

			if (numOfChap == bookmarkCI) {
				bds.delete(bookmark);
				// Stops after the first match. With bookmarks on chapters 5, 23 and 23 and
				// numOfChap 23, only the one at index 1 is deleted. With no match nothing is
				// deleted, and the listener still runs.
				break;
			}
		}

		bds.close();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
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
