/*
 * A form for creating a Tehilim project: two spinners and the first name, last name and note
 * fields are checked, packed into a CreateProjectData and sent to the server. The add button runs
 * checkInvalidData. An empty result leads to buildCreateProjectData and sendCreateProjectTask;
 * otherwise an error dialog lists the problems. finish is overridden to ask for confirmation
 * whenever a field has text, and exit calls the framework's finish directly. The success dialog
 * uses exit, so a filled form can close without the confirmation.
 */
package heb.apps.itehilim.project;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import heb.apps.itehilim.R;
import heb.apps.itehilim.project.server.CreateProjectData;
import heb.apps.itehilim.project.server.CreateProjectTask;
import heb.apps.itehilim.utils.RandomInterstitialAd;
import heb.apps.language.LangManager;
import heb.apps.server.users.UserMemory;
import heb.apps.server.util.ErrorResult;

public class NewProjectActivity extends AppCompatActivity {

	private Spinner sp_hakdashotType;
	private Spinner sp_boyGirl;
	private EditText et_firstName;
	private EditText et_lastName;
	private EditText et_note;
	private Button bt_addProject;

	private LangManager langManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.langManager = new LangManager(this);
		this.langManager.updateResources();

		this.setContentView(R.layout.activity_new_project);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.sp_hakdashotType = (Spinner) this.findViewById(R.id.spinner_hakdashaType);
		this.sp_boyGirl = (Spinner) this.findViewById(R.id.spinner_boyGirl);
		this.et_firstName = (EditText) this.findViewById(R.id.editText_firstName);
		this.et_lastName = (EditText) this.findViewById(R.id.editText_lastName);
		this.et_note = (EditText) this.findViewById(R.id.editText_note);
		this.bt_addProject = (Button) this.findViewById(R.id.button_addProject);

		// init spinners
		ArrayAdapter<CharSequence> adapterHakdashotType = ArrayAdapter.createFromResource(this,
				R.array.hakdasha_types,
				R.layout.spinner_textview);
		this.sp_hakdashotType.setAdapter(adapterHakdashotType);

		ArrayAdapter<CharSequence> adapterBoyGirl = ArrayAdapter.createFromResource(this,
				R.array.boy_girl,
				R.layout.spinner_textview);
		this.sp_boyGirl.setAdapter(adapterBoyGirl);

		this.bt_addProject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check if all the data is valid
				String InvalidData = NewProjectActivity.this.checkInvalidData();

