/*
 * Robolectric tests of the main menu. They build MainActivity, tap rows of its ListView or of the
 * latest list dialog through choose and chooseInDialog, and check which activity started next or
 * what a dialog shows. The first launch also starts InitActivity, so most tests drain that launch
 * first; a second start in the same test opens nothing.
 */
package heb.apps.itehilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.StandIn;
import heb.apps.Views;
import heb.apps.itehilim.bookmarks.BookmarksActivity;
import heb.apps.itehilim.init.InitActivity;
import heb.apps.itehilim.project.DisplayProjectActivity;
import heb.apps.itehilim.project.DisplayProjectIntent;
import heb.apps.itehilim.project.MainProjectsActivity;
import heb.apps.itehilim.settings.main.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup drives the activity through create, start, resume and visible, so its list and menu
	 * exist when this returns.
	 */
	private static MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static ListView list(MainActivity a) {
		// Takes the first ListView in the window, which these tests treat as the main list.
		return Views.find(a.getWindow().getDecorView(), ListView.class).get(0);
	}

	private static void choose(MainActivity a, int position) {
		// Passes no view, only the position; idling the main looper then runs work the click
		// posted, such as showing a dialog.
		list(a).performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row of the list dialog that is showing. */
	private static void chooseInDialog(int position) {
		ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		lv.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String startedClass(MainActivity a) {
		// Consumes the next started activity, so consecutive calls see successive launches.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startShowsTheListOpensTheFirstRunPagesOnceAndArmsTheReminder() {
		MainActivity a = start(null);
		// There are nine entries at first; rating later removes the one at position 8, leaving
		// eight.
		assertEquals(9, list(a).getAdapter().getCount());
		assertEquals("Tehilim", list(a).getAdapter().getItem(0));
		assertEquals(InitActivity.class.getName(), startedClass(a));
		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// A reminder alarm is scheduled for a future time.
		assertTrue(shadowOf(am).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
		// A second start within the same test starts nothing, because the first-run pages were
		// already opened.
		assertNull(shadowOf(start(null)).getNextStartedActivity());
	}

	@Test
	public void entriesOpenTheirParts() {
		// Keeps the controller so the test can pause and resume this same activity at the end.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		// Drops the first-run InitActivity launch so that startedClass reads the entries' own
		// launches.
		shadowOf(a).getNextStartedActivity();
		int[] positions = { 0, 3, 6 };
		Class<?>[] parts = { TehilimOptionsActivity.class, MainProjectsActivity.class, SettingsActivity.class };
		for (int i = 0; i < positions.length; i++) {
			choose(a, positions[i]);
			assertEquals(parts[i].getName(), startedClass(a));
		}
		choose(a, 2);
		// Position 2 asks for a bookmark type, and choosing MY_BOOKMARKS by its ordinal opens the
		// bookmarks list.
		chooseInDialog(SelectBookmarkTypeDialog.BookmarkType.MY_BOOKMARKS.ordinal());
		assertEquals(BookmarksActivity.class.getName(), startedClass(a));
		// donate: the explanation of DonateManager's dialogs
		choose(a, 7);
		assertTrue(dialogText().contains(a.getString(R.string.explain_donate_message)));
		// more prayers: the chosen one's text
		choose(a, 5);
		chooseInDialog(1);
		assertTrue(dialogText().contains("תפילת הדרך"));
		// rate us: the store page, and the choice goes away
		choose(a, 8);
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=heb.apps.itehilim"));
		// After the store page opens, a pause and resume is enough for the list to lose the rate
		// entry, going from 9 rows to 8.
		c.pause().resume();
		assertEquals(8, list(a).getAdapter().getCount());
	}

	private static String dialogText() {
		StringBuilder sb = new StringBuilder();
		for (TextView tv : Views.find(Views.root(ShadowDialog.getLatestDialog()), TextView.class)) {
			sb.append(tv.getText()).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void weekPlanFirstDayOpensPsalm1AndItsArrowsStopAtPsalm29() throws Exception {
		MainActivity a = start(null);
		shadowOf(a).getNextStartedActivity();
		choose(a, 1);
		// Position 1 opens a dialog of plan types, where BY_WEEK is chosen by its ordinal, and
		// then a dialog of its days, where row 0 is the first day.
		chooseInDialog(TehilimMehulakType.BY_WEEK.ordinal());
		chooseInDialog(0);
		Intent day = shadowOf(a).getNextStartedActivity();
		// The first day starts at chapter id 0, which is Chapter 1.
		assertEquals(0, day.getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1));
		final DisplayTehilimActivity d = Robolectric.buildActivity(DisplayTehilimActivity.class, day).setup().get();
		StandIn.waitFor(() -> d.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		assertEquals("Chapter 1", DisplayTehilimActivityTest.text(d, R.id.textView_chapTitle));
		// Twenty-eight steps forward from Chapter 1 reach Chapter 29, the day's last, where the
		// next arrow hides.
		for (int i = 0; i < 28; i++) {
			d.findViewById(R.id.imageView_nextChap).performClick();
			StandIn.waitFor(() -> d.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		}
		assertEquals("Chapter 29", DisplayTehilimActivityTest.text(d, R.id.textView_chapTitle));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.imageView_nextChap).getVisibility());
	}

	@Test
	public void azkaraOfATwoLetterName() throws Exception {
		MainActivity a = start(null);
		choose(a, 4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText et = Views.find(Views.root(dialog), EditText.class).get(0);
		View ok = ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
		// OK is disabled after typing "a" and enabled after typing a two-letter Hebrew name.
		et.setText("a");
		assertFalse(ok.isEnabled());
		et.setText("דן");
		assertTrue(ok.isEnabled());
		ok.performClick();
		// Idles the looper repeatedly until the closing heading appears in the dialog text.
		StandIn.waitFor(() -> dialogText().contains("סיום האזכרה"));
		// the stanzas of dalet and nun (the final nun counts as nun), nikud and cantillation aside
		String text = dialogText().replaceAll("[\u0591-\u05c7]", "");
		int start = text.indexOf("פתיחת האזכרה, נוסח אשכנז");
		int dalet = text.indexOf("(כה) דבקה");
		int nun = text.indexOf("(קה) נר");
		int end = text.indexOf("סיום האזכרה, נוסח אשכנז");
		// The two stanzas must fall between the opening and closing headings, with dalet before
		// nun, following the order of the name's letters.
		assertTrue(text, start >= 0 && start < dalet && dalet < nun && nun < end);
	}

	@Test
	public void lastLocationReopensTheChapterReadLast() throws Exception {
		DisplayTehilimIntent dti = new DisplayTehilimIntent(RuntimeEnvironment.getApplication());
		dti.putExtraChapId(40);
		// Opens chapter id 40 and pauses the screen, then expects LAST_LOCATION to start the
		// chapter screen with that id.
		Robolectric.buildActivity(DisplayTehilimActivity.class, dti).setup().pause();
		MainActivity a = start(null);
		shadowOf(a).getNextStartedActivity();
		choose(a, 2);
		chooseInDialog(SelectBookmarkTypeDialog.BookmarkType.LAST_LOCATION.ordinal());
		assertEquals(40, shadowOf(a).getNextStartedActivity().getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1));
	}

	@Test
	public void linksOpenAChapterOrAProject() {
		// A view link carrying do=readTehilimChapter and num=22 starts the chapter screen with
		// chapter id 22, the number unchanged.
		Intent chapter = new Intent(Intent.ACTION_VIEW, Uri.parse("http://project-host.example/?do=readTehilimChapter&num=22"));
		Intent open = shadowOf(start(chapter)).getNextStartedActivity();
		assertEquals(DisplayTehilimActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(22, open.getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1));

		// A link carrying do=tehilonProject and project_id=7 starts the project screen with
		// project id 7.
		Intent project = new Intent(Intent.ACTION_VIEW, Uri.parse("http://project-host.example/?lang=en&do=tehilonProject&project_id=7"));
		open = shadowOf(start(project)).getNextStartedActivity();
		assertEquals(DisplayProjectActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra(DisplayProjectIntent.EXTRA_PROJECT_ID, -1));
	}
}
