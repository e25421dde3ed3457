/*
 * Binds SearchResult items to list rows: each row shows the result's text and a chapter path that
 * TehilimChap builds from the result's chapter number. Rows are inflated once and then reused,
 * with their two TextViews cached in a ViewHolder stored in the row's tag.
 */
package heb.apps.itehilim.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import heb.apps.itehilim.R;
import heb.apps.itehilim.parser.TehilimChap;

import java.util.ArrayList;

/**
 * Search result list view adapter.
 */
public class SearchResultListAdapter extends ArrayAdapter<SearchResult> {
    /**
     * This is the same list handed to the ArrayAdapter superclass, so items added through add()
     * appear here too and get(position) lines up with the adapter's positions.
     */
    public ArrayList<SearchResult> searchResults;

    public SearchResultListAdapter(Context context, int resource, ArrayList<SearchResult> searchResults) {
        super(context, resource, searchResults);
        init(searchResults);
    }

    protected void init(ArrayList<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no recycled row, so one is inflated and its TextViews
        // are cached in a new holder. Otherwise the holder in the tag is reused, which avoids
        // calling findViewById again.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.search_result_list_item, null);

            holder = new ViewHolder();
            holder.tv_result = (TextView) convertView.findViewById(R.id.textView_result);
            holder.tv_path = (TextView) convertView.findViewById(R.id.textView_path);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchResult searchResult = searchResults.get(position);
        holder.tv_result.setText(searchResult.getText());

        String path = TehilimChap.getTehilimChapPath(getContext(), searchResult.getNumOfChap());
        holder.tv_path.setText(path);

        return convertView;
    }

    /**
     * The ViewHolder pattern to save the time of finding all list view rows sub views.
     */
    public static class ViewHolder {
        public TextView tv_result;
        public TextView tv_path;
    }
}
