/*
 * Adapts bookmarks to list rows that show each bookmark's name and its chapter path. Both
 * constructors pass the items to ArrayAdapter and also keep a separate array that getView reads.
 * Rows are recycled, and their two TextViews are cached in a ViewHolder stored as the row tag.
 */
package heb.apps.itehilim.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import heb.apps.itehilim.R;
import heb.apps.itehilim.parser.TehilimChap;

import java.util.List;

public class BookmarksListAdapter extends ArrayAdapter<Bookmark> {

	/**
	 * getView reads this array, not ArrayAdapter's own list, so the two must hold the same items
	 * in the same order.
	 */
	private Bookmark bookmarks[];

	public BookmarksListAdapter(Context context, int textViewResourceId, Bookmark[] bookmarksData) {
		super(context, textViewResourceId, bookmarksData);
		init(context, bookmarksData);
	}

	public BookmarksListAdapter(Context context, int textViewResourceId, List<Bookmark> bs) {
		super(context, textViewResourceId, bs);

		Bookmark bookmarksData[] = new Bookmark[bs.size()];
		// Copies the list into an array of the same size, so later changes to the list do not
		// reach this array.
		bookmarksData = bs.toArray(bookmarksData);
		init(context, bookmarksData);
	}

	protected void init(Context context, Bookmark[] bookmarksData) {
		this.bookmarks = bookmarksData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated only when there is no recycled view to reuse. Reused rows
			// already carry their ViewHolder.
			row = inflater.inflate(R.layout.bookmark_list_item, null);

			holder = new ViewHolder();
			holder.tv_name = (TextView) row.findViewById(R.id.textView_name);
			holder.tv_path = (TextView) row.findViewById(R.id.textView_path);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// put the information in the view
		Bookmark bookmark = this.bookmarks[position];

		holder.tv_name.setText(bookmark.getName());

		String path = TehilimChap.getTehilimChapPath(getContext(), bookmark.getNumOfChap());

		holder.tv_path.setText(path);

		return row;
	}

	public static class ViewHolder {
		public TextView tv_name;
		public TextView tv_path;
	}

}
