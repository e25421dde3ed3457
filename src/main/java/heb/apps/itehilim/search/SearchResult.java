package heb.apps.itehilim.search;

/**
 * Contains all relevant data of search result.
 */
public class SearchResult {
    /**
     * Chapter id as the search task produces it, from 0 to 149, not a one-based psalm number.
     */
    private int numOfChap;
    private CharSequence text;

    /**
     * An empty result uses -1 as an unset chapter and null text until the setters fill them.
     */
    public SearchResult() {
        numOfChap = -1;
        text = null;
    }

    /**
     * Constructor.
     *
     * @param numOfChap number of Tehilim chapter where search text was found.
     * @param text      the search text match with additional text to display in search result list.
     */
    public SearchResult(int numOfChap, CharSequence text) {
        this.numOfChap = numOfChap;
        this.text = text;
    }

    public int getNumOfChap() {
        return numOfChap;
    }

    public void setNumOfChap(int numOfChap) {
        this.numOfChap = numOfChap;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "SearchResult [numOfChap=" + numOfChap + ", text=" + text + "]";
    }
}
