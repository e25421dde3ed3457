/*
 * Builds an Intent that opens DisplayProjectActivity, carrying the id of the project to show as an
 * int extra under EXTRA_PROJECT_ID.
 */
package heb.apps.itehilim.project;

import android.content.Context;
import android.content.Intent;

public class DisplayProjectIntent extends Intent{
	public static final String EXTRA_PROJECT_ID = "project_id";

	public DisplayProjectIntent(Context packageContext) {
		super(packageContext, DisplayProjectActivity.class);
	}

	public void putExtraProjectId(int projectId){
		putExtra(EXTRA_PROJECT_ID, projectId);
	}
}
