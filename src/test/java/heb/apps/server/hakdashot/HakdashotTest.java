/*
 * Tests the dedications shown by LimudHakdashotView in TehilimOptionsActivity against the
 * HttpServer from StandIn.start(), with IabHelper.setPays deciding whether a purchase goes
 * through. open() builds a new activity each time and waits until the view turns visible before
 * its rows are read, so reopening after a change shows the server's current state. A paid week
 * purchase is counted and starts MySendRequestHakdashaActivity, and the text sent from that form
 * is what the next load shows.
 */
package heb.apps.server.hakdashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import heb.apps.StandIn;
import heb.apps.itehilim.R;
import heb.apps.itehilim.TehilimOptionsActivity;
import heb.apps.itehilim.hakdashot.MySendRequestHakdashaActivity;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.language.Lang;
import heb.apps.language.LangMemory;
import heb.apps.server.billing.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HakdashotTest {

	private HttpServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Sets the paid flag back so later tests start with purchases failing.
		IabHelper.setPays(false);
	}

	private LimudHakdashotView open() throws Exception {
		activity = Robolectric.setupActivity(TehilimOptionsActivity.class);
		final View view = activity.findViewById(R.id.limudHakdashotView_hakdashot);
		StandIn.waitFor(() -> view.getVisibility() == View.VISIBLE);
		return (LimudHakdashotView) view;
	}

	/**
	 * Joins each row's text with a newline after it, so expected strings end with a newline.
	 */
	private static String shown(LimudHakdashotView view) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < view.getChildCount(); i++) {
			sb.append(((TextView) view.getChildAt(i)).getText()).append('\n');
		}
		return sb.toString();
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	private void buyWeek(LimudHakdashotView view) {
		// The last child is the dedicate row. Item 1 of the list it opens picks the week, and
		// idling lets the purchase result arrive.
		view.getChildAt(view.getChildCount() - 1).performClick();
		latest().getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheServersDedicationsInTheAppsLanguage() throws Exception {
		assertEquals("A day of learning: free to dedicate\nA week of learning: free to dedicate\n"
				+ "A month of learning: free to dedicate\nDedicate the learning\n", shown(open()));
		// After the stored language is switched, a freshly opened screen must show its rows in
		// Hebrew.
		new LangMemory(activity).setLang(Lang.HEBREW);
		assertTrue(shown(open()).startsWith("יום לימוד: "));
	}

	@Test
	public void unpaidPurchaseShowsAMessageAndSendsNothing() throws Exception {
		buyWeek(open());
		assertEquals("The purchase was not completed", message(latest()));
		// An unpaid purchase starts no activity, leaves the purchase count at 0, and the week
		// still shows as free on reload.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, new StatisticsMemory(activity).getNumHakdashotPurchased());
		assertTrue(shown(open()).contains("A week of learning: free to dedicate"));
	}

	@Test
	public void paidPurchaseSendsTheDedicationThatTheNextLoadShows() throws Exception {
		IabHelper.setPays(true);
		buyWeek(open());
		assertEquals(1, new StatisticsMemory(activity).getNumHakdashotPurchased());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MySendRequestHakdashaActivity.class.getName(), intent.getComponent().getClassName());
		Activity form = Robolectric.buildActivity(MySendRequestHakdashaActivity.class, intent).setup().get();
		EditText text = (EditText) form.findViewById(R.id.editText_hakdashaText);
		View send = form.findViewById(R.id.button_sendHakdasha);
		send.performClick();
		// Sending with an empty text puts an error on the field instead of sending.
		assertEquals("Type the dedication", text.getError().toString());
		text.setText("Dan ben Sara");
		send.performClick();
		// The send completes asynchronously. The wait first checks that the latest dialog is
		// showing and has a message view, since an earlier dialog may still be the latest.
		StandIn.waitFor(() -> latest().isShowing() && latest().findViewById(android.R.id.message) != null
				&& message(latest()).equals("Thank you! The dedication was sent."));
		latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
		assertTrue(shown(open()).contains("A week of learning: Dan ben Sara\n"));
	}
}
