/*
 * Builds a dialog whose only content is a SeekBar running from 0 to MAX_SPEED and starting at 10,
 * its midpoint. OK passes the bar's position at that moment to the listener, if one is set, and
 * Cancel only closes. The listener may be set after construction, because the OK handler reads the
 * field only when the button is clicked.
 */
package heb.apps.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;

import heb.apps.support.R;

/**
 * Picks the auto scroll speed, from 0 (slowest) to 20 (fastest), and reports it on OK.
 */
public class AutoScrollDialog extends AlertDialog.Builder {

	public static final int MAX_SPEED = 20;

	private OnSetValueListener onSetValueListener = null;

	public AutoScrollDialog(Context context) {
		super(context);
		setTitle(R.string.auto_scroll_speed);
		final SeekBar sb = new SeekBar(context);
		sb.setMax(MAX_SPEED);
		sb.setProgress(MAX_SPEED / 2);
		setView(sb);
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onSetValueListener != null) {
					onSetValueListener.onSetValue(sb.getProgress());
				}
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

	public void setOnSetValueListener(OnSetValueListener onSetValueListener) {
		this.onSetValueListener = onSetValueListener;
	}

	public interface OnSetValueListener {
		public void onSetValue(int value);
	}
}
