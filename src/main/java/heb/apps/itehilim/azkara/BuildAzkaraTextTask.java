/*
 * Builds a text on a background thread from a start section, one verse per character of a name,
 * and an end section, then hands it to a listener on the UI thread. Each start method stores the
 * Context and Nusah before execute, because doInBackground reads both. The dialog variant also
 * shows a non-cancelable progress dialog, which onPostExecute closes.
 */
package heb.apps.itehilim.azkara;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.itehilim.R;
import heb.apps.itehilim.nusah.Nusah;
import heb.apps.itehilim.parser.TehilimKytXmlParser;
import heb.apps.text.HebrewChar;

public class BuildAzkaraTextTask extends AsyncTask<String, Void, String> {

	private Context context;
	private Nusah nusah;
	private AlertDialog dialog;
	private OnFinishListener onFinishListener = null;

	/**
	 * Like any AsyncTask, an instance can be executed only once, so each build needs a new task.
	 */
	public void startBuildAzkaraText(Context context, String deceasedName, Nusah nusah) {
		this.context = context;
		this.nusah = nusah;
		this.execute(deceasedName);
	}

	public void startBuildAzkaraTextWithDialog(Context context, String deceasedName, Nusah nusah) {
		this.context = context;
		this.nusah = nusah;

		// create dialog
		ProgressBar pb = new ProgressBar(context);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();

		this.dialog.show();
		this.execute(deceasedName);
	}

	@Override
	protected String doInBackground(String... params) {
		String deceasedName = params[0];

		// Only space characters are removed, so a two-letter first name and a one-letter surname
		// separated by a space give three verses.
		deceasedName = deceasedName.replaceAll(" ", "");

		StringBuilder sb = new StringBuilder();

		// build azkara text

		// add begin
		String startText = AzkaraFilesManager.getStartAzkaraText(this.context, this.nusah);
		sb.append(startText).append("\n\n");

		// add a pasuk for each letter of the name
		TehilimKytXmlParser tkxp = new TehilimKytXmlParser(this.context);
		char[] chars = deceasedName.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// HebrewChar turns each character into a number, and that number picks the verse from
			// the parser.
			int hebCharNum = HebrewChar.toInt(chars[i]);
			sb.append(tkxp.getPasuk(hebCharNum)).append("\n\n");
		}

		sb.append("\n\n");

		// add ending
		String endText = AzkaraFilesManager.getEndAzkaraText(this.context, this.nusah);
		sb.append(endText);

		return sb.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		// Closes the progress dialog, if one was shown, before the listener gets the text.
		if (dialog != null) {
			dialog.cancel();
		}

		if (onFinishListener != null) {
			onFinishListener.onFinish(result);
		}

		super.onPostExecute(result);
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public static interface OnFinishListener {
		public void onFinish(String azkaraText);
	}
}
