/*
 * Sends a request to create a project and reports the outcome through a listener. The constructor
 * sets up one shared HebAppsServerTask with a loading dialog and error dialogs, and registers
 * itself for its callbacks. sendRequestCreateProject stores the data, builds the form parameters
 * from it and sends them along with a cache file. The server calls back to onResultCompleted or
 * onErrorResult, which forward to the listener if one is set.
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

public class CreateProjectTask implements HebAppsServerTask.OnResultListener{

	private Context context = null;
	
	/**
	 * Set by sendRequestCreateProject before buildUrlParameters reads it; it stays null until the
	 * first request.
	 */
	private CreateProjectData createProjectData = null;
	
	private HebAppsServerTask hast = null;
	
	private OnCreateProjectListener onCreateProjectListener = null;
	
	public CreateProjectTask(Context context) {
		this.context = context;
		
		// Unlike the fetch tasks, this one shows error dialogs itself, as well as passing each
		// error to the listener.
		hast = new HebAppsServerTask(context);
		String dialogMessage = context.getString(R.string.load);
		hast.setDialog(dialogMessage, false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}
	
	/**
	 * Stores the data first, because buildUrlParameters reads it from the field.
	 */
	public void sendRequestCreateProject(CreateProjectData createProjectData){
		this.createProjectData = createProjectData;
		
		String urlParameters = buildUrlParameters();
		File createProjectCacheFile = TehilimFilesInfo.getCreateProjectCacheFile(context);
		
		hast.sendRequestByUrlPath("http://www.projects-server.example/manager/actions.php", urlParameters, createProjectCacheFile);
	}

	/**
	 * The action key "act" selects the operation. The user id is turned into text, while the
	 * hakdasha and note are passed as given; TehilimUrlParamsBulider turns the list into the final
	 * parameter string.
	 */
	private String buildUrlParameters(){
		String action = "addproject";
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		params.add(new KeyValue<String, String>("act", action));
		params.add(new KeyValue<String, String>("user_id", String.valueOf(createProjectData.getUserId())));
		params.add(new KeyValue<String, String>("hakdasha", createProjectData.getHakdasha()));
		params.add(new KeyValue<String, String>("note", createProjectData.getNote()));
		String urlParameters = TehilimUrlParamsBulider.buildUrlParameters(context, params);
		return urlParameters;
	}
	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		if(onCreateProjectListener != null){
			onCreateProjectListener.onCreateProjectCompleted();
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if(onCreateProjectListener != null){
			onCreateProjectListener.onError(errorResult);
		}
	}

	public void setOnCreateProjectListener(OnCreateProjectListener onCreateProjectListener) {
		this.onCreateProjectListener = onCreateProjectListener;
	}

	public interface OnCreateProjectListener{
		public void onCreateProjectCompleted();
		public void onError(ErrorResult errorResult);
	}
	
}
