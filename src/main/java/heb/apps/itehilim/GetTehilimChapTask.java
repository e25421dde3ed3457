/*
 * Loads one chapter off the UI thread: its description from the sgulot parser, its text from
 * TehilimFilesManager with marks removed per the nikud option, then formatted as rich text. The
 * result is handed to the listener on the UI thread. Start it only through startGetTehilimChap,
 * which stores the context and option before executing.
 */
package heb.apps.itehilim;

import android.content.Context;
import android.os.AsyncTask;

import heb.apps.itehilim.parser.SgulotXmlParser;
import heb.apps.itehilim.parser.TehilimChap;
import heb.apps.itehilim.parser.TehilimFilesManager;
import heb.apps.itehilim.utils.TextBuilder;
import heb.apps.nikud.NikudManager;
import heb.apps.nikud.NikudOption;

public class GetTehilimChapTask extends AsyncTask<Integer, Void, TehilimChap> {

	// custom objects
	private Context context;
	private NikudOption nikudOption;
	private OnFinishListener onFinishListener = null;

	public void startGetTehilimChap(Context context, int numOfChap,
			NikudOption nikudOption) {
		this.context = context;
		this.nikudOption = nikudOption;
		execute(numOfChap);
	}

	@Override
	protected TehilimChap doInBackground(Integer... params) {
		// If any step throws, this blank chapter is returned with no id, description or text, and
		// the listener still receives it.
		TehilimChap tehilimChap = new TehilimChap();
		try {
			int numOfChap = params[0];
			// parse file of sgulot
			SgulotXmlParser sxp = new SgulotXmlParser(context);
			String chapDescription = sxp.getSgula(numOfChap);
			// read the text of chap
			String tehilimChapText = TehilimFilesManager.getTehilimChapText(
					context, numOfChap);
			// NikudManager decides from the option which marks to drop before the text is turned
			// into rich text.
			CharSequence text = TextBuilder.buildRichText(NikudManager.remove(
					nikudOption, tehilimChapText));
			// save result
			tehilimChap.setId(numOfChap);
			tehilimChap.setChapDescription(chapDescription);
			tehilimChap.setChapText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tehilimChap;
	}

	@Override
	protected void onPostExecute(TehilimChap tehilimChap) {
		// connect listeners
		if (onFinishListener != null) {
			onFinishListener.onFinish(tehilimChap);
		}

		super.onPostExecute(tehilimChap);
	}

	// listeners
	public interface OnFinishListener {
		void onFinish(TehilimChap tehilimChap);
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

}
