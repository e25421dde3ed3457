/*
 * Runs a caller-supplied Runnable on a new thread and keeps the per-run state (search text, stop
 * and searching flags, result count, start time) that the Runnable reports through the protected
 * methods. startSearch resets that state before the thread starts. Every report is posted to a
 * Handler on the main looper, so listener callbacks run on the main thread in the order they were
 * posted. The two flags are volatile so that a stopSearching call from the main thread is seen by
 * the worker at its next checkStopFlag.
 */
package heb.apps.search;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a search on a background thread and hands its results, progress and state text to the
 * OnSearchListener on the main thread. The search itself calls checkStopFlag() between steps and
 * finishSearch() at its end.
 */
public class SearchTask<T> {

	/**
	 * Set by startSearch; protected so that a subclass's search Runnable can read it.
	 */
	protected String searchText;
	protected SearchOption searchOption;

	private OnSearchListener<T> onSearchListener = null;
	private Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean stopFlag = false;
	private volatile boolean searching = false;
	private int numOfResults;
	private long startTime;

	public void startSearch(String searchText, Runnable search) {
		this.searchText = searchText;
		// Resetting here lets the same task run again after a stop; without it the first
		// checkStopFlag of the new run would end it at once.
		stopFlag = false;
		searching = true;
		numOfResults = 0;
		startTime = System.currentTimeMillis();
		new Thread(search).start();
	}

	public void stopSearching() {
		stopFlag = true;
	}

	public boolean isSearching() {
		return searching;
	}

	/**
	 * True once stopSearching() was called; the listener then hears onSearchStop().
	 */
	protected boolean checkStopFlag() {
		// The searching check makes onSearchStop post only once per run: the first call clears
		// searching, and later calls just return true.
		if (stopFlag && searching) {
			searching = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (onSearchListener != null) {
						onSearchListener.onSearchStop();
					}
				}
			});
		}
		return stopFlag;
	}

	protected void finishSearch() {
		searching = false;
		// Copied into finals so the posted Runnable reports this moment's values, since a
		// following startSearch resets numOfResults to 0.
		final int results = numOfResults;
		// For example, a start at 1000 ms and a finish at 5200 ms report 4200.
		final long millis = System.currentTimeMillis() - startTime;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onSearchListener != null) {
					onSearchListener.onSearchFinished(results, millis);
				}
			}
		});
	}

	protected void setOnFoundText(final T result) {
		// Counted on the worker thread before the post, so finishSearch's total includes every
		// result reported before it.
		numOfResults++;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onSearchListener != null) {
					onSearchListener.onFoundText(result);
				}
			}
		});
	}

	protected void setProgressValue(final int value) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onSearchListener != null) {
					onSearchListener.onProgressUpdated(value);
				}
			}
		});
	}

	protected void setOnTextUpdated(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onSearchListener != null) {
					onSearchListener.onSearchTextUpdated(text);
				}
			}
		});
	}

	public void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
	}

	public void setOnSearchListener(OnSearchListener<T> onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	public interface OnSearchListener<T> {
		public void onFoundText(T result);
		public void onProgressUpdated(int value);
		public void onSearchTextUpdated(String text);
		public void onSearchFinished(int numOfResults, long timeMillis);
		public void onSearchStop();
	}
}
