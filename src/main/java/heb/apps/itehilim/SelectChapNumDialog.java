/*
 * Builds a single-choice dialog of chapter names from minChapId up to but not including maxChapId.
 * The checked row starts at currentChapId, taps only update selectedChapId, and OK passes that id
 * to the listener.
 */
package heb.apps.itehilim;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.itehilim.parser.TehilimChap;
import heb.apps.itehilim.parser.TehilimFilesManager;

/**
 * Offers the chapter ids from minChapId up to maxChapId (exclusive), the current one chosen, and
 * reports the chosen id on OK.
 */
public class SelectChapNumDialog extends AlertDialog.Builder {

	private OnSelectChapNumListener onSelectChapNumListener = null;
	private int selectedChapId;

	public SelectChapNumDialog(Context context) {
		// With no arguments the dialog covers every chapter, from 0 up to NUM_OF_CHAPS, and
		// chapter 0 is checked.
		this(context, 0, 0, TehilimFilesManager.NUM_OF_CHAPS);
	}

	public SelectChapNumDialog(Context context, int currentChapId, final int minChapId, int maxChapId) {
		super(context);
		setTitle(R.string.select_chap);
		// The number of rows is max minus min. For example, min 5 and max 6 give one row, for
		// chapter 5.
		String[] items = new String[maxChapId - minChapId];
		for (int i = 0; i < items.length; i++) {
			items[i] = TehilimChap.getTehilimChapPath(context, minChapId + i);
		}
		selectedChapId = currentChapId;
		// The checked index is relative to minChapId, so currentChapId should lie within [min,
		// max) to land on a row.
		setSingleChoiceItems(items, currentChapId - minChapId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is a row index, so minChapId is added back to turn it into a chapter id.
				selectedChapId = minChapId + which;
			}
		});
		setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onSelectChapNumListener != null) {
					onSelectChapNumListener.onChapNumSelected(selectedChapId);
				}
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

	public void setOnSelectChapNumListener(OnSelectChapNumListener onSelectChapNumListener) {
		this.onSelectChapNumListener = onSelectChapNumListener;
	}

	public interface OnSelectChapNumListener {
		public void onChapNumSelected(int numOfChap);
	}
}
