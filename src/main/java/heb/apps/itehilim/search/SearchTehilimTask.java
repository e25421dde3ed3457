/*
 * Searches the Tehilim text. run() first makes sure the per-chapter search files exist. It then
 * walks the chapters in order, searching each one and reporting status text and progress, and it
 * stops early if the stop flag is set. startSearch() strips the query with the same
 * removeTextExData step used to build the search files, so the query and the chapter text compare
 * in the same form. The inherited search option chooses between substring search and whole-word
 * expression search. Each match is reported through setOnFoundText as a SearchResult, with snippet
 * text from textResultBuilder.
 */
package heb.apps.itehilim.search;

import android.content.Context;

import heb.apps.itehilim.R;
import heb.apps.itehilim.parser.TehilimChap;
import heb.apps.itehilim.parser.TehilimFilesManager;
import heb.apps.search.SearchTask;
import heb.apps.search.TextResultBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Search task class of Tehilim app.
 */
public class SearchTehilimTask extends SearchTask<SearchResult> implements Runnable {
    private Context context;
    private TextResultBuilder textResultBuilder;

    /**
     * Constructor.
     *
     * @param context The context of the calling activity.
     */
    public SearchTehilimTask(Context context) {
        this.context = context;
        textResultBuilder = new TextResultBuilder();
    }

    public void startSearch(String searchText) {
        // This object is passed as the Runnable whose run() performs the search.
        super.startSearch(SearchTextHelper.removeTextExData(searchText), this);
    }

    private void updateProgressValue(int numOfChap) {
        // The chapter index is scaled against 149 with integer division, so index 0 gives 0 and
        // index 74 gives 7400 / 149 = 49.
        int progressValue = numOfChap * 100 / 149;
        setProgressValue(progressValue);
    }

    @Override
    public void run() {
        // The files are built on first use. isSearchFilesExists only compares the directory's file
        // count with NUM_OF_CHAPS.
        SearchTehilimFilesManager stfm = new SearchTehilimFilesManager(context);
        if (!stfm.isSearchFilesExists()) {
            stfm.buildSearchFiles();
        }

        int numOfChaps = TehilimFilesManager.NUM_OF_CHAPS;
        for (int i = 0; i < numOfChaps; i++) {
            String tehilimChapText = stfm.getSearchTehilimText(i);
            // Each chapter object is rebuilt from the cached, stripped text, with null as its
            // second argument.
            TehilimChap tehilimChap = new TehilimChap(i, null, tehilimChapText);
            searchInTehilimChap(tehilimChap);

            String currentChapTaskText = context.getString(R.string.searching_at) + " " +
                    tehilimChap.getTehilimChapPath(context) + "...";
            setOnTextUpdated(currentChapTaskText);
            updateProgressValue(i);

            // The flag is checked only after a chapter is fully searched, so a stop takes effect
            // between chapters and finishSearch is skipped.
            if (checkStopFlag()) {
                return;
            }
        }

        finishSearch();
    }

    private void searchInTehilimChap(TehilimChap tehilimChap) {
        // Any option other than these two searches nothing, so that chapter yields no results.
        switch (searchOption) {
            case ONLY_WHOLE_EXPRESSION:
                searchOWE(tehilimChap);
                break;

            case ONLY_SOME_EXPRESSION:
                searchOSE(tehilimChap);
                break;

            default:
                break;
        }
    }

    /**
     * Finds every non-overlapping occurrence of the query. After each hit the text is cut to just
     * past the match and searched again, so later snippets are built from the shortened text. An
     * empty query ends the loop at once.
     */
    private void searchOSE(TehilimChap tehilimChap) {
        String tehilimChapText = tehilimChap.getChapText().toString();

        while (true) {
            int searchIndex = tehilimChapText.indexOf(searchText);
            if (searchIndex != -1 && !searchText.isEmpty()) {
                CharSequence sResultText = textResultBuilder.buildTextResult(tehilimChapText, searchIndex, searchText.length());
                SearchResult searchResult = new SearchResult(tehilimChap.getId(), sResultText);
                setOnFoundText(searchResult);

                // For example, with the query "ab" in "xabyab", the first hit is at 1 and the text
                // becomes "yab". The next hit is at 1 again, the text becomes "", and the loop
                // ends.
                tehilimChapText = tehilimChapText.substring(searchText.length() + searchIndex);
            } else {
                break;
            }
        }
    }