				// data is valid
				if (InvalidData.isEmpty()) {
					// building the data to send to the server
					CreateProjectData createProjectData = NewProjectActivity.this.buildCreateProjectData();

					// send data
					NewProjectActivity.this.sendCreateProjectTask(createProjectData);

				} // well, data is invalid
				else {

					// With a blank name the message reads the invalid-data label, a blank line,
					// then a bullet line such as "• Name invalid name".
					String message =
							NewProjectActivity.this.getString(R.string.invalid_data) +
									"\n\n" +
									InvalidData;

					AlertDialog.Builder dialog = new AlertDialog.Builder(NewProjectActivity.this);
					dialog.setTitle(R.string.error);
					dialog.setMessage(message);
					dialog.setIcon(R.drawable.ic_action_cancel);
					dialog.setPositiveButton(android.R.string.ok, null);

					dialog.create().show();
				}
			}
		});

		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	/**
	 * Builds the data to send to the server and in order to create the project
	 *
	 * @return The CreateProjectData that will be send to the server
	 */
	private CreateProjectData buildCreateProjectData() {
		CreateProjectData createProjectData = new CreateProjectData();

		Resources res = this.getResources();
		// The spinners display hakdasha_types and boy_girl, but the text sent comes from these
		// arrays at the same selected position, so each pair of arrays must have the same length
		// and order.
		String[] sendHakdashaTypes = res.getStringArray(R.array.send_hakdasha_hebrew_types);
		String[] sendBoyGirl = res.getStringArray(R.array.send_boy_girl_hebrew);

		// user id
		UserMemory userMemory = new UserMemory(this);
		// The project is tied to the user id held in the stored user.
		int userId = userMemory.getUser().getId();
		createProjectData.setUserId(userId);

		// hakdasha
		String hakdashaText =
				sendHakdashaTypes[this.sp_hakdashotType.getSelectedItemPosition()] + " " +
						this.et_firstName.getText().toString() + " " +
						sendBoyGirl[this.sp_boyGirl.getSelectedItemPosition()] + " " +
						this.et_lastName.getText().toString();

		// The hakdasha is the selected type, first name, boy/girl word and last name joined by
		// single spaces, with the names as typed and not trimmed; for example type "T", "Dan",
		// word "W", "Levi" gives "T Dan W Levi".
		createProjectData.setHakdasha(hakdashaText);

		// note
		String note = this.et_note.getText().toString();
		// The note is sent as typed and is not checked, so it may be empty.
		createProjectData.setNote(note);

		return createProjectData;
	}

	/**
	 * Sends a create project task to the server
	 *
	 * @param createProjectData The data to send to the server
	 */
	private void sendCreateProjectTask(CreateProjectData createProjectData) {
		CreateProjectTask cpt = new CreateProjectTask(this);

		cpt.setOnCreateProjectListener(new CreateProjectTask.OnCreateProjectListener() {
			@Override
			public void onError(ErrorResult errorResult) {

			}

			@Override
			public void onCreateProjectCompleted() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(NewProjectActivity.this);

				dialog.setTitle(R.string.new_project_activity_title);
				dialog.setMessage(R.string.add_project_successfully_message);
				dialog.setIcon(R.drawable.ic_action_tick);

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Uses exit rather than finish, because the fields still hold text and
						// finish would ask for confirmation again.
						NewProjectActivity.this.exit();
					}
				});

				dialog.setPositiveButton(android.R.string.ok, null);
				dialog.create().show();
			}
		});

		cpt.sendRequestCreateProject(createProjectData);
	}

	/**
	 * Checks if there are invalid data to send to the server
	 *
	 * @return Empty string if there isn't invalid data. Otherwise a message about the error.
	 */
	private String checkInvalidData() {
		StringBuilder InvalidDataLog = new StringBuilder();

		String firstName = this.et_firstName.getText().toString();
		String lastName = this.et_lastName.getText().toString();

		// Only space characters are removed before the test, so a name of only spaces counts as
		// blank, but one holding tabs or newlines does not; either blank name adds the same single
		// message.
		if (firstName.replace(" ", "").equals("") || lastName.replace(" ", "").equals("")) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(this.getString(R.string.name));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(this.getString(R.string.invalid_name));
			InvalidDataLog.append("\n");
		}

		return InvalidDataLog.toString();
	}

	/**
	 * Every call to finish here, including the Up button in onOptionsItemSelected, goes through
	 * this check instead of closing at once.
	 */
	@Override
	public void finish() {

		String firstName = this.et_firstName.getText().toString();
		String lastName = this.et_lastName.getText().toString();
		String note = this.et_note.getText().toString();

		// check if there isn't entered data, than finish without dialog
		if (firstName.isEmpty() && lastName.isEmpty() && note.isEmpty()) {
			// The fields are tested with isEmpty without removing spaces, so a field holding only
			// spaces still brings up the exit confirmation.
			this.exit();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.exit);
			dialog.setMessage(R.string.exit_activity_message);
			dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NewProjectActivity.this.exit();
				}
			});
			dialog.setNegativeButton(android.R.string.cancel, null);
			dialog.create().show();
		}

	}

	/**
	 * Just to quit the activity
	 */
	protected void exit() {
		// Calls the framework's finish directly and skips the confirmation in the overridden
		// finish.
		super.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Goes through the overridden finish, so leaving with entered text still asks for
				// confirmation.
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The language resources are reapplied because a configuration change can reset them while
		// the form stays open.
		this.langManager.updateResources();
	}

}
