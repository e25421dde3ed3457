/*
 * Makes choices through the SettingsActivity list and its dialogs, then opens chapter 0 in
 * DisplayTehilimActivity. It checks that the stored choices reach the reading view: text size,
 * text and background colours, and cantillation marks in the loaded text. Each choice clicks a
 * settings row and then an item in the dialog that row opens.
 */
package heb.apps.itehilim.settings.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.StandIn;
import heb.apps.itehilim.DisplayTehilimActivity;
import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.nikud.NikudOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void settingsChosenInTheDialogsShowInTheReading() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView lv = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		// text size 32, the only font, night mode on, nikud and cantillation shown
		int[][] choices = { { 0, 6 }, { 1, 0 }, { 2, 1 }, { 4, NikudOption.SHOW.ordinal() } };
		for (int[] choice : choices) {
			// Each pair is {settings row, dialog item}; the row click must open the dialog before
			// its list can be clicked.
			lv.performItemClick(null, choice[0], 0);
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice[1], 0);
		}
		assertEquals("freesanssubset", new MemorySettings(settings).getFont());

		DisplayTehilimIntent intent = new DisplayTehilimIntent(RuntimeEnvironment.getApplication());
		intent.putExtraChapId(0);
		DisplayTehilimActivity display = Robolectric.buildActivity(DisplayTehilimActivity.class, intent).setup().get();
		final TextView text = (TextView) display.findViewById(R.id.textView_text);
		// The chosen size of 32 is compared with a tolerance of 0.01.
		assertEquals(32f, text.getTextSize(), 0.01);
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		assertEquals(Color.BLACK, ((ColorDrawable) display.findViewById(R.id.relativeLayout_text).getBackground()).getColor());
		// The chapter text loads asynchronously, so it is awaited before its characters are
		// checked.
		StandIn.waitFor(() -> text.getText().length() > 0);
		// a cantillation mark (U+0591 to U+05AF), which the default option hides
		assertTrue(text.getText().toString().matches("(?s).*[\u0591-\u05AF].*"));
	}
}
