/*
 * Sends an endproject request for one project to the Tehilim API server and reports the result to
 * a listener. The constructor sets up a HebAppsServerTask with a loading dialog, error dialogs and
 * this object as its result listener. sendRequest stores the project number, builds act and
 * project_id plus the shared password and language, and hands them with a cache file to that task.
 * The reply body is ignored: success calls onProjectStopped and failure calls onError.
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

public class StopProjectTask implements HebAppsServerTask.OnResultListener{
	private int numOfProject   = -1;
	private Context context;
	private HebAppsServerTask hast = null;
	private OnStopProjectListener onStopProjectListener = null;


	public StopProjectTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		String dialogMessage = context.getString(R.string.load);
		// Uses the load string resource as the dialog message shown while the request runs.
		hast.setDialog(dialogMessage,false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}

	public void sendRequest(int numOfProject) {
		
		// Kept in a field for buildUrlParameters; it stays -1 until the first sendRequest call.
		this.numOfProject = numOfProject;
		
		String urlParameters = buildUrlParameters();
		File cacheFile = TehilimFilesInfo.getStopProjectCacheFile(context);

		hast.sendRequestByUrlPath(TehilimServerInfo.TEHILIM_API_SERVER_URL, urlParameters, cacheFile);
	}

	private String buildUrlParameters() {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();

		params.add(new KeyValue<String, String>(TehilimServerInfo.ACT_KEY, TehilimServerInfo.STOP_PROJECT_ACT_VALUE));
		params.add(new KeyValue<String, String>("project_id", String.valueOf(numOfProject)));

		String urlParameters = TehilimUrlParamsBulider.buildUrlParameters(context, params);

		return urlParameters;
	}

	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		if (onStopProjectListener != null) {
			onStopProjectListener.onProjectStopped();
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult) {
		// Without a listener, errors are still shown through the error dialog that was switched on
		// in the constructor.
		if (onStopProjectListener != null) {
			onStopProjectListener.onError(errorResult);
		}
	}
	
	

	
	public void setOnStopProjectListener(OnStopProjectListener onStopProjectListener) {
		this.onStopProjectListener = onStopProjectListener;
	}


	public static interface OnStopProjectListener {
		public void onProjectStopped();
		public void onError(ErrorResult errorResult);
	}


	
	
}
