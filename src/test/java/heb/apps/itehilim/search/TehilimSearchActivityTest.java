/*
 * Runs TehilimSearchActivity under Robolectric with a SearchIntent carrying the text and the
 * option id. The cached search data files are deleted first, so each search builds them again. The
 * search does not finish at once, so results() polls the state text until it starts with "Search
 * finished", then reads each SearchResult from the list adapter and checks that the count label
 * agrees. marked() takes out the first bold span of a result, the matched part, which the tests
 * compare with the query without its diacritical marks.
 */
package heb.apps.itehilim.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.StandIn;
import heb.apps.itehilim.DisplayTehilimActivity;
import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.search.SearchIntent;
import heb.apps.search.SearchOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TehilimSearchActivityTest {

	/** A search with the search files built anew, as on a first search. */
	private TehilimSearchActivity search(String text, SearchOption option) {
		File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tehilim/search_tehilim_data").listFiles();
		// listFiles returns null when the directory does not exist yet, as before the first
		// search, hence the null check in the loop condition.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		SearchIntent si = new SearchIntent(RuntimeEnvironment.getApplication(), TehilimSearchActivity.class);
		si.putSearchText(text);
		si.putSearchOptionId(option.getId());
		return Robolectric.buildActivity(TehilimSearchActivity.class, si).setup().get();
	}

	private static String state(TehilimSearchActivity a) {
		return ((TextView) a.findViewById(R.id.tv_searchState)).getText().toString();
	}

	/** The results, waited for until the search has finished. */
	private static List<SearchResult> results(final TehilimSearchActivity a) throws Exception {
		// Waiting on the state text rather than the list avoids reading a list that is still being
		// filled.
		StandIn.waitFor(() -> state(a).startsWith("Search finished"));
		ListView lv = (ListView) a.findViewById(R.id.lv_searchResults);
		List<SearchResult> results = new ArrayList<SearchResult>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			results.add((SearchResult) lv.getAdapter().getItem(i));
		}
		assertEquals("Results: " + results.size(), ((TextView) a.findViewById(R.id.tv_numOfResults)).getText().toString());
		return results;
	}

	private static String marked(SearchResult result) {
		Spanned text = (Spanned) result.getText();
		// Only the first StyleSpan is taken, and it must be bold.
		StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		return text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString();
	}

	@Test
	public void wordOfPsalm23IsFoundInBothOptionsAndOpensItsChapter() throws Exception {
		for (SearchOption option : SearchOption.values()) {
			TehilimSearchActivity a = search("יְהוָה רֹעִי", option);
			SearchResult found = null;
			for (SearchResult r : results(a)) {
				// Chapters are numbered from 0, so 22 is the twenty-third psalm; if several
				// results fall in chapter 22, the last one is kept.
				if (r.getNumOfChap() == 22) {
					found = r;
				}
			}
			assertEquals(option.name(), "יהוה רעי", marked(found));
			ListView lv = (ListView) a.findViewById(R.id.lv_searchResults);
			int position = ((SearchResultListAdapter) lv.getAdapter()).getPosition(found);
			// The row view is built through the adapter and passed in, so the click listener gets
			// a real view for that position.
			lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
			Intent open = shadowOf(a).getNextStartedActivity();
			assertEquals(DisplayTehilimActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(22, open.getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1));
		}
	}

	@Test
	public void wholeExpressionMatchesWholeWordsOnlyUpToTheChaptersLastWord() throws Exception {
		// the last words of Psalm 1
		List<SearchResult> results = results(search("תֹּאבֵֽד׃", SearchOption.ONLY_WHOLE_EXPRESSION));
		// Psalm 1 is chapter 0. Its final word, with its marks, must still match as a whole word
		// at the very end of the chapter.
		assertEquals(0, results.get(0).getNumOfChap());
		assertEquals("תאבד", marked(results.get(0)));
		// part of a word is found only by the other option
		int whole = results(search("הלל", SearchOption.ONLY_WHOLE_EXPRESSION)).size();
		int some = results(search("הלל", SearchOption.ONLY_SOME_EXPRESSION)).size();
		// A fragment such as this matches inside longer words only with the some-expression
		// option, so the whole-expression count must be strictly smaller.
		assertTrue(whole + " < " + some, whole < some);
	}

	@Test
	public void wholeExpressionFindsAPhraseAfterOrOfARepeatedWord() throws Exception {
		// Psalm 22's second verse opens with "אלי אלי למה"
		for (String text : new String[] {"אֵלִי לָמָה", "אֵלִי אֵלִי לָמָה"}) {
			List<SearchResult> results = results(search(text, SearchOption.ONLY_WHOLE_EXPRESSION));
			// Both queries must give exactly one result, in chapter 21, with the whole phrase in
			// bold.
			assertEquals(text, 1, results.size());
			assertEquals(21, results.get(0).getNumOfChap());
			assertEquals(SearchTextHelper.removeTextExData(text), marked(results.get(0)));
		}
	}

	@Test
	public void aTextWithNoHebrewLetterFindsNothingInBothOptions() throws Exception {
		for (SearchOption option : SearchOption.values()) {
			// A query with only Latin letters finds no result with either option.
			assertEquals(option.name(), 0, results(search("abc", option)).size());
		}
	}

	@Test
	public void stoppingASearchSaysSo() throws Exception {
		final TehilimSearchActivity a = search("ה", SearchOption.ONLY_SOME_EXPRESSION);
		results(a);
		// A second task is run directly on the finished activity, with the activity as its
		// listener. Stopping it right after it starts must show "Search stopped" there and leave
		// isSearching false.
		SearchTehilimTask stt = new SearchTehilimTask(a);
		stt.setSearchOption(SearchOption.ONLY_SOME_EXPRESSION);
		stt.setOnSearchListener(a);
		stt.startSearch("ה");
		stt.stopSearching();
		StandIn.waitFor(() -> state(a).equals("Search stopped"));
		assertTrue(!stt.isSearching());
	}
}
