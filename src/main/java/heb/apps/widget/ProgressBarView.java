/*
 * Lays out a horizontal ProgressBar with a maximum of 100 that takes all the spare width, followed
 * by a TextView. setProgressValue updates both, so the text shows the value passed with a percent
 * sign, starting at 0%.
 */
package heb.apps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A horizontal bar with its value in percent beside it.
 */
public class ProgressBarView extends LinearLayout {

	private ProgressBar pb;
	private TextView tv;

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		pb.setMax(100);
		addView(pb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tv = new TextView(context);
		addView(tv);
		setProgressValue(0);
	}

	public void setProgressValue(int value) {
		pb.setProgress(value);
		tv.setText(" " + value + "%");
	}
}
