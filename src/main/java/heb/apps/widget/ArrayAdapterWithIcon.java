package heb.apps.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List rows of an icon and a text, the icon of row i being icons[i].
 */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

	private Integer[] icons;

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, items);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		tv.setCompoundDrawablePadding(tv.getPaddingLeft());
		return tv;
	}
}
