/*
 * Intent aimed at DisplayTehilimActivity, with typed setters for the chapter to open and the range
 * the reader may move in; the maximum is exclusive, since the activity hides the next arrow at max
 * minus one.
 */
package heb.apps.itehilim;

import android.content.Context;
import android.content.Intent;

public class DisplayTehilimIntent extends Intent{
	public static final String EXTRA_MIN_CHAP_ID = "min_chap_id";
	public static final String EXTRA_MAX_CHAP_ID = "max_chap_id";
	public static final String EXTRA_CHAP_ID = "chap_id";
	
	public DisplayTehilimIntent(Context packageContext) {
		super(packageContext, DisplayTehilimActivity.class);
	}
	public void putExtraChapId(int numOfChap){
		putExtra(EXTRA_CHAP_ID, numOfChap);
	}
	public void putExtraMinChapId(int numOfChap){
		putExtra(EXTRA_MIN_CHAP_ID, numOfChap);
	}
	public void putExtraMaxChapId(int numOfChap){
		putExtra(EXTRA_MAX_CHAP_ID, numOfChap);
	}
}
