package heb.apps.itehilim.bookmarks;

import android.content.Context;

/**
 * Saves the changes of one bookmark in the background, with a progress dialog that cannot be
 * cancelled.
 */
public class UpdateBookmarkTask extends InsertBookmarkTask {

	public void startUpdateBookmarkWithDialog(Context context, Bookmark bookmark) {
		startInsertBookmarkWithDialog(context, bookmark);
	}

	@Override
	protected void save(BookmarksDataSource bds, Bookmark bookmark) {
		bds.update(bookmark);
	}
}
