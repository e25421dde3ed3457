/*
 * The choices a project's options dialog can offer, each mapping to a localized label and a
 * drawable id that ProjectLinkOptionsDialog uses to build its rows.
 */
package heb.apps.itehilim.project;

import android.content.Context;

import heb.apps.itehilim.R;

public enum ProjectLinkOption {
	OPEN_PROJECT,
	COPY_LINK,
	SHARE_LINK,
	STOP_PROJECT;

	/**
	 * Each of the four constants has a case, so the label is a string resource read from the given
	 * context and the null default is never returned.
	 */
	public String getText(Context context) {
		String result = null;

		switch (this) {
			case OPEN_PROJECT:
				result = context.getString(R.string.open_project);
				break;
			case COPY_LINK:
				result = context.getString(R.string.copy_link);
				break;
			case SHARE_LINK:
				result = context.getString(R.string.share_link);
				break;
			case STOP_PROJECT:
				result = context.getString(R.string.stop_project);
				break;
		}

		return result;
	}

	/**
	 * Every constant sets a drawable, so the 0 default is never returned for these four constants.
	 */
	public int getIconId() {
		int iconId = 0;

		switch (this) {
			case OPEN_PROJECT:
				iconId = R.drawable.ic_action_book;
				break;
			case COPY_LINK:
				iconId = R.drawable.ic_action_copy_black;
				break;
			case SHARE_LINK:
				iconId = R.drawable.ic_action_share_black;
				break;
			case STOP_PROJECT:
				iconId = R.drawable.ic_action_playback_stop;
				break;
		}

		return iconId;
	}
}
