/*
 * Turns an incoming link into the app screen it names. openTehilimLink reads the do query
 * parameter and dispatches to one opener per action value. Chapter and project links parse and
 * range-check a numeric id before starting their activity. The options and main-projects screens
 * open directly. My-account and open-project links first ask UserManager to connect the user, and
 * start their activity only from the connect callback. The boolean result reports whether the link
 * was recognised and acted on.
 */
package heb.apps.itehilim.project.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.itehilim.TehilimOptionsActivity;
import heb.apps.itehilim.parser.TehilimFilesManager;
import heb.apps.itehilim.project.DisplayProjectIntent;
import heb.apps.itehilim.project.MainProjectsActivity;
import heb.apps.itehilim.project.MyProjectsActivity;
import heb.apps.itehilim.project.NewProjectActivity;
import heb.apps.server.users.User;
import heb.apps.server.users.UserManager;

public class TehilimActivityLinkManager {
	private Context context;
	private UserManager userManager;

	public TehilimActivityLinkManager(Context context, UserManager userManager) {
		this.context = context;
		this.userManager = userManager;
	}
	
	/**
	 * Returns false for a URI with no query, no do parameter, or an unknown do value. Returns true
	 * for the four directly handled actions even when their activity starts later, after sign-in.
	 */
	public boolean openTehilimLink(Uri tehilimUri){
		boolean result = false;
		
		String query = tehilimUri.getQuery();
		
		// The empty-query check runs before getQueryParameter, so a bare link such as the server
		// root returns false at once.
		if(query == null || query.isEmpty()){
			return false;
		}
		
		String action = tehilimUri.getQueryParameter("do");
		
		if(action == null){
			return result;
		}
		
		// For example, do=readTehilimChapter&num=5 opens chapter 5, while
		// do=tehilonProject&project_id=7 opens project 7.
		if(action.equals("readTehilimChapter")){
			result = tryOpenTehilimChapActivity(tehilimUri);
		} else if(action.equals("selectTehilimChapter")){
			openTehilimOptionsActivity(tehilimUri);
			result = true;
		} else if(action.equals("lastProjects")){
			openMainProjectsActivity(tehilimUri);
			result = true;
		} else if(action.equals("tehilonProject")){
			result = tryOpenTehilimProjectActivity(tehilimUri);
		} else if(action.equals("myAccount")){
			openMyProjectsActivity(tehilimUri);
			result = true;
		} else if(action.equals("openProject")){
			openNewProjectActivity(tehilimUri);
			result = true;
		}

		return result;
	}

	/**
	 * A missing, non-numeric or negative project_id leaves the result false. A
	 * NumberFormatException is logged rather than thrown, so a bad link never crashes the caller.
	 */
	private boolean tryOpenTehilimProjectActivity(Uri tehilimUri) {
		boolean result = false;
		
		String projectIdStr = tehilimUri.getQueryParameter("project_id");
		
		if(projectIdStr != null){
			try {
				int projectId = Integer.parseInt(projectIdStr);
				
				if(projectId >= 0){
					DisplayProjectIntent dpi = new DisplayProjectIntent(context);
					dpi.putExtraProjectId(projectId);
					
					context.startActivity(dpi);
					result = true;
				}
			} catch(NumberFormatException nfe){
				nfe.printStackTrace();
			}
		}
		
		return result;
	}
	

	/**
	 * The listener is set before the connect request starts, so the new-project screen opens only
	 * after the user connects. If they never connect, nothing opens, although openTehilimLink has
	 * already returned true.
	 */
	private void openNewProjectActivity(Uri tehilimUri){
		userManager.setOnUserConnectListener(new UserManager.OnUserConnectListener() {

			@Override
			public void onUserConnected(User user) {
				Intent intent = new Intent(context, NewProjectActivity.class);
				context.startActivity(intent);
			}

		});
		String message = context.getString(R.string.sign_in_message);
		userManager.startRequestConnect(message);
	}
	
	/**
	 * Follows the same sign-in pattern as openNewProjectActivity, but the connect callback opens
	 * the user's projects screen.
	 */
	private void openMyProjectsActivity(Uri tehilimUri){
		userManager.setOnUserConnectListener(new UserManager.OnUserConnectListener() {

			@Override
			public void onUserConnected(User user) {
				Intent intent = new Intent(context, MyProjectsActivity.class);
				context.startActivity(intent);
			}

		});
		String message = context.getString(R.string.sign_in_message);
		userManager.startRequestConnect(message);
	}
	
	private void openMainProjectsActivity(Uri tehilimUri){
		Intent intent = new Intent(context, MainProjectsActivity.class);
		context.startActivity(intent);
	}
	
	private void openTehilimOptionsActivity(Uri tehilimUri){
		Intent intent = new Intent(context, TehilimOptionsActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Accepts only num values from 0 up to, but not including, NUM_OF_CHAPS. A value equal to
	 * NUM_OF_CHAPS, or num=abc, returns false, and the parse error is logged.
	 */
	private boolean tryOpenTehilimChapActivity(Uri tehilimUri){
		boolean result = false;
		
		String numOfChapStr = tehilimUri.getQueryParameter("num");
		
		if(numOfChapStr != null){
			try {
				int numOfChap = Integer.parseInt(numOfChapStr);
				
				if(numOfChap >= 0 && numOfChap < TehilimFilesManager.NUM_OF_CHAPS){
					DisplayTehilimIntent dti = new DisplayTehilimIntent(context);
					dti.putExtraChapId(numOfChap);
					
					context.startActivity(dti);
					result = true;
				}
			} catch(NumberFormatException nfe){
				nfe.printStackTrace();
			}
		}
		
		return result;
	}
}
