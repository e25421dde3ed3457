/*
 * Coordinates the donation flow for one activity. It owns a BillingManager, opens the explanatory
 * dialog, launches purchases with a stored request code and shows a success dialog when a purchase
 * is consumed. Callers construct it, call initilaze, set the request code, forward
 * onActivityResult through handleActivityResult, and call destroy last.
 */
package heb.apps.server.donate;

import android.app.Activity;
import android.content.Intent;

import heb.apps.server.billing.BillingManager;
import heb.apps.server.billing.util.Purchase;

public class DonateManager {

	private BillingManager billingManager;
	private int googlePlayRequestCode;
	private Activity activity;
	
	public DonateManager(Activity activity, String base64EncodedPublicKey) {
		this.activity = activity;
		billingManager = new BillingManager(activity, base64EncodedPublicKey);
	}
	
	public void initilaze() {
		billingManager.setup();
	}
	
	public void openDonateDialogs() {
		ExplainDonateDialog edd = new ExplainDonateDialog(this);
		edd.create().show();
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return billingManager.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * If this is never called, purchases are launched with request code 0, which the activity must
	 * then forward.
	 */
	public void setBillingRequestCodes(int googlePlay) {
		googlePlayRequestCode = googlePlay;
	}
	
	public void launchPurchaseFlow(String sku) {
		billingManager.launchPurchaseFlow(activity, sku, googlePlayRequestCode, 
				new BillingManager.BillingListener() {
			
			@Override
			public void onPurchaseSuccess(Purchase p) {
				DonateSuccessDialog dsd = new DonateSuccessDialog(activity);
				dsd.create().show();
			}
			
			@Override
			public void onError(String message) {
			}
		});
	}
	
	/**
	 * This must be the last call, because the cleared field is dereferenced by the other billing
	 * methods.
	 */
	public void destroy() {
		if(billingManager != null) {
			billingManager.dispose();
		}
		billingManager = null;
	}
}