    /**
     * Whole-expression search over space-separated words. The first query word is found anywhere,
     * and each following word must be the very next word. On a mismatch the loop retries from the
     * word after the one where the first word was found.
     */
    private void searchOWE(TehilimChap tehilimChap) {
        String tehilimChapText = tehilimChap.getChapText().toString();
        List<String> searchWords = Arrays.asList(searchText.split(" "));
        List<String> chapWords = Arrays.asList(tehilimChapText.split(" "));

        while (chapWords.size() > 0) {
            int[] indexes = new int[searchWords.size()];
            // startWords records where the current attempt began, so a mismatch can restart one
            // word after it.
            List<String> startWords = chapWords;

            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = chapWords.indexOf(searchWords.get(i));

                if (i == 0) {
                    if (indexes[i] != -1) {
                        // Words before the first query word are dropped, which puts that word at
                        // index 0.
                        chapWords = chapWords.subList(indexes[i], chapWords.size());
                        startWords = chapWords;
                        indexes[i] = 0;
                    } else {
                        return;
                    }
                } else {
                    // Only the word right after the current one is checked. On a match chapWords
                    // moves forward one word, so the indexes run 0, 1, 2 for consecutive matches.
                    if (chapWords.size() > 1 && chapWords.get(1).equals(searchWords.get(i))) {
                        chapWords = chapWords.subList(1, chapWords.size());
                        indexes[i] = i;
                    } else {
                        indexes[i] = -1;
                    }
                }

                if (indexes[i] != -1) {
                    continue;
                } else {
                    // A mismatch restarts the search one word past the attempt's start. If no word
                    // follows, no match is left.
                    if (startWords.size() > 1) {
                        chapWords = startWords.subList(1, startWords.size());
                        break;
                    } else {
                        return;
                    }
                }
            }

            // A full pass leaves the indexes 0 to n-1. After a mismatch some entry is -1, this
            // chain check fails, and the while loop tries again.
            boolean result = true;

            if (indexes[0] != -1) {
                for (int i = 0; i < indexes.length - 1; i++) {
                    if (indexes[i] + 1 != indexes[i + 1]) {
                        result = false;
                        break;
                    }
                }
            } else {
                result = false;
            }

            if (result == true) {
                // chapWords now starts at the last matched word, so subText is made from the words
                // after the match.
                String subText = SearchTextHelper.listToString(chapWords.subList(1, chapWords.size()));
                // The remainder ends the text; steps back from it by the query length plus one
                // space. For example, with "a b" in "x a b c" the remainder "c" is at 6, and 6 - 3 -
                // 1 = 2, where "a" starts; with no remainder the match ends the text.
                int selectedI = tehilimChapText.length() - subText.length() - searchText.length() - (subText.isEmpty() ? 0 : 1);
                CharSequence sResultText = textResultBuilder.buildTextResult(tehilimChapText, selectedI, searchText.length());
                SearchResult searchResult = new SearchResult(tehilimChap.getId(), sResultText);
                setOnFoundText(searchResult);
                TehilimChap tc = new TehilimChap(tehilimChap.getId(), null, subText);
                // The recursion finds later matches in the remainder. This call then returns,
                // because its loop state no longer applies.
                searchOWE(tc);
                return;
            }
        }
    }

    public TextResultBuilder getTextResultBuilder() {
        return textResultBuilder;
    }

    public void setTextResultBuilder(TextResultBuilder textResultBuilder) {
        this.textResultBuilder = textResultBuilder;
    }
}
