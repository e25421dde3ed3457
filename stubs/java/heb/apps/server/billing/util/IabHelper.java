/*
 * Stand-in for the billing service, which is not rebuilt: nothing is charged. A purchase fails
 * unless a test has called setPays(true); a paid one stays in the inventory until it is consumed.
 */
package heb.apps.server.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	private static boolean pays = false;
	private static int orders = 0;
	private Inventory inventory = new Inventory();

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** Only tests call this. */
	public static void setPays(boolean pays) {
		IabHelper.pays = pays;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		Purchase purchase = null;
		if (pays) {
			purchase = new Purchase(sku, "standin." + (++orders));
			inventory.purchases.put(sku, purchase);
		}
		listener.onIabPurchaseFinished(new IabResult(pays), purchase);
	}

	/** The stand-in starts no screen, so no result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true), inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(inventory.purchases.remove(purchase.getSku()) != null));
	}

	public void dispose() {
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
