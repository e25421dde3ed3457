/*
 * Walks DonateManager's chain of dialogs on a plain AppCompatActivity: the explanation, the
 * provider list, the price list, and whatever follows the price choice. IabHelper.setPays decides
 * whether the purchase succeeds, and tearDown sets it back to false so later tests start unpaid.
 */
package heb.apps.server.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import heb.apps.server.billing.util.IabHelper;
import heb.apps.support.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonateManagerTest {

	@After
	public void tearDown() {
		IabHelper.setPays(false);
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Presses the positive button and returns whichever dialog is then latest; if no new dialog
	 * opened, that is the same one.
	 */
	private static AlertDialog next(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return latest();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** From the explanation through the provider to the prices; returns what the last Next shows. */
	private static AlertDialog donate() {
		Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
		DonateManager dm = new DonateManager(activity, activity.getString(R.string.base64_encoded_public_key));
		// The manager is initialised and given request code 1 before it is asked to open the
		// dialogs.
		dm.initilaze();
		dm.setBillingRequestCodes(1);
		dm.openDonateDialogs();
		AlertDialog explain = latest();
		assertEquals(activity.getString(R.string.explain_donate_message), message(explain));
		AlertDialog options = next(explain);
		assertEquals("Google Play", options.getListView().getAdapter().getItem(0));
		AlertDialog prices = next(options);
		assertEquals(3, prices.getListView().getCount());
		assertEquals("5$", prices.getListView().getAdapter().getItem(0));
		AlertDialog end = next(prices);
		// null means the price step opened no new dialog, which is what an unpaid purchase is
		// expected to do.
		return end == prices ? null : end;
	}

	@Test
	public void donationEndsUnpaidOrWithThanksWhenPaid() {
		assertNull(donate());
		IabHelper.setPays(true);
		assertEquals("Thank you for your donation!", message(donate()));
	}
}
