/*
 * Wraps a BillingManager so the user can pick one of the loaded dedications and buy its plan's
 * sku. The calls have an order: startSetup stores the activity and request code and sets up
 * billing, setHakdashot supplies the list, and only then can showHakdashotDialog build its list of
 * names. A successful purchase reaches the listener with the plan and the order id, and a failure
 * shows an ErrorDialog. destroy disposes of billing.
 */
package heb.apps.server.hakdashot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import heb.apps.server.billing.BillingManager;
import heb.apps.server.billing.util.Purchase;
import heb.apps.server.util.ErrorDialog;
import heb.apps.support.R;

import java.util.ArrayList;

/**
 * Buys the plan of a loaded dedication through billing. The activity forwards its results to
 * handleActivityResult.
 */
public class BuyHakdashaManager {

	private BillingManager billingManager;
	private Activity activity;
	/**
	 * Passed to launchPurchaseFlow; the activity's result for this code goes through
	 * handleActivityResult.
	 */
	private int requestCode;
	private ArrayList<Hakdasha> hakdashot;
	private OnBuyHakdashaSuccesfullyListener onBuyHakdashaSuccesfullyListener = null;

	public BuyHakdashaManager(Activity activity, String base64EncodedPublicKey) {
		billingManager = new BillingManager(activity, base64EncodedPublicKey);
	}

	public void setOnBuyHakdashaSuccesfullyListener(OnBuyHakdashaSuccesfullyListener onBuyHakdashaSuccesfullyListener) {
		this.onBuyHakdashaSuccesfullyListener = onBuyHakdashaSuccesfullyListener;
	}

	public void startSetup(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
		billingManager.setup();
	}

	public void setHakdashot(ArrayList<Hakdasha> hakdashot) {
		this.hakdashot = hakdashot;
	}

	public void showHakdashotDialog() {
		// Names keep the list's order, so the clicked index which selects the same Hakdasha below.
		String[] names = new String[hakdashot.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = hakdashot.get(i).getHakdashaPlan().getName();
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.buy_hakdasha);
		dialog.setItems(names, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Final so that the billing callback, which runs later, reports the plan that was
				// clicked.
				final HakdashaPlan plan = hakdashot.get(which).getHakdashaPlan();
				billingManager.launchPurchaseFlow(activity, plan.getSku(), requestCode, new BillingManager.BillingListener() {

					@Override
					public void onPurchaseSuccess(Purchase p) {
						if (onBuyHakdashaSuccesfullyListener != null) {
							onBuyHakdashaSuccesfullyListener.OnBuyHakdashaSuccesfully(plan, p.getOrderId());
						}
					}

					@Override
					public void onError(String message) {
						// The billing message is dropped; the user sees the fixed purchase-failed
						// string.
						new ErrorDialog(activity, activity.getString(R.string.buy_hakdasha_failed)).create().show();
					}
				});
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.create().show();
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return billingManager.handleActivityResult(requestCode, resultCode, data);
	}

	public void destroy() {
		// Releases the billing connection made by startSetup.
		billingManager.dispose();
	}

	public interface OnBuyHakdashaSuccesfullyListener {
		public void OnBuyHakdashaSuccesfully(HakdashaPlan hakdashaPlan, String orderNumber);
	}
}
