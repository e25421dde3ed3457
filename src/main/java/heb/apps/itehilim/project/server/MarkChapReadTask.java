/*
 * Sends one request to the Tehilim API server marking a chapter of a project as read, and relays
 * the outcome to a registered listener. The constructor sets up a HebAppsServerTask with error
 * dialogs on and this object as its result listener. sendRequest stores the request data, builds
 * the act, project_id and chap_id parameters plus the shared password and language, and passes
 * them with a cache file to that task. The JSON reply is not inspected: success calls
 * onMarkChapReaded and failure calls onError.
 */
package heb.apps.itehilim.project.server;

import android.content.Context;

import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarkChapReadTask implements HebAppsServerTask.OnResultListener{
	private MarkChapReadRD mcrrd = null;
	
	private Context context;
	private HebAppsServerTask hast = null;
	private OnMarkChapReadListener onMarkChapReadListener = null;


	public MarkChapReadTask(Context context) {
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}

	public void sendRequest(MarkChapReadRD mcrrd) {
		// Stored in a field because buildUrlParameters reads it, so it must be assigned before
		// that call.
		this.mcrrd = mcrrd;
		
		String urlParameters = buildUrlParameters();
		File cacheFile = TehilimFilesInfo.getMarkChapReadCacheFile(context);

		hast.sendRequestByUrlPath(TehilimServerInfo.TEHILIM_API_SERVER_URL, urlParameters, cacheFile);
	}

	private String buildUrlParameters() {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();

		params.add(new KeyValue<String, String>(TehilimServerInfo.ACT_KEY, TehilimServerInfo.MARK_CHAP_READ_ACT_VALUE));
		// The ids are sent as decimal strings; a project number of 12 and chapter 5 become
		// project_id=12 and chap_id=5.
		params.add(new KeyValue<String, String>("project_id", String.valueOf(mcrrd.getProjectNum())));
		params.add(new KeyValue<String, String>("chap_id", String.valueOf(mcrrd.getChapId())));

		String urlParameters = TehilimUrlParamsBulider.buildUrlParameters(context, params);

		return urlParameters;
	}

	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		// With no listener set, both success and error results are dropped without notice.
		if (onMarkChapReadListener != null) {
			onMarkChapReadListener.onMarkChapReaded();
		}
	}

	@Override
	public void onErrorResult(ErrorResult errorResult) {
		if (onMarkChapReadListener != null) {
			onMarkChapReadListener.onError(errorResult);
		}
	}	
	
	public void setOnMarkChapReadListener(OnMarkChapReadListener onMarkChapReadListener) {
		this.onMarkChapReadListener = onMarkChapReadListener;
	}

	public static interface OnMarkChapReadListener {
		public void onMarkChapReaded();
		public void onError(ErrorResult errorResult);
	}
}
