/*
 * Dialog builder listing the bookmark types, one row per enum constant in declaration order, each
 * labelled from resources. Tapping a row passes the matching constant to the listener.
 */
package heb.apps.itehilim;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class SelectBookmarkTypeDialog  extends AlertDialog.Builder{

	public enum BookmarkType{
		MY_BOOKMARKS,
		LAST_LOCATION;
		/**
		 * Each constant needs a case here, or its row label is null.
		 */
		public String getString(Context context){
			String result = null;
			switch(this){
			case MY_BOOKMARKS:
				result = context.getString(R.string.my_bookmarks);
				break;
			case LAST_LOCATION:
				result = context.getString(R.string.last_location);
				break;
			}
			return result;
		}
	}
	private OnSelectBookmarkTypeListener onSelectBookmarkTypeListener = null;
	
	public SelectBookmarkTypeDialog(Context context) {
		super(context);
		setTitle(R.string.bookmarks);
		setIcon(R.drawable.ic_action_star_y);
		// The same array serves the click handler, so the tapped row index maps back to the
		// constant that produced that row.
		final BookmarkType[] bts = BookmarkType.values();
		String[] items = new String[bts.length];
		for(int i = 0; i < items.length; i++){
			final BookmarkType bookmarkType = bts[i];
			String item = bookmarkType.getString(context);
			items[i] = item;
		}
		setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final BookmarkType bookmarkType = bts[which];
				if (onSelectBookmarkTypeListener != null) {
					onSelectBookmarkTypeListener.onBookmarkTypeSelected(bookmarkType);
				}
			}
		});
	}
	
	public interface OnSelectBookmarkTypeListener{
		public void onBookmarkTypeSelected(BookmarkType bookmarkType);
	}
	/**
	 * The click handler reads this field when a row is tapped, so the listener can be set after
	 * construction; with none set, a tap reports nothing.
	 */
	public void setOnSelectBookmarkTypeListener(OnSelectBookmarkTypeListener onSelectBookmarkTypeListener) {
		this.onSelectBookmarkTypeListener = onSelectBookmarkTypeListener;
	}

}
