/*
 * Shows up to thirty active projects fetched from the server and two buttons that open the user's
 * projects or a new project only once the user is connected. onCreate sets up a UserManager with
 * the log-in, sign-in, restore and change-password screens and two request codes. onActivityResult
 * hands every result back to that UserManager. onResume clears and refills the project list on
 * each return to the screen. A project's options button opens a dialog to open the project, copy
 * its link or share it.
 */
package heb.apps.itehilim.project;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import heb.apps.itehilim.R;
import heb.apps.itehilim.project.server.GetProjectsTask;
import heb.apps.itehilim.project.server.ProjectLinkBuilder;
import heb.apps.itehilim.project.server.TehilimProject;
import heb.apps.itehilim.users.MyChangePasswordActivity;
import heb.apps.itehilim.users.MyLogInActivity;
import heb.apps.itehilim.users.MyRestorePasswordActivity;
import heb.apps.itehilim.users.MySignInActivity;
import heb.apps.language.LangManager;
import heb.apps.server.users.User;
import heb.apps.server.users.UserManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;

import java.util.ArrayList;

/**
 * The latest active projects, and the ways to my projects and to a new project.
 */
public class MainProjectsActivity extends AppCompatActivity {

	/**
	 * Both request codes are given to UserManager, which receives every activity result through
	 * onActivityResult.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 0;
	private static final int LOG_IN_REQUEST_CODE = 1;
	/**
	 * How many active projects are asked for on each resume.
	 */
	private static final int NUM_OF_PROJECTS = 30;

	private LinearLayout ll_projects;

	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		setContentView(R.layout.activity_main_projects);

		// Filled in onResume and emptied again at the start of each resume.
		ll_projects = (LinearLayout) findViewById(R.id.linearLayout_projects);

		// The screen classes are set here, before either button can start a connect request.
		userManager = new UserManager(this, LOG_IN_REQUEST_CODE, SIGN_IN_REQUEST_CODE);
		userManager.setLogInActivityClass(MyLogInActivity.class);
		userManager.setSignInActivityClass(MySignInActivity.class);
		userManager.setRestorePasswordActivityClass(MyRestorePasswordActivity.class);
		userManager.setChangePasswordActivityClass(MyChangePasswordActivity.class);

		setOpenAfterConnect(R.id.button_myProjects, MyProjectsActivity.class);
		setOpenAfterConnect(R.id.button_newProject, NewProjectActivity.class);
	}

	/**
	 * Each click replaces the shared UserManager's connect listener with one for this button's
	 * activity, so a connection opens the screen of the button last clicked.
	 */
	private void setOpenAfterConnect(int buttonId, final Class<?> activityClass) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userManager.setOnUserConnectListener(new UserManager.OnUserConnectListener() {
					@Override
					public void onUserConnected(User user) {
						startActivity(new Intent(MainProjectsActivity.this, activityClass));
					}
				});
				userManager.startRequestConnect(getString(R.string.sign_in_message));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume fetches and adds the projects again, so without this clear the list would
		// hold every earlier load as well.
		ll_projects.removeAllViews();

		GetProjectsTask gpt = new GetProjectsTask(this);
		gpt.setOnGetProjectsListener(new GetProjectsTask.OnGetProjectsListener() {
			@Override
			public void onGetProjectsCompleted(ArrayList<TehilimProject> tehilimProjects) {
				// Each project gets its own view, whose options button calls showOptions with that
				// view's project.
				for (TehilimProject tp : tehilimProjects) {
					TehilimProjectView tpv = new TehilimProjectView(MainProjectsActivity.this);
					tpv.setTehilimProject(tp);
					tpv.setOnOptionsClickListener(new TehilimProjectView.OnOptionsClickListener() {
						@Override
						public void onOptionsClicked(TehilimProjectView tpv) {
							showOptions(tpv.getTehilimProject());
						}
					});
					ll_projects.addView(tpv);
				}
			}

			@Override
			public void onError(ErrorResult errorResult) {
				// The list was cleared above, so on an error it stays empty and only the dialog is
				// shown.
				new ErrorDialog(MainProjectsActivity.this, errorResult.getErrorMessage()).create().show();
			}
		});
		// Asks for NUM_OF_PROJECTS projects whose status is ACTIVE.
		gpt.sendRequest(NUM_OF_PROJECTS, ProjectStatus.ACTIVE);
	}

	/**
	 * Offers three link options for one project and passes its hakdasha to the dialog.
	 */
	private void showOptions(final TehilimProject tp) {
		ProjectLinkOption[] plos = {ProjectLinkOption.OPEN_PROJECT, ProjectLinkOption.COPY_LINK, ProjectLinkOption.SHARE_LINK};
		ProjectLinkOptionsDialog plod = new ProjectLinkOptionsDialog(this, plos, tp.getHakdasha());
		plod.setOnProjectLinkOptionClickListener(new ProjectLinkOptionsDialog.OnProjectLinkOptionClickListener() {
			@Override
			public void onProjectLinkOptionClicked(ProjectLinkOption projectLinkOption) {
				// The link is built on every click, even for OPEN_PROJECT, which does not use it.
				String projectLink = ProjectLinkBuilder.getProjectLink(getApplicationContext(), tp.getProjectId());

				switch (projectLinkOption) {
				case OPEN_PROJECT:
					// Opening goes by project id alone, through DisplayProjectIntent.
					DisplayProjectIntent dpi = new DisplayProjectIntent(MainProjectsActivity.this);
					dpi.putExtraProjectId(tp.getProjectId());
					startActivity(dpi);
					break;
				case COPY_LINK:
					// The link is put on the clipboard as plain text, then a short toast confirms
					// the copy.
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("text", projectLink));
					Toast.makeText(getApplicationContext(), R.string.text_copied, Toast.LENGTH_SHORT).show();
					break;
				case SHARE_LINK:
					// Shares the link as plain text through the system chooser, titled with the
					// share word followed by the hakdasha.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, projectLink);
					intent.setType("text/plain");
					startActivity(Intent.createChooser(intent, getString(R.string.share) + " " + tp.getHakdasha()));
					break;
				}
			}
		});
		plod.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, including those of the screens UserManager started with its own request
		// codes, is passed on to UserManager.
		super.onActivityResult(requestCode, resultCode, data);
		userManager.handleActivityResult(requestCode, resultCode, data);
	}
}
