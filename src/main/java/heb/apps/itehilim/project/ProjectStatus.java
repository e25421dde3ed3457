/*
 * Models a project's lifecycle state and turns it into a localized label. Server-side projects are
 * mapped to a state from two fields: whether the project is verified, and whether it has an end
 * date.
 */
package heb.apps.itehilim.project;

import android.content.Context;

import heb.apps.itehilim.R;
import heb.apps.itehilim.project.server.TehilimProject;

import java.util.Date;

public enum ProjectStatus {

	ACTIVE,
	PENDING_APPROVAL,
	ENDED;
	
	/**
	 * Returns the label from the string resources. The switch has a case for every constant, so
	 * the result is not null for any value.
	 */
	public String getString(Context context){
		String result = null;
		switch(this){
		case ACTIVE:
			result = context.getString(R.string.project_status_active);
			break;
		case PENDING_APPROVAL:
			result = context.getString(R.string.project_status_pending_approval);
			break;
		case ENDED:
			result = context.getString(R.string.project_status_ended);
			break;
		}
		return result;
	}
	
	/**
	 * An unverified project is PENDING_APPROVAL whatever its end date is. A verified one is ACTIVE
	 * with no end date and ENDED with one; for example, verified plus an end date gives ENDED.
	 */
	public static ProjectStatus createFromTehilimProject(TehilimProject tp){
		ProjectStatus projectStatus = null;
		boolean isVerified = tp.isVerified();
		Date dateEnd = tp.getDateEnd();
		if(isVerified && dateEnd == null){
			projectStatus = ACTIVE;
		}
		else if(isVerified && dateEnd != null){
			projectStatus = ENDED;
		}
		else{
			projectStatus = PENDING_APPROVAL;
		}
	
		return projectStatus;
	}
}
