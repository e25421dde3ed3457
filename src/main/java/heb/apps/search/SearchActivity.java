/*
 * onCreate reads the search text and SearchOption from the SearchIntent extras and keeps them,
 * with the layout's views, in fields for a subclass. The public setters let the search code update
 * the progress bar, the state text and the result count. The count is shown as 0 until the first
 * update.
 */
package heb.apps.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import heb.apps.language.LangManager;
import heb.apps.support.R;

/**
 * The results screen of a search: its state, progress and number of results above the list of
 * results. Subclasses run the search and fill the list.
 */
public class SearchActivity extends AppCompatActivity {

	protected LinearLayout ll_main;
	protected LinearLayout ll_searchInfo;
	protected ListView lv_searchResults;
	private ProgressBar pb_search;
	private TextView tv_searchState;
	private TextView tv_numOfResults;

	/**
	 * Set in onCreate, so a subclass can read these only after calling super.onCreate.
	 */
	protected String searchText;
	protected SearchOption searchOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		setContentView(R.layout.activity_search);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		ll_searchInfo = (LinearLayout) findViewById(R.id.ll_searchInfo);
		lv_searchResults = (ListView) findViewById(R.id.lv_searchResults);
		pb_search = (ProgressBar) findViewById(R.id.pb_search);
		tv_searchState = (TextView) findViewById(R.id.tv_searchState);
		tv_numOfResults = (TextView) findViewById(R.id.tv_numOfResults);

		// The intent must carry the extras SearchIntent puts; a missing option id is read as 0.
		Bundle extras = getIntent().getExtras();
		searchText = extras.getString(SearchIntent.EXTRA_SEARCH_TEXT);
		searchOption = SearchOption.parseSearchOption(extras.getInt(SearchIntent.EXTRA_SEARCH_OPTION_ID));
		setNumOfResults(0);
	}

	public void setNumOfResults(int numOfResults) {
		// Shows the label and the count joined by one space, for example the label then " 5".
		tv_numOfResults.setText(getString(R.string.num_of_results) + " " + numOfResults);
	}

	public void setProgressValue(int value) {
		pb_search.setProgress(value);
	}

	public void setSearchTextState(String text) {
		tv_searchState.setText(text);
	}
}
