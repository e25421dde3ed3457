/*
 * Collects the dedication text, sends it to the dedications server together with the order number
 * and sku from the starting intent, and confirms once the server answers. The text is checked
 * before any request goes out. The server call runs in HebAppsServerTask, which shows a loading
 * dialog and its own error dialog. Success shows a confirmation that cannot be dismissed, and its
 * OK button closes the activity.
 */
package heb.apps.itehilim.hakdashot;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import heb.apps.itehilim.R;
import heb.apps.language.LangManager;
import heb.apps.server.hakdashot.HakdashotManager;
import heb.apps.server.hakdashot.SendRequestHakdashaIntent;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends the text of a bought dedication with its order number and sku, then confirms.
 */
public class MySendRequestHakdashaActivity extends AppCompatActivity {

	private EditText et_hakdashaText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		setContentView(R.layout.activity_send_request_hakdasha);
		et_hakdashaText = (EditText) findViewById(R.id.editText_hakdashaText);
		findViewById(R.id.button_sendHakdasha).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendHakdasha();
			}
		});
	}

	private void sendHakdasha() {
		// Spaces at either end are removed before the check and before sending, so text made only
		// of spaces counts as empty.
		String text = et_hakdashaText.getText().toString().trim();
		if (text.isEmpty()) {
			// The error is shown on the field itself, and no request is sent.
			et_hakdashaText.setError(getString(R.string.hakdasha_text_missing));
			return;
		}
		ArrayList<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		params.add(new KeyValue<String, String>("act", "sendhakdasha"));
		// Both values come from the starting intent; if an extra is missing, getStringExtra gives
		// null for that value.
		params.add(new KeyValue<String, String>("order_number", getIntent().getStringExtra(SendRequestHakdashaIntent.EXTRA_ORDER_NUMBER)));
		params.add(new KeyValue<String, String>("sku", getIntent().getStringExtra(SendRequestHakdashaIntent.EXTRA_SKU)));
		params.add(new KeyValue<String, String>("text", text));
		HebAppsServerTask task = new HebAppsServerTask(this);
		task.setDialog(getString(R.string.load), false);
		// Errors are shown by the task itself, which is why onErrorResult below has nothing left
		// to do.
		task.setShowErrorDialog(true);
		task.setOnResultListener(new HebAppsServerTask.OnResultListener() {

			@Override
			public void onResultCompleted(JSONObject JSONObj) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(MySendRequestHakdashaActivity.this);
				dialog.setMessage(R.string.hakdasha_sent);
				// Not cancellable, so only OK closes the dialog, and OK also ends the activity.
				dialog.setCancelable(false);
				dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				dialog.create().show();
			}

			@Override
			public void onErrorResult(ErrorResult errorResult) {
			}
		});
		// The params are encoded into URL parameters for the dedications server URL, and a file
		// named send_hakdasha.json in the cache directory is passed along with them.
		task.sendRequestByUrlPath(HakdashotManager.HAKDASHOT_SERVER_URL, UrlParamsBulider.buildUrlParameters(params),
				new File(getCacheDir(), "send_hakdasha.json"));
	}
}
