/*
 * Lists the three nikud display modes that NikudManager.remove understands, and gives each its
 * localized label from string resources.
 */
package heb.apps.nikud;

import android.content.Context;

import heb.apps.support.R;

public enum NikudOption {

	SHOW, REMOVE_C, REMOVE_NC;

	public String getText(Context context) {
		String text = null;
		switch (this) {
		case REMOVE_C:
			text = context.getString(R.string.hide_cantillation);
			break;
		case REMOVE_NC:
			text = context.getString(R.string.hide_nikud_cantillation);
			break;
		case SHOW:
			text = context.getString(R.string.display_nikud_cantillation);
			break;
		}
		return text;
	}
}
