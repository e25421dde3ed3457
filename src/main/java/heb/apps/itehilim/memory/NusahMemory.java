/*
 * Saves the chosen nusah as its numeric id and rebuilds the full Nusah on each read by parsing the
 * nusah XML list and matching that id.
 */
package heb.apps.itehilim.memory;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.itehilim.nusah.Nusah;
import heb.apps.itehilim.nusah.NusahXmlParser;

import java.util.ArrayList;

public class NusahMemory {

	private SharedPreferences secure;
	/**
	 * Kept so getNusah can create a NusahXmlParser on every call.
	 */
	private Context context;
	private static final String KEY_NUSAH_ID = "nusah_id";

	public NusahMemory(Context context) {
		this.context = context;
		secure = context.getSharedPreferences(SharedPreferencesNames.NUSAH_SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * clear all data and it commit changes
	 */
	public void clear() {
		secure.edit().clear().commit();
	}

	public void setNuash(Nusah nusah) {
		SharedPreferences.Editor editor = secure.edit();
		editor.putInt(KEY_NUSAH_ID, nusah.getId());
		editor.commit();
	}

	public Nusah getNusah() {
		Nusah nusahResult = new Nusah();
		NusahXmlParser nxp = new NusahXmlParser(context);
		ArrayList<Nusah> nusahim = nxp.parseNusahim();
		// -1 marks that no nusah was saved; the first parsed entry is then the default, which
		// needs the list to be non-empty.
		int nusahId = secure.getInt(KEY_NUSAH_ID, -1);
		if (nusahId != -1) {
			for (int i = 0; i < nusahim.size(); i++) {
				Nusah nusah = nusahim.get(i);
				if (nusah.getId() == nusahId) {
					return nusahResult = nusah;
				}
			}
		} else
			nusahResult = nusahim.get(0);
		// Reached with a new default-constructed Nusah when a saved id matches no parsed entry,
		// not with the first entry.
		return nusahResult;
	}
}
