/*
 * Lists the donation amounts read by PurchaseItemsXmlParser as single-choice items, each labelled
 * with its price followed by its symbol. For the Google Play provider, Next starts a purchase of
 * the selected item's SKU through DonateManager. The list index is the only link between a label
 * and its PurchaseItem.
 */
package heb.apps.server.donate;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

import java.util.ArrayList;

/**
 * Choose the donation value.
 */
public class DonatePricesDialog extends AlertDialog.Builder {

	//The selected donate price.
	private int selectedPrice;
	
	public DonatePricesDialog(final DonateManager dm,
			final DonateOptionsDialog.DonateOptions donateOption) {
		super(dm.getActivity());
		setTitle(R.string.donate_prices);

		PurchaseItemsXmlParser parser = new PurchaseItemsXmlParser(getContext());
		final ArrayList<PurchaseItem> purchaseItems = parser
				.getPurchaseItems();
		String[] values = new String[purchaseItems.size()];
		// values and purchaseItems share indices, which is what lets selectedPrice pick the item
		// later.
		for (int i = 0; i < purchaseItems.size(); i++) {
			PurchaseItem item = purchaseItems.get(i);
			values[i] = String.valueOf(item.getPrice()) + item.getSymbol();
		}
		// The preselected row 0 matches the field's default of 0, so Next without a tap buys the
		// first item. An empty item list would leave nothing to select.
		setSingleChoiceItems(values, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedPrice = which;
					}
				});

		
		setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Any other provider makes Next only close the dialog.
				if(donateOption == DonateOptionsDialog.DonateOptions.GOOGLE_PLAY) {
					PurchaseItem item = purchaseItems.get(selectedPrice);
					String sku = item.getSku();
					dm.launchPurchaseFlow(sku);
				}
			}
		});
		setNegativeButton(android.R.string.cancel, null);
	}
}
