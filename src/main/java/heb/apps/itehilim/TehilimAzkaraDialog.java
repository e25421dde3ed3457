/*
 * Shows an alert dialog that asks for a deceased person's name and passes it to an optional
 * listener when OK is pressed. Input goes through HebrewInputFilter and is capped at 40
 * characters. Once the dialog is shown, the OK button starts disabled. A text watcher then enables
 * it only while checkCorrectName accepts the current text. With no listener set, OK just closes
 * the dialog like Cancel.
 */
package heb.apps.itehilim;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import heb.apps.text.HebrewChar;
import heb.apps.text.HebrewInputFilter;

public class TehilimAzkaraDialog extends AlertDialog {

	private OnSelectDeceasedNameListener onSelectDeceasedNameListener;
	
	public TehilimAzkaraDialog(Context context) {
		super(context);
		onSelectDeceasedNameListener = null;
		setTitle(R.string.ilui_neshama);
		String message = context.getString(R.string.iluy_nishmat_message);
		setMessage(message);
		final EditText et = new EditText(context);
		et.setGravity(Gravity.CENTER_HORIZONTAL);
		et.setSingleLine();
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		HebrewInputFilter hif = new HebrewInputFilter();
		// Both filters apply to every edit. The length filter cuts typed or pasted text at 40
		// characters.
		InputFilter lf = new InputFilter.LengthFilter(40);
		InputFilter[] filters = { hif, lf };
		et.setFilters(filters);
		setView(et);
		String ok = context.getString(android.R.string.ok);
		setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if( onSelectDeceasedNameListener != null ) {
					// The name is sent as typed, inner and outer spaces included; only the
					// validity check ignores spaces.
					String deceasedName = et.getText().toString();
					onSelectDeceasedNameListener.OnDeceasedNamSelected(deceasedName);
				}
			}
		});
		String cancel = context.getString(android.R.string.cancel);
		setButton(BUTTON_NEGATIVE, cancel, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// AlertDialog creates its buttons only when it is shown, so the button has to be
				// fetched here rather than in the constructor.
				final Button bt_positive = getButton(TehilimAzkaraDialog.BUTTON_POSITIVE);
				// OK stays disabled until the first edit produces a valid name, so an empty field
				// can never be confirmed.
				bt_positive.setEnabled(false);
				et.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// The whole field is rechecked after every edit, so deleting the last
						// letter disables the button again.
						String name = et.getText().toString();
						if( checkCorrectName(name) ) {
							bt_positive.setEnabled(true);
						}
						else {
							bt_positive.setEnabled(false);
						}
					}
				});
			}
		});
	}
	
	/**
	 * בודק שהשם תקין, ללא רווחים בלבד ולא ריק
	 */
	public boolean checkCorrectName(String name) {
		// The name is accepted only if it is not null, is not empty once all spaces are removed,
		// and every remaining character passes HebrewChar.isHebrewChar; for example "   " becomes
		// "" and is rejected.
		boolean is = false;
		if( name != null ) {
			String s = name.replace(" ", "");
			if( !s.equals("") ) {
				is = true;
				for(int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					if( !HebrewChar.isHebrewChar(c) ) {
						is = false;
						// One failing character is enough to reject, so the scan stops there.
						break;
					}
				}
			}
		}
		return is;
	}
	
	public void setOnSelectDeceasedNameListener(OnSelectDeceasedNameListener onSelectDeceasedNameListener) {
		this.onSelectDeceasedNameListener = onSelectDeceasedNameListener;
	}
	
	public interface OnSelectDeceasedNameListener {
		
		public void OnDeceasedNamSelected(String deceasedName);
	}
	
}
