/*
 * Drives the first-run InitActivity in Hebrew under Robolectric. It checks that the pager opens on
 * its last index, that choices made in the nusah and reminder dialogs are stored in NusahMemory
 * and MemorySettings and shown on their buttons, and that OK finishes the activity. The language
 * is stored before the activity is built, so it is in place when the activity is created. The
 * steps then move from index 4 to 1 to 0, so each control is on the current page when clicked.
 */
package heb.apps.itehilim.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.memory.NusahMemory;
import heb.apps.language.Lang;
import heb.apps.language.LangMemory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void hebrewPagesRunRightToLeftSaveNusahAndReminderAndCloseOnOk() {
		new LangMemory(RuntimeEnvironment.getApplication()).setLang(Lang.HEBREW);
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		ViewPager vp = (ViewPager) activity.findViewById(R.id.viewPager);
		Button ok = (Button) activity.findViewById(R.id.button_ok);
		// 3 slides, the nusah page and the reminder page, reversed: the first slide is last
		assertEquals(4, vp.getCurrentItem());
		View slide = ((InitPageAdapter) vp.getAdapter()).getItem(4).getView();
		assertEquals(activity.getResources().getStringArray(R.array.init_screen_slides_texts)[0],
				((TextView) slide.findViewById(R.id.textView_slide)).getText().toString());
		assertNotNull(((ImageView) slide.findViewById(R.id.imageView_slide)).getDrawable());
		// OK is hidden on the first slide; it is checked again once index 0, the reminder page, is
		// current.
		assertEquals(View.INVISIBLE, ok.getVisibility());

		vp.setCurrentItem(1, false);
		Button nusach = (Button) activity.findViewById(R.id.button_nusach);
		nusach.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
		assertEquals(2, new NusahMemory(activity).getNusah().getId());
		assertEquals("ספרד", nusach.getText().toString());

		vp.setCurrentItem(0, false);
		assertEquals(View.VISIBLE, ok.getVisibility());
		MemorySettings ms = new MemorySettings(activity);
		// Choosing no reminder first means the later true comes from the second radio button and
		// not from a default.
		activity.findViewById(R.id.radioButton_iDontWantReminder).performClick();
		assertFalse(ms.isReminder());
		activity.findViewById(R.id.radioButton_iWantReminder).performClick();
		Button time = (Button) activity.findViewById(R.id.button_reminderTime);
		// 21:00 is the time the button shows before any time is chosen.
		assertEquals("21:00", time.getText().toString());
		time.performClick();
		TimePickerDialog tpd = (TimePickerDialog) ShadowDialog.getLatestDialog();
		tpd.updateTime(7, 30);
		tpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(ms.isReminder());
		// The reminder time is stored as minutes after midnight: 7 * 60 + 30 = 450. The button
		// shows it zero-padded as 07:30.
		assertEquals(450, ms.getReminderTime());
		assertEquals("07:30", time.getText().toString());

		ok.performClick();
		assertTrue(activity.isFinishing());
	}
}
