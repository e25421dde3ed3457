/*
 * Exercises the tehilim project screens end to end under Robolectric. Before each test,
 * StandIn.start() starts an HttpServer and a user is stored in UserMemory; after each test the
 * server is stopped. createProject makes projects through NewProjectActivity, and they are then
 * loaded in MyProjectsActivity, MainProjectsActivity and DisplayProjectActivity. Their data
 * arrives asynchronously, so each check first waits with StandIn.waitFor on something visible,
 * such as a dialog message, a hidden progress layout or a filled list. The dialog helpers read and
 * press whichever dialog ShadowDialog reports as latest, then idle the main looper so posted work
 * runs before the next assertion.
 */
package heb.apps.itehilim.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import heb.apps.StandIn;
import heb.apps.Views;
import heb.apps.itehilim.DisplayTehilimActivity;
import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.server.users.User;
import heb.apps.server.users.UserMemory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

	private HttpServer server;
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// A user is stored before each test. The main-projects test later stores User(-1, null,
		// null), which the screen treats as no user.
		new UserMemory(context).setUser(new User(5, "Dan", "dan@mail.example"));
	}

	@After
	public void tearDown() {
		// stop(0) closes the server without waiting for exchanges still in progress.
		server.stop(0);
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message() {
		// Returns an empty string rather than null when there is no dialog or it has no message
		// view. This lets callers compare with equals inside a waitFor poll without a null check.
		TextView tv = latest() == null ? null : (TextView) latest().findViewById(android.R.id.message);
		return tv == null ? "" : tv.getText().toString();
	}

	private static void click(int which) {
		latest().getButton(which).performClick();
		// Idling the main looper runs whatever the button's listener posted, such as the next
		// dialog or an activity finish, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the options list of the project row at viewIndex and picks the item at position
	 * option; the item id passed equals the position.
	 */
	private static void chooseOption(Activity activity, int viewIndex, int option) {
		LinearLayout ll = (LinearLayout) activity.findViewById(R.id.linearLayout_projects);
		ll.getChildAt(viewIndex).findViewById(R.id.button_options).performClick();
		latest().getListView().performItemClick(null, option, option);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View tv) {
		return ((TextView) tv).getText().toString();
	}

	/** Creates a project through the form, as the user does. */
	private void createProject(String firstName, String lastName) throws Exception {
		NewProjectActivity npa = Robolectric.buildActivity(NewProjectActivity.class).setup().get();
		Views.fill(npa.findViewById(R.id.button_addProject).getRootView(), firstName, lastName);
		npa.findViewById(R.id.button_addProject).performClick();
		String done = context.getString(R.string.add_project_successfully_message);
		// The success dialog appears only after the server replies, so its message is polled
		// rather than read at once. Pressing its positive button is what finishes the form.
		StandIn.waitFor(() -> message().equals(done));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(npa.isFinishing());
	}

	/**
	 * With loaded null, this waits until the dedication text is filled in. Otherwise it waits on
	 * the caller's condition, as for an id whose load ends in an error dialog instead of text.
	 */
	private DisplayProjectActivity openProject(int projectId, Callable<Boolean> loaded) throws Exception {
		DisplayProjectIntent dpi = new DisplayProjectIntent(context);
		dpi.putExtraProjectId(projectId);
		DisplayProjectActivity dpa = Robolectric.buildActivity(DisplayProjectActivity.class, dpi).setup().get();
		StandIn.waitFor(loaded == null ? () -> !text(dpa.findViewById(R.id.textView_hakdashaText)).isEmpty() : loaded);
		return dpa;
	}

	@Test
	public void newProjectIsCheckedThenShownInMyAndMainProjects() throws Exception {
		NewProjectActivity npa = Robolectric.buildActivity(NewProjectActivity.class).setup().get();
		Views.fill(npa.findViewById(R.id.button_addProject).getRootView(), "  ", "Cohen");
		npa.findViewById(R.id.button_addProject).performClick();
		// A first name of two spaces is refused with a message that begins with the invalid-data
		// string, so whitespace-only input is rejected.
		assertTrue(message().startsWith(context.getString(R.string.invalid_data)));
		click(DialogInterface.BUTTON_POSITIVE);
		// finish() on the form brings up a confirmation dialog instead of closing it, and the
		// negative answer keeps the activity open.
		npa.finish();
		assertEquals(context.getString(R.string.exit_activity_message), message());
		assertFalse(npa.isFinishing());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(npa.isFinishing());

		createProject("Dan", "Cohen");

		String hakdasha = "לעילוי נשמת Dan בן Cohen";
		MyProjectsActivity my = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		// The progress layout turns GONE once the user's projects have loaded, which is the point
		// at which the rows can be counted.
		StandIn.waitFor(() -> my.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		LinearLayout myList = (LinearLayout) my.findViewById(R.id.linearLayout_projects);
		assertEquals(1, myList.getChildCount());
		assertEquals(hakdasha, text(myList.getChildAt(0).findViewById(R.id.textView_hakdashaText)));

		MainProjectsActivity main = Robolectric.buildActivity(MainProjectsActivity.class).setup().get();
		LinearLayout mainList = (LinearLayout) main.findViewById(R.id.linearLayout_projects);
		// The main list starts empty and gains the one project when the load ends, so its child
		// count is what is awaited.
		StandIn.waitFor(() -> mainList.getChildCount() == 1);
		assertEquals(hakdasha, text(mainList.getChildAt(0).findViewById(R.id.textView_hakdashaText)));
	}

	@Test
	public void readingAChapterMarksItReadAndCountsIt() throws Exception {
		createProject("Dan", "Cohen");
		DisplayProjectActivity dpa = openProject(1, null);
		// The trailing space keeps a larger count from matching: " 1 " would not match the start
		// of " 10 ".
		String readText = context.getString(R.string.start_readed_chaps_message) + " 0 ";
		assertTrue(text(dpa.findViewById(R.id.textView_numReadChaps)).startsWith(readText));
		View read = dpa.findViewById(R.id.button_read);
		assertEquals(View.VISIBLE, read.getVisibility());
		read.performClick();

		// A one-element array lets the lambda keep the intent it polled, because a lambda cannot
		// assign a local variable.
		IntentForResult[] started = new IntentForResult[1];
		StandIn.waitFor(() -> (started[0] = shadowOf(dpa).getNextStartedActivityForResult()) != null);
		Intent intent = started[0].intent;
		assertEquals(DisplayTehilimActivity.class.getName(), intent.getComponent().getClassName());
		int chapId = intent.getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1);
		// The app chooses the chapter, so only its range is checked: ids 0 to 149 for 150
		// chapters. The reading window is that one chapter, from chapId to chapId + 1.
		assertTrue(chapId >= 0 && chapId < 150);
		assertEquals(chapId, intent.getIntExtra(DisplayTehilimIntent.EXTRA_MIN_CHAP_ID, -1));
		assertEquals(chapId + 1, intent.getIntExtra(DisplayTehilimIntent.EXTRA_MAX_CHAP_ID, -1));

		// Even a cancelled result counts the chapter as read: the counter goes from 0 to 1 and the
		// participation statistic becomes 1.
		shadowOf(dpa).receiveResult(intent, Activity.RESULT_CANCELED, null);
		String readOne = context.getString(R.string.start_readed_chaps_message) + " 1 ";
		StandIn.waitFor(() -> text(dpa.findViewById(R.id.textView_numReadChaps)).startsWith(readOne));
		assertEquals(1, new StatisticsMemory(context).getNumProjectsParticipated());

		// a project the server does not know closes the screen once its error is seen
		String error = context.getString(R.string.error_connection);
		DisplayProjectActivity unknown = openProject(99, () -> message().equals(error));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void mainProjectsCopiesLinksAndConnectsBeforeMyAndNewProjects() throws Exception {
		createProject("Dan", "Cohen");
		MainProjectsActivity main = Robolectric.buildActivity(MainProjectsActivity.class).setup().get();
		LinearLayout list = (LinearLayout) main.findViewById(R.id.linearLayout_projects);
		StandIn.waitFor(() -> list.getChildCount() == 1);
		// Option 1 of the row's menu puts the project's link on the clipboard; the link must end
		// with the query for project id 1.
		chooseOption(main, 0, 1);
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(link, link.startsWith("http://project-host.example/?") && link.endsWith("&do=tehilonProject&project_id=1"));

		main.findViewById(R.id.button_myProjects).performClick();
		// getNextStartedActivity removes the intent from the queue, so later checks see only
		// activities started after this one.
		assertEquals(MyProjectsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// with no user stored it asks to connect first, and goes on after logging in
		new UserMemory(context).setUser(new User(-1, null, null));
		main.findViewById(R.id.button_newProject).performClick();
		assertEquals(context.getString(R.string.sign_in_message), message());
		// peek rather than get leaves the queue unchanged; no activity may start before the
		// sign-in dialog is answered.
		assertNull(shadowOf(main).peekNextStartedActivity());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent logIn = shadowOf(main).getNextStartedActivity();
		new UserMemory(context).setUser(new User(5, "Dan", "dan@mail.example"));
		// The user is stored before RESULT_OK is delivered, so the result handler finds a
		// signed-in user and goes on to NewProjectActivity.
		shadowOf(main).receiveResult(logIn, Activity.RESULT_OK, null);
		assertEquals(NewProjectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stoppingAProjectEndsItTodayAndHidesItsOptions() throws Exception {
		createProject("Dan", "Cohen");
		MyProjectsActivity my = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
		View pb = my.findViewById(R.id.relativeLayout_pb);
		StandIn.waitFor(() -> pb.getVisibility() == View.GONE);
		// Option 3 asks to stop the project. The first positive click confirms and the second
		// closes the success message, after which the list reloads behind the progress layout.
		chooseOption(my, 0, 3);
		click(DialogInterface.BUTTON_POSITIVE);
		String stopped = context.getString(R.string.stop_project_succeeded_message);
		StandIn.waitFor(() -> message().equals(stopped));
		click(DialogInterface.BUTTON_POSITIVE);
		StandIn.waitFor(() -> pb.getVisibility() == View.GONE);

		TehilimProjectView tpv = (TehilimProjectView) ((LinearLayout) my.findViewById(R.id.linearLayout_projects)).getChildAt(0);
		assertEquals(View.GONE, tpv.getOptionsVisibility());
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The status must end with the stop date in brackets, formatted dd/MM/yyyy, which here is
		// the date the test runs.
		assertTrue(text(tpv.findViewById(R.id.textView_projectStatus)).endsWith("[" + today + "]"));
		// On a stopped project's screen the read button is hidden.
		assertEquals(View.GONE, openProject(1, null).findViewById(R.id.button_read).getVisibility());
	}

	@Test
	public void myProjectsExplanationShowsUntilHiddenForGood() {
		String explanation = context.getString(R.string.explain_my_projects);
		Robolectric.buildActivity(MyProjectsActivity.class).setup();
		// The positive button dismisses the explanation only for now, so it shows again on the
		// next launch; the negative button hides it on later launches. The last check uses
		// isShowing because the latest dialog is then still the one dismissed earlier.
		assertEquals(explanation, message());
		click(DialogInterface.BUTTON_POSITIVE);
		Robolectric.buildActivity(MyProjectsActivity.class).setup();
		assertEquals(explanation, message());
		assertTrue(latest().isShowing());
		click(DialogInterface.BUTTON_NEGATIVE);
		Robolectric.buildActivity(MyProjectsActivity.class).setup();
		assertFalse(latest().isShowing());
	}
}
