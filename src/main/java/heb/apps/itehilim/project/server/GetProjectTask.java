/*
 * Fetches a single project by id and hands the parsed TehilimProject to a listener. The
 * constructor configures a shared HebAppsServerTask without error dialogs. showProgressDialog can
 * add a loading dialog, and sendRequest records the id and sends the query. The response is parsed
 * with GetProjectResultJSONParser. A response that is empty or does not parse is reported through
 * onError, just like a network error.
 */
package heb.apps.itehilim.project.server;

import android.content.Context;

import heb.apps.itehilim.R;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetProjectTask implements HebAppsServerTask.OnResultListener{

	private Context context = null;
	
	private HebAppsServerTask hast = null;
	
	private OnGetProjectListener onGetProjectListener = null;
	
	/**
	 * Holds the id from the latest sendRequest call; buildUrlParameters reads it.
	 */
	private int numOfProject = -1;
	
	public GetProjectTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}
	
	/**
	 * Only true sets up a dialog. false does nothing, so it cannot remove a dialog that was set
	 * earlier.
	 */
	public void showProgressDialog(boolean show){
		if(show){
			String dialogMessage = context.getString(R.string.load);
			hast.setDialog(dialogMessage, false);
		}
	}
	
	/**
	 * The id is stored before the parameters are built, because buildUrlParameters reads the
	 * field.
	 */
	public void sendRequest(int numOfProject){
		this.numOfProject = numOfProject;
		
		String urlParameters = buildUrlParameters();
		File getProjectCacheFile = TehilimFilesInfo.getProjectCacheFile(context);
		
		hast.sendRequestByUrlPath("http://www.projects-server.example/manager/actions.php", urlParameters, getProjectCacheFile);
	}

	private String buildUrlParameters(){
		String action = "getprojectbyid";
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		params.add(new KeyValue<String, String>("act", action));
		params.add(new KeyValue<String, String>("id", String.valueOf(numOfProject)));
		String urlParameters = TehilimUrlParamsBulider.buildUrlParameters(context, params);
		return urlParameters;
	}
	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {
				
		TehilimProject tehilimProject = GetProjectResultJSONParser.parseTehilimProject(JSONObj);
		if(tehilimProject == null){
			if(onGetProjectListener != null){
				String errorMessage = context.getString(R.string.error_connection);
				ErrorResult errorResult = new ErrorResult(100, errorMessage);
				onGetProjectListener.onError(errorResult);
			}
		}
		else{
			if(onGetProjectListener != null){
				onGetProjectListener.onGetProjectCompleted(tehilimProject);
			}
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if(onGetProjectListener != null){
			onGetProjectListener.onError(errorResult);
		}
	}

	public void setOnGetProjectListener(OnGetProjectListener onGetProjectListener) {
		this.onGetProjectListener = onGetProjectListener;
	}

	public interface OnGetProjectListener{
		public void onGetProjectCompleted(TehilimProject tehilimProject);
		public void onError(ErrorResult errorResult);
	}
	
}
