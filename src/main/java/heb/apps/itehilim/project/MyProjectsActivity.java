/*
 * Lists the signed-in user's Tehilim projects, fetched from the server, and lets the user create,
 * open, copy, share or stop them. Each onResume calls sendRequestGetMyProjects, which clears the
 * screen, shows the progress layout and sends the request. Its listener keeps only the projects
 * whose user id matches the stored user, then shows either the empty message or the rows from
 * buildTehilimProjectsViews. For projects that have not ended, a row's options dialog can reach
 * sendStopProjectRequest through a confirmation, and a successful stop reloads the list through
 * the same request method. The myTPs field links the request callback to the view builder and is
 * null while a request is pending.
 */
package heb.apps.itehilim.project;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;

import heb.apps.itehilim.R;
import heb.apps.itehilim.expliandialog.ExplainDialogManager;
import heb.apps.itehilim.expliandialog.ExplainDialogType;
import heb.apps.itehilim.project.server.GetProjectsTask;
import heb.apps.itehilim.project.server.ProjectLinkBuilder;
import heb.apps.itehilim.project.server.StopProjectTask;
import heb.apps.itehilim.project.server.TehilimProject;
import heb.apps.itehilim.utils.RandomInterstitialAd;
import heb.apps.language.LangManager;
import heb.apps.server.users.UserMemory;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.ErrorResult;

import java.util.ArrayList;

public class MyProjectsActivity extends AppCompatActivity {

	/**
	 * Kept so that onConfigurationChanged can reapply the language resources after a configuration
	 * change.
	 */
	private LangManager langManager;

	private ScrollView sv_projects;
	private FloatingActionButton fab_newProject;
	private LinearLayout ll_projects;
	private RelativeLayout rl_pb;
	private TextView tv_noProjects;
	private AdView adView;

	// data
	private ArrayList<TehilimProject> myTPs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.langManager = new LangManager(this);
		// Runs before setContentView, so any resource change it makes is already in place when the
		// layout is inflated.
		this.langManager.updateResources();

		this.setContentView(R.layout.activity_my_projects);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.sv_projects = (ScrollView) this.findViewById(R.id.scrollView_projects);
		this.ll_projects = (LinearLayout) this.findViewById(R.id.linearLayout_projects);
		this.rl_pb = (RelativeLayout) this.findViewById(R.id.relativeLayout_pb);
		this.tv_noProjects = (TextView) this.findViewById(R.id.textView_noProjects);
		this.fab_newProject = (FloatingActionButton) this.findViewById(R.id.floatingActionButton);
		this.adView = (AdView) this.findViewById(R.id.adView);

		ExplainDialogType edt = ExplainDialogType.MY_PROJECTS;
		ExplainDialogManager.tryShowExplainDialog(this, edt);

		// The library listener hides or shows the floating button as the project list is scrolled.
		this.sv_projects.setOnTouchListener(new ShowHideOnScroll(this.fab_newProject));

