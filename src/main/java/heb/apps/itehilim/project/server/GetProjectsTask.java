/*
 * Fetches a list of projects, optionally filtered by count, status or user, and hands the parsed
 * list to a listener. The sendRequest overloads all lead to the three-argument form, which stores
 * the filters in fields that buildUrlParameters then reads. Responses are parsed with
 * GetProjectsResultJSONParser, and a null result is reported as an error. Error dialogs are off,
 * so the caller decides how to show failures.
 */
package heb.apps.itehilim.project.server;

import android.content.Context;
import android.util.Log;

import heb.apps.itehilim.R;
import heb.apps.itehilim.project.ProjectStatus;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetProjectsTask implements HebAppsServerTask.OnResultListener{

	private static final String TAG = "GetProjectsTask";
	
	private Context context = null;
	
	private HebAppsServerTask hast = null;
	
	private OnGetProjectsListener onGetProjectsListener = null;
	
	/**
	 * A value of -1 or null in these filter fields means the filter is left out of the request.
	 */
	private int limitProjects = -1;
	private int userId = -1;
	private ProjectStatus projectStatus = null;
	
	public GetProjectsTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}
	
	/**
	 * Filters by user only; the count and status filters are unset.
	 */
	public void sendRequest(int usedId){
		sendRequest(-1, null, usedId);
	}
	
	/**
	 * Fetches by count and status without a user filter.
	 */
	public void sendRequest(int limitProjects, ProjectStatus projectStatus){
		sendRequest(limitProjects, projectStatus, -1);
	}

	/**
	 * The fields must be set before buildUrlParameters runs, because it reads them and not these
	 * arguments.
	 */
	public void sendRequest(int limitProjects, ProjectStatus projectStatus, int userId){
		this.limitProjects = limitProjects;
		this.projectStatus = projectStatus;
		this.userId = userId;
		
		String urlParameters = buildUrlParameters();
		
		Log.v(TAG, "urlParameters = " + urlParameters);
		
		File getProjectsCacheFile = TehilimFilesInfo.getProjectsCacheFile(context);
		
		hast.sendRequestByUrlPath("http://www.projects-server.example/manager/actions.php", urlParameters, getProjectsCacheFile);
	}
	
	/**
	 * "num" is sent only for a positive limit, so both 0 and -1 leave it out. For example, a limit
	 * of 10 with ACTIVE gives act=getprojects, num=10, status=verified. A user id other than -1
	 * adds that id and a "user_projects" status.
	 */
	private String buildUrlParameters(){
		String action = "getprojects";
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		params.add(new KeyValue<String, String>("act", action));
		if(limitProjects > 0){
			params.add(new KeyValue<String, String>("num", String.valueOf(limitProjects)));
		}
		if(projectStatus != null){
			String projectStatusValue = getProjectStatusValue(projectStatus);
			params.add(new KeyValue<String, String>("status", projectStatusValue));
		}
		if(userId != -1){
			params.add(new KeyValue<String, String>("user_id", String.valueOf(userId)));
			params.add(new KeyValue<String, String>("status", "user_projects"));
		}
		
		String urlParameters = TehilimUrlParamsBulider.buildUrlParameters(context, params);
		return urlParameters;
	}
	
	/**
	 * Maps each status to the value the server expects for the "status" parameter; all three
	 * constants have a case.
	 */
	private static String getProjectStatusValue(ProjectStatus projectStatus){
		String result = null;
		switch (projectStatus) {
		case ACTIVE:
			result = "verified";
			break;
		case PENDING_APPROVAL:
			result = "waiting_for_verification";
			break;
		case ENDED:
			result = "finished";
			break;
		}
		return result;
	}
	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		Log.v(TAG, "onResultCompleted");
		
		ArrayList<TehilimProject> tehilimProjects = GetProjectsResultJSONParser.parseTehilimProjects(JSONObj);
		if(tehilimProjects == null){
			if(onGetProjectsListener != null){
				String errorMessage = context.getString(R.string.error_connection);
				ErrorResult errorResult = new ErrorResult(100, errorMessage);
				onGetProjectsListener.onError(errorResult);
			}
		}
		else{
			if(onGetProjectsListener != null){
				onGetProjectsListener.onGetProjectsCompleted(tehilimProjects);
			}
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult) {
		Log.v(TAG, "onErrorResult");
		if(onGetProjectsListener != null){
			onGetProjectsListener.onError(errorResult);
		}
	}

	public void setOnGetProjectsListener(OnGetProjectsListener onGetProjectsListener) {
		this.onGetProjectsListener = onGetProjectsListener;
	}

	public interface OnGetProjectsListener{
		public void onGetProjectsCompleted(ArrayList<TehilimProject> tehilimProjects);
		public void onError(ErrorResult errorResult);
	}
}
