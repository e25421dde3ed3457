/*
 * Robolectric tests of the Tehilim options screen. click presses one of the screen's image buttons
 * and returns the dialog that appears, and ok presses that dialog's positive button. The tests
 * then check the intent the screen starts or the toast it shows. Both helpers idle the main looper
 * so that posted dialog work has run before the test reads it.
 */
package heb.apps.itehilim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import heb.apps.Views;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.itehilim.search.TehilimSearchActivity;
import heb.apps.search.SearchIntent;
import heb.apps.search.SearchOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TehilimOptionsActivityTest {

	private static AlertDialog click(TehilimOptionsActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void choosingAChapterOrARandomOneOpensIt() {
		TehilimOptionsActivity a = Robolectric.buildActivity(TehilimOptionsActivity.class).setup().get();
		AlertDialog select = click(a, R.id.imageTextView_selectChap);
		ListView lv = select.getListView();
		// The chapter list has 150 rows, with row 22 labelled Chapter 23, and picking that row
		// then OK starts the chapter screen with id 22.
		assertEquals(150, lv.getAdapter().getCount());
		assertEquals("Chapter 23", lv.getAdapter().getItem(22));
		lv.performItemClick(null, 22, 0);
		ok(select);
		assertEquals(22, shadowOf(a).getNextStartedActivity().getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1));

		a.findViewById(R.id.imageTextView_randomChap).performClick();
		// The random chapter is only checked to lie in 0..149, the zero-based ids of the 150
		// chapters.
		int random = shadowOf(a).getNextStartedActivity().getIntExtra(DisplayTehilimIntent.EXTRA_CHAP_ID, -1);
		assertTrue(random >= 0 && random < 150);
	}

	@Test
	public void searchDialogStartsTheSearchOfANonBlankText() {
		TehilimOptionsActivity a = Robolectric.buildActivity(TehilimOptionsActivity.class).setup().get();
		AlertDialog search = click(a, R.id.imageTextView_seacrh);
		// A text of only spaces counts as blank: OK shows a toast and starts nothing.
		Views.fill(Views.root(search), "  ");
		ok(search);
		assertEquals("Type something to search for", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		search = click(a, R.id.imageTextView_seacrh);
		Views.fill(Views.root(search), "רעי");
		// The radio button is picked by the SearchOption ordinal, while the intent is checked for
		// the option's getId value.
		Views.find(Views.root(search), RadioButton.class).get(SearchOption.ONLY_SOME_EXPRESSION.ordinal()).performClick();
		ok(search);
		Intent si = shadowOf(a).getNextStartedActivity();
		assertEquals(TehilimSearchActivity.class.getName(), si.getComponent().getClassName());
		assertEquals("רעי", si.getStringExtra(SearchIntent.EXTRA_SEARCH_TEXT));
		assertEquals(SearchOption.ONLY_SOME_EXPRESSION.getId(), si.getIntExtra(SearchIntent.EXTRA_SEARCH_OPTION_ID, -1));
	}

	@Test
	public void statisticsShowTheCounts() {
		TehilimOptionsActivity a = Robolectric.buildActivity(TehilimOptionsActivity.class).setup().get();
		// Records one read chapter and one hakdasha before opening statistics, so the expected
		// counts are 1, 0 and 1.
		new StatisticsMemory(a).appendReadChap();
		new StatisticsMemory(a).appendHakdashaPurchased();
		a.findViewById(R.id.imageTextView_statistics).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		StatisticsActivity s = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
		// Reads the statistics text from the first child of the content view.
		String text = ((TextView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertEquals("Chapters read: 1\nProjects taken part in: 0\nHakdashot bought: 1", text);
	}
}
