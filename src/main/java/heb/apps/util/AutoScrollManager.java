package heb.apps.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ScrollView;

/**
 * Scrolls a ScrollView down one pixel every given number of milliseconds, until stop() is called
 * or the end is reached.
 */
public class AutoScrollManager {

	private Handler handler = new Handler(Looper.getMainLooper());
	private ScrollView sv;
	private int millisScrollPx;
	private boolean scrolling = false;

	private Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (sv.canScrollVertically(1)) {
				sv.scrollBy(0, 1);
				handler.postDelayed(this, millisScrollPx);
			} else {
				stop();
			}
		}
	};

	public void start(ScrollView sv, int millisScrollPx) {
		stop();
		this.sv = sv;
		this.millisScrollPx = millisScrollPx;
		scrolling = true;
		handler.postDelayed(scrollStep, millisScrollPx);
	}

	public void stop() {
		scrolling = false;
		handler.removeCallbacks(scrollStep);
	}

	public boolean isScrolling() {
		return scrolling;
	}
}
