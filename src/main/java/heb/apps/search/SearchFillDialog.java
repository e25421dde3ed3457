/*
 * Builds the search dialog: a one-line text box over one radio button per SearchOption, with the
 * first one checked. The search button shows a toast for blank text. Otherwise it reports the text
 * and the checked option to the listener. The dialog closes on either path, as an AlertDialog
 * button does.
 */
package heb.apps.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import heb.apps.support.R;

/**
 * Asks for the text to search and the SearchOption. The search button reports them only for a
 * text that is not blank.
 */
public class SearchFillDialog extends AlertDialog.Builder {

	private OnClickSearchButtonListener onClickSearchButtonListener = null;

	public SearchFillDialog(final Context context) {
		super(context);
		setTitle(R.string.search);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		final EditText et = new EditText(context);
		et.setSingleLine();
		ll.addView(et);
		final RadioGroup rg = new RadioGroup(context);
		final SearchOption[] searchOptions = SearchOption.values();
		for (int i = 0; i < searchOptions.length; i++) {
			RadioButton rb = new RadioButton(context);
			// Button i gets id i + 1, which the search button turns back into an index by
			// subtracting 1; for example, the second option has id 2 and index 1.
			rb.setId(i + 1);
			rb.setText(searchOptions[i].getFormatString(context));
			rg.addView(rb);
		}
		// Id 1 is the first option; with it checked, some option is checked whenever the search
		// button is pressed.
		rg.check(1);
		ll.addView(rg);
		setView(ll);
		setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is reported as typed; only the blank check trims it.
				String searchText = et.getText().toString();
				if (searchText.trim().isEmpty()) {
					Toast.makeText(context.getApplicationContext(), R.string.empty_search_text, Toast.LENGTH_SHORT).show();
				} else if (onClickSearchButtonListener != null) {
					SearchOption searchOption = searchOptions[rg.getCheckedRadioButtonId() - 1];
					onClickSearchButtonListener.onClickSearchButton(searchText, searchOption);
				}
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}

	public void setOnClickSearchButtonListener(OnClickSearchButtonListener onClickSearchButtonListener) {
		this.onClickSearchButtonListener = onClickSearchButtonListener;
	}

	public interface OnClickSearchButtonListener {
		public void onClickSearchButton(String searchText, SearchOption searchOption);
	}
}
