/*
 * Asks for a custom donation amount in a single-line field that accepts only the characters in
 * R.string.numbers. Once the dialog is shown, Next stays disabled until the text parses as a
 * nonzero number, and a text watcher keeps it in step with each edit. Pressing Next checks the
 * value again and shows an error toast if it is invalid.
 */
package heb.apps.server.donate;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import heb.apps.support.R;

/**
 * Dialog to request from the user desired donation amount.
 */
@Deprecated
public class CustomPriceDialog extends AlertDialog {

	public CustomPriceDialog(final DonateManager dm, final String isoCode) {

		// The DonateManager's activity serves as the dialog's context, so all strings and views
		// below come from it.
		super(dm.getActivity());
		final Context context = getContext();
		final EditText editText = new EditText(context);
		editText.setGravity(Gravity.CENTER_HORIZONTAL);
		editText.setSingleLine();
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The listener only filters typed characters, so the text can still be malformed, such as
		// "1.2.3". Validation is left to checkCorrectNumber.
		editText.setKeyListener(DigitsKeyListener.getInstance(context
				.getString(R.string.numbers)));

		setTitle(R.string.donate_prices);
		String message = context.getString(R.string.else_price_message);
		setMessage(message);
		setView(editText); 
		String next = context.getString(R.string.next);
		setButton(BUTTON_POSITIVE, next,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String price = editText.getText().toString();
						if (!checkCorrectNumber(price)) {
							String message = context.getString(R.string.error_number);
							Toast.makeText(context.getApplicationContext(), message,
									Toast.LENGTH_LONG).show();
						}
					}
				});
		String cancel = context.getString(android.R.string.cancel);
		setButton(BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// AlertDialog buttons exist only after the dialog is shown, which is why the button is
		// fetched and the watcher attached here rather than in the constructor.
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {

				final Button positiveButton = getButton(BUTTON_POSITIVE);
				// It starts disabled because the field is empty, and empty text fails the check.
				positiveButton.setEnabled(false);
				
				editText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						String price = editText.getText().toString();
						if (checkCorrectNumber(price)) {
							positiveButton.setEnabled(true);
						} else {
							positiveButton.setEnabled(false);
						}						
					}
				});
			}
		});
	}
	
	/**
	 * Returns true only for text that parses to a nonzero float. For example, "25" or "2.5" give
	 * true, "0" or "0.0" give false, and "" or "." throw NumberFormatException, which is caught,
	 * logged and treated as false. Each such keystroke prints a stack trace.
	 */
	private boolean checkCorrectNumber(String number) {
		boolean correctNumber = false;
		try {
			float f = Float.parseFloat(number);
			if(f != 0) correctNumber = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return correctNumber;
	}
}
