/*
 * Shows search results. onCreate sets up an empty results list with its adapter, then creates a
 * SearchTehilimTask using the query and option held by SearchActivity and starts it. The task
 * calls back into this activity, which adds each found result to the adapter, passes progress and
 * status text to the base screen, and hides the stop menu item when the search finishes or is
 * stopped. Tapping a result opens that result's chapter, and finishing the activity stops a search
 * that is still running.
 */
package heb.apps.itehilim.search;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.itehilim.utils.RandomInterstitialAd;
import heb.apps.search.SearchActivity;
import heb.apps.search.SearchTask;
import heb.apps.time.TimeFormatter;

import java.util.ArrayList;

/**
 * The activity class for search result screen of Tehilim app.
 */
public class TehilimSearchActivity extends SearchActivity implements SearchTask.OnSearchListener<SearchResult>,
        AdapterView.OnItemClickListener {
    private SearchTehilimTask stt;
    private SearchResultListAdapter srla;
    private MenuItem mi_stopSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ll_main.setBackgroundResource(R.drawable.background);
        ll_searchInfo.setBackgroundResource(R.drawable.search_info_background);

        ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
        // The list passed here is the adapter's backing list, so later srla.add calls fill it.
        srla = new SearchResultListAdapter(this,
                android.R.layout.simple_list_item_1, searchResults);
        lv_searchResults.setAdapter(srla);
        lv_searchResults.setOnItemClickListener(this);

        stt = new SearchTehilimTask(this);
        stt.setSearchOption(searchOption);
        stt.setOnSearchListener(this);
        // The search starts before the options menu exists, so callbacks can run while
        // mi_stopSearch is still null, which hideStopSearchMI checks for.
        stt.startSearch(searchText);

        RandomInterstitialAd.loadRandomInterstitialAd(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchResult searchResult = srla.getItem(position);

        DisplayTehilimIntent dti = new DisplayTehilimIntent(this);
        dti.putExtraChapId(searchResult.getNumOfChap());

        startActivity(dti);
    }

    public void onFoundText(SearchResult searchResult) {
        // The count is taken from the adapter, so it includes every result added so far.
        srla.add(searchResult);
        int numOfResults = srla.getCount();
        setNumOfResults(numOfResults);
    }

    public void onProgressUpdated(int value) {
        setProgressValue(value);
    }

    public void onSearchTextUpdated(String text) {
        setSearchTextState(text);
    }

    public void onSearchFinished(int numOfResults, long timeMillis) {
        hideStopSearchMI();

        TimeFormatter tf = new TimeFormatter(this);
        String timeFormat = tf.formatTime(timeMillis);

        String finishText = getString(R.string.search_finished) + " (" + timeFormat + ")";
        setSearchTextState(finishText);
    }

    @Override
    public void onSearchStop() {
        hideStopSearchMI();
        setSearchTextState(getString(R.string.search_stoped));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        mi_stopSearch = menu.findItem(R.id.item_stopSearch);
        // The search may have ended before the menu was made.
        mi_stopSearch.setVisible(stt.isSearching());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.item_stopSearch:
                // There is no return after stopping, so control falls through to the default case
                // and the superclass handler supplies the result.
                stt.stopSearching();

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void hideStopSearchMI() {
        // This stays null until onCreateOptionsMenu has run.
        if (mi_stopSearch != null) {
            mi_stopSearch.setVisible(false);
        }
    }

    @Override
    public void finish() {
        // Any path that closes the screen through finish() first stops a running search, including
        // the home button.
        if (stt.isSearching()) {
            stt.stopSearching();
        }

        super.finish();
    }
}
