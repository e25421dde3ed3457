/*
 * Loads one project by id and shows it, offering a read button only while the project is active.
 * The button asks the server for an unread chapter and opens the reader limited to that chapter
 * alone. When the reader comes back, that chapter is marked read, the projects-joined count goes
 * up by one and the project is loaded again. readChapId carries the chapter from the request that
 * opened the reader to the mark request made on its return.
 */
package heb.apps.itehilim.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.itehilim.project.server.GetProjectTask;
import heb.apps.itehilim.project.server.GetUnreadChapTask;
import heb.apps.itehilim.project.server.MarkChapReadRD;
import heb.apps.itehilim.project.server.MarkChapReadTask;
import heb.apps.itehilim.project.server.TehilimProject;
import heb.apps.itehilim.project.server.UnreadChapResultData;
import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;

/**
 * Shows one project and, while it is active, reads one of its unread chapters and marks it read.
 */
public class DisplayProjectActivity extends AppCompatActivity {

	/**
	 * This request code is checked in onActivityResult to tell the reader's return from other
	 * results.
	 */
	private static final int READ_CHAP_REQUEST_CODE = 2;

	private TehilimProjectView tpv;
	private Button bt_read;

	private int projectId;
	/**
	 * Holds -1 until an unread chapter has been received.
	 */
	private int readChapId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		setContentView(R.layout.activity_display_project);

		// Holds -1 when the intent carries no project id.
		projectId = getIntent().getIntExtra(DisplayProjectIntent.EXTRA_PROJECT_ID, -1);

		tpv = (TehilimProjectView) findViewById(R.id.tehilimProjectView);
		// The project's options are hidden on this screen.
		tpv.setOptionsVisibility(View.GONE);
		bt_read = (Button) findViewById(R.id.button_read);
		bt_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequestGetUnreadChap();
			}
		});

		loadProject();
	}

	private void loadProject() {
		GetProjectTask gpt = new GetProjectTask(this);
		gpt.showProgressDialog(true);
		gpt.setOnGetProjectListener(new GetProjectTask.OnGetProjectListener() {
			@Override
			public void onGetProjectCompleted(TehilimProject tehilimProject) {
				tpv.setTehilimProject(tehilimProject);
				// Any status other than ACTIVE hides the read button, so no chapter can be
				// requested for that project.
				boolean active = tehilimProject.getProjectStatus() == ProjectStatus.ACTIVE;
				bt_read.setVisibility(active ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(ErrorResult errorResult) {
				ErrorDialog ed = new ErrorDialog(DisplayProjectActivity.this, errorResult.getErrorMessage());
				// The activity closes once the error is dismissed, since without the project there
				// is nothing to show.
				ed.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
				ed.create().show();
			}
		});
		gpt.sendRequest(projectId);
	}

	private void sendRequestGetUnreadChap() {
		GetUnreadChapTask guct = new GetUnreadChapTask(this);
		guct.setOnGetUnreadChapListener(new GetUnreadChapTask.OnGetUnreadChapListener() {
			@Override
			public void onGetUnreadChap(UnreadChapResultData ucrd) {
				// Stored in a field so onActivityResult can send the same chapter to be marked
				// read.
				readChapId = ucrd.getChapNum();

				// only this chapter can be read there
				DisplayTehilimIntent dti = new DisplayTehilimIntent(DisplayProjectActivity.this);
				dti.putExtraChapId(readChapId);
				dti.putExtraMinChapId(readChapId);
				// The max is exclusive, so a chapter of 41 gives the range 41 to 42, which holds
				// chapter 41 alone.
				dti.putExtraMaxChapId(readChapId + 1);
				startActivityForResult(dti, READ_CHAP_REQUEST_CODE);
			}

			@Override
			public void onError(ErrorResult errorResult) {
				new ErrorDialog(DisplayProjectActivity.this, errorResult.getErrorMessage()).create().show();
			}
		});
		guct.sendRequest(projectId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for any other request code are left to the superclass.
		if (requestCode != READ_CHAP_REQUEST_CODE) {
			return;
		}

		MarkChapReadTask mcrt = new MarkChapReadTask(this);
		mcrt.setOnMarkChapReadListener(new MarkChapReadTask.OnMarkChapReadListener() {
			@Override
			public void onMarkChapReaded() {
				// The projects-joined count goes up only after the server confirms the mark.
				new StatisticsMemory(DisplayProjectActivity.this).appendProjectParticipated();
				// Loading the project again refreshes the view, and it hides the read button if
				// the project is no longer active.
				loadProject();
			}

			@Override
			public void onError(ErrorResult errorResult) {

			}
		});
		// Sends the project id and the chapter stored by the last unread-chapter request.
		mcrt.sendRequest(new MarkChapReadRD(projectId, readChapId));
	}
}
