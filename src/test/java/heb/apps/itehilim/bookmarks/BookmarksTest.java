/*
 * Robolectric tests of bookmarks and of the user screens they lead to. setUp starts the StandIn
 * HTTP server and points the JVM's HTTP proxy at it, and tearDown stops it after each test.
 * Bookmarks are stored through BookmarksDataSource, which is opened before use and closed after;
 * the tests seed and inspect it directly. Screens are driven by filling EditTexts in layout order
 * and clicking buttons by label, then waiting on the main looper for the outcome.
 */
package heb.apps.itehilim.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import heb.apps.StandIn;
import heb.apps.Views;
import heb.apps.itehilim.DisplayTehilimActivity;
import heb.apps.itehilim.DisplayTehilimActivityTest;
import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.itehilim.users.MyChangePasswordActivity;
import heb.apps.itehilim.users.MyLogInActivity;
import heb.apps.itehilim.users.MyRestorePasswordActivity;
import heb.apps.itehilim.users.MySignInActivity;

import heb.apps.server.users.User;
import heb.apps.server.users.UserMemory;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once instead of waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Types the name into the latest dialog's first EditText, presses OK, and idles the looper so
	 * the dialog's handler has run.
	 */
	private static Dialog nameBookmark(DisplayTehilimActivity a, String name) {
		Dialog rename = ShadowDialog.getLatestDialog();
		Views.fill(Views.root(rename), name);
		((AlertDialog) rename).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return rename;
	}

	private static String bookmarkTitle(DisplayTehilimActivity a) {
		// Reads the title shown by the action bar item, which switches between Create bookmark and
		// Remove bookmark.
		return ((ActionMenuItemView) a.findViewById(R.id.item_createBookmark)).getItemData().getTitle().toString();
	}

	@Test
	public void bookmarkingAsksToConnectThenSavesUnderTheChosenName() throws Exception {
		final DisplayTehilimActivity a = DisplayTehilimActivityTest.open(22, 0, 0);
		assertEquals("Create bookmark", bookmarkTitle(a));
		shadowOf(a).clickMenuItem(R.id.item_createBookmark);
		AlertDialog connect = (AlertDialog) ShadowDialog.getLatestDialog();
		// Declining the connect question leads to sign-in, started for a result; accepting leads
		// to log-in, as in the last test.
		connect.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
		// Signing in through the server finishes the form with RESULT_OK. Passing that result back
		// to the chapter screen brings up the naming dialog that nameBookmark fills.
		Activity s = send(signIn, MySignInActivity.class, "Sign in", "Dan", "dan@mail.example", "secret");
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, null);

		// a blank name is refused
		nameBookmark(a, "  ");
		assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast());
		assertEquals("Create bookmark", bookmarkTitle(a));
		// the user is stored now: no question again
		shadowOf(a).clickMenuItem(R.id.item_createBookmark);
		nameBookmark(a, "Shepherd");
		// The title switches only once saving is done, so the test waits for it instead of reading
		// it at once.
		StandIn.waitFor(() -> "Remove bookmark".equals(bookmarkTitle(a)));

		BookmarksDataSource bds = new BookmarksDataSource(a);
		bds.open();
		// The saved bookmark keeps the typed name and chapter id 22.
		assertEquals("Shepherd", bds.getAll().get(0).getName());
		assertEquals(22, bds.getAll().get(0).getNumOfChap());
		bds.close();
	}

	@Test
	public void aBookmarkedChapterShowsRemoveThoughItsMenuComesLate() throws Exception {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		// Seeds a bookmark on chapter id 22 before the screen is built.
		bds.insert(new Bookmark(-1, "Shepherd", 22));
		bds.close();
		DisplayTehilimIntent dti = new DisplayTehilimIntent(RuntimeEnvironment.getApplication());
		dti.putExtraChapId(22);
		// not yet visible: the action bar's menu is made when the window is shown
		ActivityController<DisplayTehilimActivity> c = Robolectric.buildActivity(DisplayTehilimActivity.class, dti)
				.create().start().postCreate(null).resume();
		final DisplayTehilimActivity a = c.get();
		StandIn.waitFor(() -> a.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		// the bookmarks are read on the tasks' serial executor: what runs after them sees them read
		final AtomicBoolean read = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> read.set(true));
		StandIn.waitFor(() -> read.get());
		// Idles the looper so that whatever the read posted to the main thread is applied before
		// the window is shown.
		shadowOf(Looper.getMainLooper()).idle();
		// The bookmark read has been applied by now, so the menu created here must show Remove.
		c.visible();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Remove bookmark", bookmarkTitle(a));
	}

	private static BookmarksActivity openList() throws Exception {
		final BookmarksActivity b = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
		// Waits until the list has rows, or until the screen finishes, which it does when there
		// are none.
		StandIn.waitFor(() -> b.bookmarks.size() > 0 || b.isFinishing());
		return b;
	}

	private static void choose(BookmarksActivity b, int position, BookmarkOptionsDialog.Options option) {
		ListView lv = b.lv;
		// Passes a real row view from the adapter, then picks an option by its ordinal from the
		// options dialog that the row click opens.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView ol = options.getListView();
		ol.performItemClick(ol.getAdapter().getView(option.ordinal(), null, ol), option.ordinal(), 0);
	}

	@Test
	public void bookmarksAreListedOpenedRenamedAndDeleted() throws Exception {
		BookmarksDataSource bds = new BookmarksDataSource(RuntimeEnvironment.getApplication());
		bds.open();
		bds.insert(new Bookmark(-1, "Shepherd", 22));
		bds.insert(new Bookmark(-1, "Blessed", 0));
		bds.close();

		final BookmarksActivity b = openList();
		// Row 0 is the first bookmark inserted, labelled Chapter 23 for id 22.
		View row = b.lv.getAdapter().getView(0, null, b.lv);
		assertEquals("Shepherd", ((TextView) row.findViewById(R.id.textView_name)).getText().toString());
		assertEquals("Chapter 23", ((TextView) row.findViewById(R.id.textView_path)).getText().toString());

		choose(b, 0, BookmarkOptionsDialog.Options.OPEN);
		Intent open = shadowOf(b).getNextStartedActivity();
		assertEquals(DisplayTehilimActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(22, open.getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1));

		choose(b, 0, BookmarkOptionsDialog.Options.RENAME);
		Dialog rename = ShadowDialog.getLatestDialog();
		Views.fill(Views.root(rename), "Psalm of David");
		((AlertDialog) rename).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits on the activity's bookmarks field, which changes once the rename is done.
		StandIn.waitFor(() -> "Psalm of David".equals(b.bookmarks.get(0).getName()));

		choose(b, 1, BookmarkOptionsDialog.Options.DELETE);
		StandIn.waitFor(() -> b.bookmarks.size() == 1);

		shadowOf(b).clickMenuItem(R.id.item_deleteAll);
		// The delete-all confirmation is a framework AlertDialog rather than the support one, so
		// it is fetched through ShadowAlertDialog.
		android.app.AlertDialog sure = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> b.isFinishing());
		// Once every bookmark is deleted the list screen finishes, and opening it again finishes
		// at once with a no-bookmarks toast.
		assertTrue(openList().isFinishing());
		assertEquals("There are no bookmarks", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logInWithAWrongPasswordShowsTheServersRefusal() throws Exception {
		final MyLogInActivity l = Robolectric.buildActivity(MyLogInActivity.class).setup().get();
		Views.fill(l.getWindow().getDecorView(), "nobody@mail.example", "wrong");
		Views.click(l.getWindow().getDecorView(), "Log in");
		// Waits for a showing support AlertDialog that holds the server's message; the log-in
		// screen stays open.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).isShowing()
				&& Views.find(Views.root(ShadowDialog.getLatestDialog()), TextView.class).stream()
						.anyMatch(t -> t.getText().toString().equals("Wrong email or password")));
		assertFalse(l.isFinishing());
	}

	/**
	 * Builds the form screen from the intent, fills its fields in order, and clicks the button by
	 * its label. It then waits until the screen finishes, which follows a successful server reply.
	 */
	private static Activity send(Intent intent, Class<? extends Activity> screen, String button, String... fields) throws Exception {
		final Activity form = Robolectric.buildActivity(screen, intent).setup().get();
		Views.fill(form.getWindow().getDecorView(), fields);
		Views.click(form.getWindow().getDecorView(), button);
		StandIn.waitFor(() -> form.isFinishing());
		return form;
	}

	@Test
	public void theLogInScreenRestoresAndChangesThePassword() throws Exception {
		// Registers the account first so that restore, change and log-in have a user to act on.
		send(null, MySignInActivity.class, "Sign in", "Dan", "dan@mail.example", "old");
		DisplayTehilimActivity a = DisplayTehilimActivityTest.open(0, 0, 0);
		// Stores a user with null fields, after which creating a bookmark still asks to connect,
		// and the positive button of that question opens log-in.
		new UserMemory(a).setUser(new User(-1, null, null));
		shadowOf(a).clickMenuItem(R.id.item_createBookmark);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent logIn = shadowOf(a).getNextStartedActivityForResult().intent;
		Activity l = Robolectric.buildActivity(MyLogInActivity.class, logIn).setup().get();

		Views.click(l.getWindow().getDecorView(), "Forgot the password");
		// The log-in screen starts the restore and change screens, and send drives each one to its
		// finish.
		send(shadowOf(l).getNextStartedActivity(), MyRestorePasswordActivity.class, "Forgot the password", "dan@mail.example");
		assertEquals("The password was sent to your email", ShadowToast.getTextOfLatestToast());
		Views.click(l.getWindow().getDecorView(), "Change the password");
		send(shadowOf(l).getNextStartedActivity(), MyChangePasswordActivity.class, "Change the password",
				"dan@mail.example", "old", "new");
		assertEquals("The password was changed", ShadowToast.getTextOfLatestToast());

		// Logging in with the new password reuses the log-in intent and stores the account's name
		// in UserMemory.
		Activity done = send(logIn, MyLogInActivity.class, "Log in", "dan@mail.example", "new");
		assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
		assertEquals("Dan", new UserMemory(a).getUser().getName());
	}
}
