/*
 * Robolectric tests of the chapter screen. Each one opens DisplayTehilimActivity with a chapter id
 * through open, waits until the progress layout is gone, then checks the title, text, arrows,
 * menus or auto scroll. Chapter ids are zero based, so id 22 is shown as Chapter 23. Other test
 * classes also use open and text.
 */
package heb.apps.itehilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import heb.apps.StandIn;
import heb.apps.Views;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.nikud.NikudOption;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayTehilimActivityTest {

	/**
	 * Passes the min and max chapter ids only when max is positive, so open(id, 0, 0) sets no
	 * range. It then blocks until relativeLayout_pb is GONE, which the tests take to mean the
	 * chapter has loaded.
	 */
	public static DisplayTehilimActivity open(int chapId, int min, int max) throws Exception {
		DisplayTehilimIntent dti = new DisplayTehilimIntent(RuntimeEnvironment.getApplication());
		dti.putExtraChapId(chapId);
		if (max > 0) {
			dti.putExtraMinChapId(min);
			dti.putExtraMaxChapId(max);
		}
		final DisplayTehilimActivity a = Robolectric.buildActivity(DisplayTehilimActivity.class, dti).setup().get();
		StandIn.waitFor(() -> a.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		return a;
	}

	static String text(DisplayTehilimActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheChapterInTheStoredNikudOption() throws Exception {
		// Stores the option before the activity is built, so it is already in place when the
		// chapter is shown.
		new MemorySettings(RuntimeEnvironment.getApplication()).setNikudOption(NikudOption.REMOVE_NC);
		DisplayTehilimActivity a = open(22, 0, 0);
		assertEquals("Chapter 23", text(a, R.id.textView_chapTitle));
		assertEquals("סגולה לפרק 23", text(a, R.id.textView_chapDescription));
		String chap = text(a, R.id.textView_text);
		assertTrue(chap, chap.startsWith("(א) מזמור לדוד יהוה רעי לא אחסר"));
		assertEquals(6, chap.split("\n").length);
		// Opening one chapter adds one read chapter to StatisticsMemory.
		assertEquals(1, new StatisticsMemory(a).getNumReadChaps());
	}

	@Test
	public void arrowsMoveAndStopAtTheEnds() throws Exception {
		// Id 1 is Chapter 2, so one step back reaches Chapter 1, where the previous arrow turns
		// invisible and the next arrow stays visible. Likewise, id 148 plus one step reaches
		// Chapter 150.
		DisplayTehilimActivity a = open(1, 0, 0);
		a.findViewById(R.id.imageView_previousChap).performClick();
		// Each arrow click starts a new load, so the test waits for the progress layout again
		// before reading the title.
		StandIn.waitFor(() -> a.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		assertEquals("Chapter 1", text(a, R.id.textView_chapTitle));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.imageView_previousChap).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_nextChap).getVisibility());

		DisplayTehilimActivity last = open(148, 0, 0);
		last.findViewById(R.id.imageView_nextChap).performClick();
		StandIn.waitFor(() -> last.findViewById(R.id.relativeLayout_pb).getVisibility() == View.GONE);
		assertEquals("Chapter 150", text(last, R.id.textView_chapTitle));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.imageView_nextChap).getVisibility());
		assertFalse(text(last, R.id.textView_text).isEmpty());
	}

	@Test
	public void prayersSharingAndAutoScroll() throws Exception {
		DisplayTehilimActivity a = open(118, 0, 0);
		shadowOf(a).clickMenuItem(R.id.item_yehiRatzonBefore);
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
		assertTrue(Views.find(Views.root(ShadowDialog.getLatestDialog()), TextView.class).stream()
				.anyMatch(t -> t.getText().toString().startsWith("יהי רצון שלפני")));

		shadowOf(a).clickMenuItem(R.id.item_shareChap);
		// The share goes through a chooser, so the text is read from the intent wrapped in
		// EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String shared = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("Tehilim Chapter 119:\n" + text(a, R.id.textView_text)));
		assertTrue(shared, shared.endsWith("id=heb.apps.itehilim"));

		final ScrollView sv = (ScrollView) a.findViewById(R.id.scrollView_text);
		shadowOf(a).clickMenuItem(R.id.item_autoScroll);
		AlertDialog speed = (AlertDialog) ShadowDialog.getLatestDialog();
		// Moves the seek bar to its maximum, 20, before OK, so scrolling runs at the fastest
		// setting.
		Views.find(Views.root(speed), SeekBar.class).get(0).setProgress(20);
		speed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Advances the main looper's clock by 100 ms so the posted scroll steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(sv.getScrollY() > 0);
		// Clicking the same menu item while scrolling stops it, and the position then holds
		// through another 100 ms.
		shadowOf(a).clickMenuItem(R.id.item_autoScroll);
		int stoppedAt = sv.getScrollY();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(stoppedAt, sv.getScrollY());
		assertEquals("Auto scroll stopped", ShadowToast.getTextOfLatestToast());
	}
}
