/*
 * A screen whose form is built at run time. The protected addField, addSendButton and
 * addScreenButton add views to one vertical layout inside a ScrollView, so onCreate must run
 * before them. send posts act and the trimmed field values to the users' server through
 * HebAppsServerTask. That task shows a progress dialog that cannot be cancelled, and it shows the
 * error dialog.
 */
package heb.apps.server.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorResult;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A form sent to the users' server. It refuses blank fields; the user the server sends back is
 * stored, its message shown, and the screen ends with RESULT_OK. The server's error is shown.
 */
public class UserFormActivity extends AppCompatActivity {

	private LinearLayout ll;
	/**
	 * Kept in the order the fields were added, which is also the order their parameters follow act
	 * in the request.
	 */
	private List<KeyValue<String, EditText>> fields = new ArrayList<KeyValue<String, EditText>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		// setPadding takes pixels, so the gap is 32 px on every side at any screen density.
		ll.setPadding(32, 32, 32, 32);
		ScrollView sv = new ScrollView(this);
		sv.addView(ll);
		setContentView(sv);
	}

	protected void addField(String key, int hintResId, boolean password) {
		EditText et = new EditText(this);
		et.setHint(hintResId);
		et.setSingleLine();
		if (password) {
			// The class bit is needed together with the variation; the password variation alone
			// would not select text input.
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		ll.addView(et);
		fields.add(new KeyValue<String, EditText>(key, et));
	}

	protected void addSendButton(final String act, int textResId) {
		addButton(textResId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(act);
			}
		});
	}

	/**
	 * A button that opens the screen whose class the intent carries under the extra.
	 */
	protected void addScreenButton(int textResId, String extraClass) {
		// Read once, when the button is added; getSerializableExtra gives null if the intent lacks
		// the extra.
		final Class<?> cls = (Class<?>) getIntent().getSerializableExtra(extraClass);
		addButton(textResId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserFormActivity.this, cls));
			}
		});
	}

	private Button addButton(int textResId) {
		Button bt = new Button(this);
		bt.setText(textResId);
		ll.addView(bt);
		return bt;
	}

	private void send(String act) {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		params.add(new KeyValue<String, String>("act", act));
		for (KeyValue<String, EditText> field : fields) {
			// Trimmed, so a field that holds only spaces counts as empty.
			String value = field.getValue().getText().toString().trim();
			if (value.isEmpty()) {
				// The first empty field stops the send before any request is made; the values
				// already read are discarded.
				Toast.makeText(getApplicationContext(), R.string.fill_all_fields, Toast.LENGTH_LONG).show();
				return;
			}
			params.add(new KeyValue<String, String>(field.getKey(), value));
		}
		HebAppsServerTask hast = new HebAppsServerTask(this);
		// Not cancelable, so the user stays on the dialog while the request runs;
		// HebAppsServerTask dismisses it when the answer or the error arrives.
		hast.setDialog(getString(R.string.send), false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(new HebAppsServerTask.OnResultListener() {
			@Override
			public void onResultCompleted(JSONObject JSONObj) {
				// optJSONObject gives null when the answer has no user, so an act that returns
				// only a message leaves the stored user as it was.
				JSONObject user = JSONObj.optJSONObject("user");
				if (user != null) {
					new UserMemory(UserFormActivity.this).setUser(
							new User(user.optInt("id"), user.optString("name"), user.optString("email")));
				}
				String message = JSONObj.optString("message");
				// optString gives an empty string when there is no message, so then no toast
				// appears.
				if (!message.isEmpty()) {
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
				}
				// RESULT_OK is set even when the answer has no user; UserManager then reads
				// whatever UserMemory already holds.
				setResult(RESULT_OK);
				finish();
			}

			// Nothing more is needed here: setShowErrorDialog(true) already shows the server's
			// message, and the screen stays open so the user can try again.
			@Override
			public void onErrorResult(ErrorResult errorResult) {
			}
		});
		// Every form writes its answer to the same users.json in the cache directory.
		hast.sendRequestByUrlPath(UserManager.USERS_SERVER_URL, UrlParamsBulider.buildUrlParameters(params),
				new File(getCacheDir(), "users.json"));
	}
}
