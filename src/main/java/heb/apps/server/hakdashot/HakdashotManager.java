/*
 * Asks the dedications' server for the list in the stored language and turns the JSON answer into
 * Hakdasha objects. The request goes through a HebAppsServerTask with no dialog set and the error
 * dialog left off, so it shows nothing on screen. The answer has the form {"hakdashot": [{"text":
 * ..., "plan": {"sku": ..., "name": ...}}]}.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the dedications from the server; on an error the listener is not called.
 */
public class HakdashotManager {

	public static final String HAKDASHOT_SERVER_URL = "http://www.project-host.example/hakdashot/actions.php";

	private Context context;
	private OnLoadHakdashotListener onLoadHakdashotListener = null;

	public HakdashotManager(Context context) {
		this.context = context;
	}

	public void setOnLoadHakdashotListener(OnLoadHakdashotListener onLoadHakdashotListener) {
		this.onLoadHakdashotListener = onLoadHakdashotListener;
	}

	public void startLoadHakdashot() {
		ArrayList<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		params.add(new KeyValue<String, String>("act", "gethakdashot"));
		// The language code of LangMemory's stored locale is sent as the lang parameter.
		params.add(new KeyValue<String, String>("lang", new LangMemory(context).getLang().getLanguage()));
		HebAppsServerTask task = new HebAppsServerTask(context);
		task.setOnResultListener(new HebAppsServerTask.OnResultListener() {

			@Override
			public void onResultCompleted(JSONObject JSONObj) {
				ArrayList<Hakdasha> hakdashot = new ArrayList<Hakdasha>();
				try {
					JSONArray hakdashotJSON = JSONObj.getJSONArray("hakdashot");
					for (int i = 0; i < hakdashotJSON.length(); i++) {
						JSONObject hakdashaJSON = hakdashotJSON.getJSONObject(i);
						JSONObject planJSON = hakdashaJSON.getJSONObject("plan");
						HakdashaPlan plan = new HakdashaPlan(planJSON.getString("sku"), planJSON.getString("name"));
						hakdashot.add(new Hakdasha(hakdashaJSON.getString("text"), plan));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any missing key or wrong type drops the whole list, so the listener never
					// gets a partly parsed one.
					return;
				}
				if (onLoadHakdashotListener != null) {
					onLoadHakdashotListener.onHakdashotLoaded(hakdashot);
				}
			}

			@Override
			public void onErrorResult(ErrorResult errorResult) {
			}
		});
		// The answer is written to hakdashot.json in the cache directory before it is parsed, and
		// each load overwrites it.
		task.sendRequestByUrlPath(HAKDASHOT_SERVER_URL, UrlParamsBulider.buildUrlParameters(params),
				new File(context.getCacheDir(), "hakdashot.json"));
	}

	public interface OnLoadHakdashotListener {
		public void onHakdashotLoaded(ArrayList<Hakdasha> hakdashot);
	}
}
