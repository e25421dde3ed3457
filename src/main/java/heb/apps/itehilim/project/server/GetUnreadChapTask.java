/*
 * Asks the server for a chapter of a given project and returns it as UnreadChapResultData. The
 * constructor sets up a HebAppsServerTask without a dialog or error dialogs. sendRequest stores
 * the project id, builds the "getrandchap" parameters and sends them with a cache file. The
 * response goes through UnreadChapResultJSONParser. A null parse result is sent to the listener as
 * an error, the same way GetProjectTask does it.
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

public class GetUnreadChapTask implements HebAppsServerTask.OnResultListener{

	private Context context = null;
	
	private HebAppsServerTask hast = null;
	
	private OnGetUnreadChapListener onGetUnreadChapListener = null;
	
	/**
	 * Stays -1 until sendRequest stores the requested project id; buildUrlParameters reads it.
	 */
	private int numOfProject = -1;
	
	public GetUnreadChapTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}
	
	public void sendRequest(int numOfProject){
		this.numOfProject = numOfProject;
		
		String urlParameters = buildUrlParameters();
		File cacheFile = TehilimFilesInfo.getUnreadChapCacheFile(context);
		
		hast.sendRequestByUrlPath("http://www.projects-server.example/manager/actions.php", urlParameters, cacheFile);
	}

	/**
	 * The project id is sent under the key "project_id", while GetProjectTask uses the key "id".
	 */
	private String buildUrlParameters(){
		String action = "getrandchap";
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		params.add(new KeyValue<String, String>("act", action));
		params.add(new KeyValue<String, String>("project_id", String.valueOf(numOfProject)));
		String urlParameters = TehilimUrlParamsBulider.buildUrlParameters(context, params);
		return urlParameters;
	}
	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		UnreadChapResultData ucrd = UnreadChapResultJSONParser.parseUnreadChapResultData(JSONObj);
		if(ucrd == null){
			if(onGetUnreadChapListener != null){
				String errorMessage = context.getString(R.string.error_connection);
				ErrorResult errorResult = new ErrorResult(100, errorMessage);
				onGetUnreadChapListener.onError(errorResult);
			}
		}
		else{
			if(onGetUnreadChapListener != null){
				onGetUnreadChapListener.onGetUnreadChap(ucrd);
			}
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if(onGetUnreadChapListener != null){
			onGetUnreadChapListener.onError(errorResult);
		}
	}

	public void setOnGetUnreadChapListener(OnGetUnreadChapListener onGetUnreadChapListener) {
		this.onGetUnreadChapListener = onGetUnreadChapListener;
	}

	public interface OnGetUnreadChapListener{
		public void onGetUnreadChap(UnreadChapResultData ucrd);
		public void onError(ErrorResult errorResult);
	}
	
}
