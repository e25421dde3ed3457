/*
 * Wraps IabHelper to buy an item and then consume it at once. launchPurchaseFlow stores the SKU
 * and listener. The purchase callback queries inventory, the inventory callback consumes the
 * stored SKU's purchase, and the consume callback reports success or an error. setup must run
 * first, and the activity must forward its results through handleActivityResult for the purchase
 * callback to fire. Only one flow is tracked, since each launch overwrites itemSku and bl.
 */
package heb.apps.server.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import heb.apps.server.billing.util.IabHelper;
import heb.apps.server.billing.util.IabResult;
import heb.apps.server.billing.util.Inventory;
import heb.apps.server.billing.util.Purchase;

public class BillingManager {

	public interface BillingListener {
		public void onPurchaseSuccess(Purchase p);
		public void onError(String message);
	}
	
	private IabHelper iabHelper;
	private String itemSku;
	private BillingListener bl;

	public BillingManager(Context c, String base64EncodedPublicKey) {
		iabHelper = new IabHelper(c, base64EncodedPublicKey);
	}

	/**
	 * The setup result is ignored, so a failed setup only shows up later as a launch error.
	 */
	public void setup() {
		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
			}
		});
	}

	/**
	 * bl and itemSku are assigned before launching so that the async callbacks and the catch block
	 * see this call's values.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, BillingListener bl) {

		itemSku = sku;
		this.bl = bl;
		try {
			iabHelper.launchPurchaseFlow(act, sku, requestCode,
					mPurchaseFinishedListener);
		} catch (Exception e) {
			bl.onError("can't launch paurchase flow");
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns the helper's verdict on whether the result belonged to the billing flow.
		return iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void dispose() {

		try {
			iabHelper.dispose();
		} catch (Exception e) {
			// Errors while disposing are only printed and never reach the listener.
			e.printStackTrace();
		}

	}

	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				bl.onError("Purchase failure");
				return;
			}
			// A purchase for a different SKU is neither consumed nor reported to the listener.
			if (purchase.getSku().equals(itemSku)) {
				consumeItem();
			}
		}
	};

	private IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (result.isFailure()) {
				bl.onError("received inventory failure");
			} else {
				iabHelper.consumeAsync(inventory.getPurchase(itemSku),
						mConsumeFinishedListener);
			}
		}
	};
	
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if(result.isSuccess()) {
				bl.onPurchaseSuccess(purchase);
			} else {
				bl.onError("consume not success");
			}
		}
	};

	private void consumeItem() {
		iabHelper.queryInventoryAsync(mReceivedInventoryListener);
	}
}
