/*
 * Remembers, for each explanation dialog type, whether it should still be shown, keyed by the
 * type's toString() in a private preferences file. Every type reads true until
 * setExplainDialogAsHide stores false, and nothing here sets it back.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.itehilim.expliandialog.ExplainDialogType;

public class ExplainDialogMemory {
	private SharedPreferences secure;

	public ExplainDialogMemory(Context context) {
		secure = context.getSharedPreferences(SharedPreferencesNames.EXPLAIN_DIALOG_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void setExplainDialogAsHide(ExplainDialogType edt) {
		String key = edt.toString();
		secure.edit().putBoolean(key, false).commit();
	}

	public boolean isShowExplainDialog(ExplainDialogType edt) {
		String key = edt.toString();
		return secure.getBoolean(key, true);
	}
}