		this.fab_newProject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyProjectsActivity.this.startActivity(new Intent(
						MyProjectsActivity.this,
						NewProjectActivity.class));
			}
		});

		this.fab_newProject.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(
						MyProjectsActivity.this.getApplicationContext(),
						MyProjectsActivity.this.getString(R.string.create_new_tehilim_project),
						Toast.LENGTH_LONG).show();
				// Returning true consumes the long press, so the toast appears without the normal
				// click also opening NewProjectActivity.
				return true;
			}
		});

		// ad
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);

		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	@Override
	protected void onResume() {
		// Fetching on every resume means a project created in NewProjectActivity, or stopped
		// elsewhere, is shown when the user returns here.
		super.onResume();

		// prepare data
		this.sendRequestGetMyProjects();
	}

	/**
	 * Sends request to get my projects
	 */
	private void sendRequestGetMyProjects() {

		// Clearing the data and the rows first means repeated calls (each resume, or after a stop)
		// rebuild the list from scratch instead of appending duplicate rows.
		this.myTPs = null;

		this.ll_projects.removeAllViews();

		this.tv_noProjects.setVisibility(View.GONE);
		this.rl_pb.setVisibility(View.VISIBLE);

		// get projects from server
		UserMemory userMemory = new UserMemory(this.getApplicationContext());
		// Declared final so the anonymous listener can use it; the same id is sent with the
		// request and used to filter the reply.
		final int userId = userMemory.getUser().getId();

		GetProjectsTask gpt = new GetProjectsTask(this);
		gpt.setOnGetProjectsListener(new GetProjectsTask.OnGetProjectsListener() {
			@Override
			public void onGetProjectsCompleted(ArrayList<TehilimProject> tehilimProjects) {

				MyProjectsActivity.this.myTPs = new ArrayList<TehilimProject>();
				for (int i = 0; i < tehilimProjects.size(); i++) {
					TehilimProject tp = tehilimProjects.get(i);

					// Filtering also happens on the client: if the reply holds projects of users 5
					// and 7 and the stored user is 5, only user 5's projects are kept and shown.
					if (tp.getUserId() == userId) {
						MyProjectsActivity.this.myTPs.add(tp);
					}
				}

				// The progress layout is hidden only on success; on error it stays visible because
				// the activity closes when the error dialog is dismissed.
				MyProjectsActivity.this.rl_pb.setVisibility(View.GONE);

				if (MyProjectsActivity.this.myTPs.size() == 0) {
					MyProjectsActivity.this.tv_noProjects.setVisibility(View.VISIBLE);
				} else {
					MyProjectsActivity.this.buildTehilimProjectsViews();
				}
			}

			@Override
			public void onError(ErrorResult errorResult) {
				ErrorDialog ed = new ErrorDialog(
						MyProjectsActivity.this,
						errorResult.getErrorMessage());

				ed.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closing the activity on dismissal keeps the user from being left on a
						// spinner with no list.
						MyProjectsActivity.this.finish();
					}
				});

				ed.create().show();
			}
		});

		gpt.sendRequest(userId);
	}

	/**
	 * Builds the TehilimProjectView modules for the TehilimProject modules
	 */
	private void buildTehilimProjectsViews() {
		// Rows are added in the order of myTPs, which keeps the order of the server reply.
		for (int i = 0; i < this.myTPs.size(); i++) {
			TehilimProject tp = this.myTPs.get(i);

			TehilimProjectView tpv = new TehilimProjectView(this);
			tpv.setTehilimProject(tp);

			ProjectStatus projectStatus = tp.getProjectStatus();

			// Ended projects get no options control, so the only projects that reach the options
			// dialog are active ones and those with any other status.
			if (projectStatus == ProjectStatus.ENDED) {
				tpv.setOptionsVisibility(View.GONE);
			} else {
				tpv.setOnOptionsClickListener(new TehilimProjectView.OnOptionsClickListener() {
					@Override
					public void onOptionsClicked(final TehilimProjectView tpv) {
						// The project is read back from the clicked view, so the handler works on
						// the project that the row displays.
						final TehilimProject tp = tpv.getTehilimProject();

						ProjectStatus projectStatus = tp.getProjectStatus();
						String hakdashaText = tp.getHakdasha();
						ProjectLinkOption[] plos;

						// Active projects offer all four options; any other status that reaches
						// here gets only copy and share, so it cannot be opened or stopped from
						// this screen.
						if (projectStatus == ProjectStatus.ACTIVE) {
							plos = new ProjectLinkOption[]{
									ProjectLinkOption.OPEN_PROJECT,
									ProjectLinkOption.COPY_LINK,
									ProjectLinkOption.SHARE_LINK,
									ProjectLinkOption.STOP_PROJECT
							};
						} else {
							plos = new ProjectLinkOption[]{
									ProjectLinkOption.COPY_LINK,
									ProjectLinkOption.SHARE_LINK
							};
						}

						ProjectLinkOptionsDialog plod = new ProjectLinkOptionsDialog(
								MyProjectsActivity.this,
								plos,
								hakdashaText);
						plod.setOnProjectLinkOptionClickListener(
								new ProjectLinkOptionsDialog.OnProjectLinkOptionClickListener() {
									@Override
									public void onProjectLinkOptionClicked(
											ProjectLinkOption projectLinkOption) {
										// The link is built before the switch for every choice,
										// though only the copy and share cases use it.
										String projectLink = ProjectLinkBuilder.getProjectLink(
												MyProjectsActivity.this.getApplicationContext(),
												tp.getProjectId());

										switch (projectLinkOption) {
											case OPEN_PROJECT:
												int projectId = tp.getProjectId();
												DisplayProjectIntent dpi = new DisplayProjectIntent(MyProjectsActivity.this);
												dpi.putExtraProjectId(projectId);
												MyProjectsActivity.this.startActivity(dpi);
												break;
											case COPY_LINK:
												// copy the link to the clipboard
												ClipboardManager clipboard = (ClipboardManager) MyProjectsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
												ClipData clip = ClipData.newPlainText("text", projectLink);
												clipboard.setPrimaryClip(clip);

												Toast.makeText(
														MyProjectsActivity.this.getApplicationContext(),
														MyProjectsActivity.this.getString(R.string.text_copied),
														Toast.LENGTH_SHORT).show();
												break;
											case SHARE_LINK:
												// share the project URL
												Intent intent = new Intent(android.content.Intent.ACTION_SEND);
												// The chooser title joins the share label and the
												// project's hakdasha with a space.
												String title = MyProjectsActivity.this.getString(R.string.share) + " " + tp.getHakdasha();

												intent.putExtra(Intent.EXTRA_TEXT, projectLink);
												intent.setType("text/plain");

												MyProjectsActivity.this.startActivity(Intent.createChooser(intent, title));
												break;
											case STOP_PROJECT:
												AlertDialog.Builder dialog = new AlertDialog.Builder(MyProjectsActivity.this);

												dialog.setMessage(R.string.stop_project_dialog_message);
												dialog.setPositiveButton(
														android.R.string.ok,
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// The stop request is sent only after the user
																// confirms with OK; cancel just closes the dialog.
																MyProjectsActivity.this.sendStopProjectRequest(tp);
															}
														});

												dialog.setNegativeButton(android.R.string.cancel, null);

												dialog.create().show();
												break;
										}
									}
								});
						plod.create().show();
					}
				});
			}

			LinearLayout.LayoutParams lp_tpv = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A raw int margin in LayoutParams is in pixels, so rows are spaced 4 pixels apart
			// whatever the screen density.
			lp_tpv.bottomMargin = 4;

			this.ll_projects.addView(tpv, lp_tpv);
		}
	}

	/**
	 * Sends a request to stop the Tehilim project
	 */
	private void sendStopProjectRequest(TehilimProject tehilimProject) {
		StopProjectTask spt = new StopProjectTask(this);
		spt.setOnStopProjectListener(new StopProjectTask.OnStopProjectListener() {
			@Override
			public void onProjectStopped() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(MyProjectsActivity.this);

				dialog.setTitle(R.string.stop_project);
				dialog.setMessage(R.string.stop_project_succeeded_message);
				dialog.setIcon(R.drawable.ic_action_tick);

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Reloading when the success dialog is dismissed refreshes the list, so
						// the stopped project shows its new status and loses its stop option.
						MyProjectsActivity.this.sendRequestGetMyProjects();
					}
				});

				dialog.setPositiveButton(android.R.string.ok, null);

				dialog.create().show();
			}

			@Override
			public void onError(ErrorResult errorResult) {

			}
		});
		spt.sendRequest(tehilimProject.getProjectId());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up button in the action bar closes this screen.
			case android.R.id.home:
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
		// this activity stays alive.
		this.langManager.updateResources();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.adView != null) {
			// Releases the banner ad view along with the activity.
			this.adView.destroy();
		}
	}
}
